/*
 * Shows the user agreement screen on the shared wifi_more_show layout, with a fixed title and
 * notice heading and body text from the more_client_content string resource. The back button and
 * the bottom action button share one listener, so a click on either closes the activity.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;

public class MoreClientShow extends Activity implements View.OnClickListener {

	private Button backButton;
	private Button actionButton;
	private TextView titleText;
	private TextView noticeTitle;
	private TextView contentText;
	/**
	 * The clicked view is not checked, so both registered buttons just finish.
	 */
	@Override
	public void onClick(View v) {
		
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_more_show);
		
		backButton = (Button) findViewById(R.id.title_back_button);
		actionButton = (Button) findViewById(R.id.wifi_more_show_btn);
		backButton.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		
		
		titleText = (TextView) findViewById(R.id.title_textview);
		titleText.setText("用户协议");
		
		noticeTitle = (TextView) findViewById(R.id.wifi_more_show_textview_title);
		noticeTitle.setText("重要通知：");
		
		contentText = (TextView) findViewById(R.id.wifi_more_show_textview);
		contentText.setText(R.string.more_client_content);
	}

}
