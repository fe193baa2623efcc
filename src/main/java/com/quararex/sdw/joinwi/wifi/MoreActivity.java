/*
 * Drives the "more" menu screen. onCreate binds seven rows to this activity's onClick, which
 * either opens one of six screens or starts an update check through UpdateUrlTask while a spinner
 * dialog is shown. The two title buttons are handed to a shared TitleButtonClickListener. onResume
 * re-reads login and message state from SettingsManager each time the screen returns, so the title
 * icons follow changes made elsewhere.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.listener.TitleButtonClickListener;
import com.quararex.sdw.joinwi.task.UpdateUrlTask;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

public class MoreActivity extends Activity implements View.OnClickListener{
	/**
	 * Filled from the package info on each update check and kept between clicks.
	 */
	String appVersionName = null;
	ProgressDialog progressDialog;
	private TitleButtonClickListener clickListener;
	/** 登录状态 */
	private ImageButton activeButton;
	/** 消息按钮 */
	private ImageButton messageButton;
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.more_checkUpdate:
			//点击检测更新
			int versionCode = 0;
			// If the lookup fails, versionCode stays 0 and appVersionName keeps its previous
			// value. On the first check that value is null, which then appears as the text "null"
			// at the end of phoneinfo.
			try {
				PackageInfo packageInfo = getPackageManager().getPackageInfo(
						getPackageName(), 0);
				versionCode = packageInfo.versionCode;
				appVersionName = packageInfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// The dialog is built in onCreate, so this check only matters if a click arrives
			// before that.
			if(progressDialog!=null){
				progressDialog.show();
			}
			// Fields are joined with the "^$^" separator in a fixed order: brand, model,
			// "Android", OS release, then version name.
			String phoneinfo = Build.BRAND+"^$^"
					+Build.MODEL+"^$^"
					+"Android"+"^$^"
					+Build.VERSION.RELEASE+"^$^"
					+appVersionName;
			// Arguments reach the task in this order: version code as a string, IMSI, IMEI, device
			// info, and finally a callback that is given the same dialog shown above.
			new UpdateUrlTask(this).execute("" + versionCode,
					SettingsManager.getImsi(this), SettingsManager.getImei(this),
					phoneinfo, new UpdateCheckCallback(this, progressDialog));
			break;
		case R.id.more_feedback:
			//意见反馈
			Intent intent1=new Intent(this,FeedbackActivity.class);
			startActivity(intent1);
			break;
		case R.id.more_setting:
			Intent intent2=new Intent(this,SettingsActivity.class);
			startActivity(intent2);
			break;	
		case R.id.more_guide:
			Intent intent3=new Intent(this,MoreGuideShow.class);
			startActivity(intent3);
			break;
		case R.id.more_client:
			Intent intent4=new Intent(this,MoreClientShow.class);
			startActivity(intent4);
			break;
		case R.id.more_play:
			Intent intent5=new Intent(this,MorePlayShow.class);
			startActivity(intent5);
			break;
		case R.id.more_function:
			Intent intent6=new Intent(this,MoreFunctionShow.class);
			startActivity(intent6);
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_more1);
		
		LinearLayout checkUpdate=(LinearLayout)findViewById(R.id.more_checkUpdate);
		checkUpdate.setOnClickListener(this);
		LinearLayout feedback=(LinearLayout)findViewById(R.id.more_feedback);
		feedback.setOnClickListener(this);
		LinearLayout guide=(LinearLayout)findViewById(R.id.more_guide);
		guide.setOnClickListener(this);
		LinearLayout function=(LinearLayout)findViewById(R.id.more_function);
		function.setOnClickListener(this);
		LinearLayout play=(LinearLayout)findViewById(R.id.more_play);
		play.setOnClickListener(this);
		LinearLayout client=(LinearLayout)findViewById(R.id.more_client);
		client.setOnClickListener(this);
		LinearLayout setting=(LinearLayout)findViewById(R.id.more_setting);
		setting.setOnClickListener(this);
		
		// 初始化按钮点击事件类
		clickListener = TitleButtonClickListener.getInstance(this);
		// 激活或登录按钮
		activeButton = (ImageButton) findViewById(R.id.list_active_btn1);
		activeButton.setOnClickListener(clickListener);
		// 消息按钮
		messageButton = (ImageButton) findViewById(R.id.list_message_btn1);
		messageButton.setOnClickListener(clickListener);
		
		// Indeterminate spinner that onClick shows while an update check runs.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.progress_update));
		progressDialog.setIndeterminate(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// 设置激活或登录按钮图标
		String strUserName = SettingsManager.getMobile(this);
		// An empty or null mobile number means no user is logged in, so the "active" icon is
		// shown; otherwise the "actived" icon is used.
		if (TextUtils.isEmpty(strUserName)) {
			activeButton
					.setImageResource(R.drawable.btn_title_user_active_style);
		} else {
			activeButton
					.setImageResource(R.drawable.btn_title_user_actived_style);
		}
		// 设置消息按钮图标
		if (SettingsManager.isHasNewMessage(this)) {
			// A pending new message selects the highlighted message icon; otherwise the plain one
			// is set.
			messageButton
					.setImageResource(R.drawable.btn_title_message_new_style);
		} else {
			messageButton.setImageResource(R.drawable.btn_title_message_style);
		}	
	
	}

}
