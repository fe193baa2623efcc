/*
 * Shows one message that the launching Intent passes as a serialized AccountInfo under the extra
 * message. The token becomes the title, the nickname, phone and email fill the time line, and the
 * avatar fills the body. The delete, select-all and back controls each get a listener object that
 * holds this activity, and a CheckWlanMessageCache is opened for the screen.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.bin.AccountInfo;
import com.quararex.sdw.joinwi.cache.CheckWlanMessageCache;

/**
 * 系统消息详情
 */
public class CheckWlanFlowDetailText extends Activity {

	AccountInfo message;

	CheckWlanMessageCache messageStore;

	private TextView titleTextView;
	private TextView timeTextView;
	private TextView contentTextView;
	
	private RelativeLayout deleteLayout;
	private Button selectAllButton;
	private Button backButton;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		setResult(RESULT_CANCELED);
		return super.dispatchKeyEvent(event);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_message_detail);

		this.messageStore = new CheckWlanMessageCache(this);

		this.titleTextView = ((TextView) findViewById(R.id.title_textview));
		this.timeTextView = ((TextView) findViewById(R.id.message_detail_time));
		this.contentTextView = ((TextView) findViewById(R.id.message_detail_textview));
		this.selectAllButton = (Button) findViewById(R.id.btn_selectall_message_detail);
		this.deleteLayout = (RelativeLayout) findViewById(R.id.btn_delete_message_detail);
		this.backButton = ((Button) findViewById(R.id.title_back_button));

		// Requires the Intent's extras to carry a serializable AccountInfo under message.
		this.message = ((AccountInfo) getIntent().getExtras().getSerializable("message"));
		this.titleTextView.setText(message.getToken());
		this.timeTextView.setText(message.getNickname() + " 发布于" + message.getPhone() + " " + message.getEmail());
		this.contentTextView.setText(message.getAvatar());

		this.deleteLayout.setOnClickListener(new ConfirmDeleteClickListener(this));

		this.selectAllButton.setOnClickListener(new DetailCancelClickListener(this));

		this.backButton.setOnClickListener(new DetailCloseClickListener(this));

	}

}
