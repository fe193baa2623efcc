/*
 * Shows one message passed as a serialized PlaceItem under the "message" extra. getName fills the
 * title, getCity and getPhone follow the fixed publisher prefix on the time line, and getCategory
 * becomes the body. The delete area and both buttons get listeners built with this activity, which
 * can reach the package-private message and messageStore fields.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.adapter.PlaceItem;
import com.quararex.sdw.joinwi.cache.SystemMessageDao;

public class MessageDetailText extends Activity {
	PlaceItem message;
	private TextView titleView;
	private TextView timeView;
	private TextView contentView;
	private RelativeLayout deleteLayout;
	private Button selectAllButton;
	private Button backButton;
	SystemMessageDao messageStore;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every key event, not only back, sets RESULT_CANCELED before normal dispatch.
		setResult(Activity.RESULT_CANCELED);
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_message_detail);
		messageStore = new SystemMessageDao(this);
		titleView = (TextView) findViewById(R.id.title_textview);
		timeView = (TextView) findViewById(R.id.message_detail_time);
		contentView = (TextView) findViewById(R.id.message_detail_textview);
		selectAllButton = (Button) findViewById(R.id.btn_selectall_message_detail);
		deleteLayout = (RelativeLayout) findViewById(R.id.btn_delete_message_detail);
		backButton = (Button) findViewById(R.id.title_back_button);
		// Requires extras with a "message" entry; without them this line or the next throws a
		// NullPointerException.
		message = (PlaceItem) getIntent().getExtras().getSerializable("message");
		titleView.setText(message.getName());
		timeView.setText("星桥客服  发布于" + message.getCity() + " " + message.getPhone());
		contentView.setText(message.getCategory());
		deleteLayout.setOnClickListener(new DeleteClickListener(this));
		selectAllButton.setOnClickListener(new MessageDetailCancelListener(this));
		backButton.setOnClickListener(new MessageDetailBackListener(this));
	}
}
