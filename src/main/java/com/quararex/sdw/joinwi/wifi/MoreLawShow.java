/*
 * Shows the legal notice screen on the shared wifi_more_show layout. It hides the notice heading
 * and fills the title and body with fixed text. Both buttons use this activity as their listener.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;

public class MoreLawShow extends Activity implements View.OnClickListener {

	private Button backButton;
	private Button actionButton;
	private TextView titleText;
	private TextView contentText;
	@Override
	public void onClick(View v) {
		
		// The two buttons are not told apart; a click on either closes the screen.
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
		titleText.setText("法律声明");
		
		((TextView) findViewById(R.id.wifi_more_show_textview_title)).setVisibility(View.GONE);
		
		contentText = (TextView) findViewById(R.id.wifi_more_show_textview);
		contentText.setText("法律声明测试");
	}

}
