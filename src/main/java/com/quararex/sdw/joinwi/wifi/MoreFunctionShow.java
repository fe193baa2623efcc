/*
 * Shows the feature introduction screen from the wifi_more_show1 layout and sets only its title.
 * The back button and the action button both use this activity as their listener, and a click on
 * either closes it.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;

public class MoreFunctionShow extends Activity implements View.OnClickListener {

	private Button backButton;
	private Button actionButton;
	private TextView titleText;
	@Override
	public void onClick(View v) {
		
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_more_show1);
		
		backButton = (Button) findViewById(R.id.title_back_button);
		actionButton = (Button) findViewById(R.id.wifi_more_show_btn);
		backButton.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		
		
		titleText = (TextView) findViewById(R.id.title_textview);
		titleText.setText("功能介绍");
		
	}

}
