package com.quararex.sdw.joinwi.map;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;

/***
 * 
 * 我要分享页面(仅有关闭按钮)
 *
 */
public class WifiMapWantToShareActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.wifimap_wanttoshare);
		//页面标题
		((TextView) findViewById(R.id.title_textview)).setText("我要分享");
		//关闭
		((Button) findViewById(R.id.title_back_button)).setOnClickListener(new WantToShareCloseListener(this));
	}
}
