/*
 * Shows the about screen: a contact line read from the key-value cache under moreContact, six menu
 * rows that open other screens or start an update check, and title buttons for activation and
 * messages. onCreate wires views and listeners once, and onResume runs after it and on every
 * return. Each time onResume runs it re-reads the contact text and restyles both buttons from
 * SettingsManager, so changes made on other screens show up. Each read of the contact value also
 * copies it into the shared static Constants.value. The update check shows a spinner, runs
 * UpdateUrlTask and passes the same dialog to UpdateCheckCallback.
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
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.cache.KeyValueCache;
import com.quararex.sdw.joinwi.dialog.ActivationDialog;
import com.quararex.sdw.joinwi.task.UpdateUrlTask;
import com.quararex.sdw.joinwi.wifi.util.Constants;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;
import com.quararex.sdw.joinwi.wifi.util.StringUtils;

/**
 * All eight clickable views share this activity as their listener, and onClick tells them apart by
 * view id.
 */
public class AboutActivity extends Activity implements View.OnClickListener{
	
	private static final String TAG = AboutActivity.class.getSimpleName();
	
	private TextView contactTextView;
	private Button activeButton;
	private Button messageButton;
	ProgressDialog progressDialog;
	/**
	 * Set from package info on each update-check click. If the lookup fails it keeps its earlier
	 * value, which starts as null, and string concatenation writes null as the text null.
	 */
	String versionName = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wifi_menu_about);
		contactTextView = (TextView) findViewById(R.id.about_tv_contact);
		
		KeyValueCache cache = new KeyValueCache(this);
		String ret = cache.findByKey("moreContact").getValue2();
		// Overwrites the shared static value, which onResume logs before it reads the cache again.
		Constants.value = ret;
		LogUtils.info(TAG," AboutActivity value--->"+ret.toString());

		// The stored value passes through decodeSeparators before it is appended to the label
		// text.
		contactTextView.setText(getResources().getString(R.string.setting_more_contact)+StringUtils.decodeSeparators(ret));

		((LinearLayout)this.findViewById(R.id.more_guide)).setOnClickListener(this);
		((LinearLayout)this.findViewById(R.id.more_function)).setOnClickListener(this);
		((LinearLayout)this.findViewById(R.id.more_faq)).setOnClickListener(this);
		((LinearLayout)this.findViewById(R.id.more_client)).setOnClickListener(this);		
		((LinearLayout)this.findViewById(R.id.more_checkUpdate)).setOnClickListener(this);
		((LinearLayout)this.findViewById(R.id.more_feedback)).setOnClickListener(this);
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.progress_update));
		progressDialog.setIndeterminate(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		
		// The backgrounds of these buttons are chosen in onResume, which always follows onCreate,
		// so only the listeners are set here.
		activeButton = (Button)findViewById(R.id.settings_btn_active);
		activeButton.setOnClickListener(this);
		messageButton = (Button)findViewById(R.id.settings_btn_message);
		messageButton.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		
		// A non-empty stored mobile number picks the actived style, and a null or empty one picks
		// the active style.
		if (!TextUtils.isEmpty(SettingsManager.getMobile(this))){
			activeButton.setBackgroundResource(R.drawable.btn_title_user_actived_style);
		}
		else{
			activeButton.setBackgroundResource(R.drawable.btn_title_user_active_style);
		}
		
		// onClick clears this flag before it opens the message list, so coming back here shows the
		// plain message style.
		if (SettingsManager.isHasNewMessage(this)){
			messageButton.setBackgroundResource(R.drawable.btn_title_message_new_style);
		}else {
			messageButton.setBackgroundResource(R.drawable.btn_title_message_style);
		}
		
		LogUtils.warn(TAG,"Constants.value--- onResume= "+Constants.value);

		// Repeats the onCreate lookup on each resume, so a cache change made while this screen was
		// hidden is shown.
		KeyValueCache cache = new KeyValueCache(this);
		String ret = cache.findByKey("moreContact").getValue2();

		Constants.value = ret;
		LogUtils.info(TAG," AboutActivity value--->"+ret);

		contactTextView.setText(getResources().getString(R.string.setting_more_contact)+StringUtils.decodeSeparators(ret));

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.more_guide:
			startActivity(new Intent(AboutActivity.this,MoreGuideShow.class));
			break;
		case R.id.more_function:
			startActivity(new Intent(AboutActivity.this,MoreFunctionShow.class));
			break;
		case R.id.more_faq:
			startActivity(new Intent(AboutActivity.this,MorePlayShow.class));
			break;
		case R.id.more_client:
			startActivity(new Intent(AboutActivity.this,MoreClientShow.class));
			break;
		case R.id.more_checkUpdate:
			// Stays 0 when the package lookup fails, so the task then receives "0".
			int versionCode = 0;
			PackageManager manager = getPackageManager();
			try {
				PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
				versionCode = info.versionCode;
				versionName = info.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			if(progressDialog != null){
				progressDialog.show();
			}
			
			// Joins brand, model, the literal Android, the OS release and the app version with
			// ^$^. For example, B, M, 4.4 and 1.0 give B^$^M^$^Android^$^4.4^$^1.0.
			String strCombinModel = Build.BRAND + "^$^" + Build.MODEL
					+ "^$^Android^$^" + Build.VERSION.RELEASE + "^$^"
					+ versionName;
			
			UpdateUrlTask task = new UpdateUrlTask(this);
			// Arguments in order: the version code as text, IMSI, IMEI, the device string, and
			// last the callback that holds the dialog.
			task.execute(versionCode + "", SettingsManager.getImsi(this),SettingsManager.getImei(this),strCombinModel,
					new UpdateCheckCallback(this, progressDialog));
			
			break;
		case R.id.more_feedback:
			startActivity(new Intent(AboutActivity.this,FeedbackActivity.class));
			break;
		case R.id.settings_btn_active:
			ActivationDialog.getInstance(this).showActivationDialog();
        	break;
			
		case R.id.settings_btn_message:
			SettingsManager.setHasNewMessage(this, false);
			 
			Intent intent = new Intent(this, MessageListActivity.class);
			// CLEAR_TOP brings back a MessageListActivity already running in this task and closes
			// the activities above it, instead of stacking a second copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		break;
		
	}
}

}
