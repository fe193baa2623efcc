/*
 * Settings screen that routes all its checkboxes and image buttons back to itself as listener.
 * onCheckedChanged saves three boolean preferences through SharedPreferencesUtil, copies two of
 * them into AppSettings static fields and updates the matching 开/关 labels. onClick opens other
 * activities, the standby-time chooser, the activation dialog or confirm dialogs for clearing
 * cookies and history. onResume rebuilds the display from AppSettings and the saved preferences,
 * so it depends on onCreate having bound every view it touches.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebViewDatabase;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.adapter.EncryptionAdapter;
import com.quararex.sdw.joinwi.dialog.ActivationDialog;
import com.quararex.sdw.joinwi.service.SdkVersion;
import com.quararex.sdw.joinwi.wifi.util.AppSettings;
import com.quararex.sdw.joinwi.wifi.util.FlowStatsSaver;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;
import com.quararex.sdw.joinwi.wifi.util.SharedPreferencesUtil;

public class SettingsActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Positions in standbyMinutes, set in onResume; each one changes only when a match is found,
	 * so otherwise it keeps its last value (0 at start).
	 */
	public static int standbyIndex, scanIndex, gpsIndex;
	private static final String TAG = SettingsActivity.class.getSimpleName();
	/**
	 * Parallel to standbyMinutes: index i pairs a label with a minute value, and the last label
	 * goes with 0.
	 */
	public static final String[] timeLabels = { "5分钟", "10分钟", "30分钟", "从不" };
	public static final int[] standbyMinutes = { 5, 10, 30, 0 };
	private CheckBox closeWifiCheck;
	private TextView closeWifiState;
	FlowStatsSaver cacheUtil;

	/**
	 * Returns the first index whose minutes equal AppSettings.lastErrorCode, or 0 when none does;
	 * e.g. 10 gives 1, 15 gives 0.
	 */
	static int getStandbyIndex() {
		for (int i = 0; i < standbyMinutes.length; i++) {
			if (standbyMinutes[i] == AppSettings.lastErrorCode) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * type is handed to SettingsClearDataListener; the values used are cleanHistoryType (4) and
	 * cleanCookieType (5).
	 */
	private Dialog createClearDialog(final int type, int resId) {
		Dialog dialog = new Dialog(SettingsActivity.this, R.style.MyDialog);
		dialog.setContentView(R.layout.dialog_util);
		// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
		dialog.getWindow().setLayout(-1, -2);
		((TextView) dialog.findViewById(R.id.dialog_util_tv_title)).setText("清除");
		((TextView) dialog.findViewById(R.id.dialog_util_tv_content)).setText(resId);
		((Button) dialog.findViewById(R.id.dialog_util_btn_notActivie_ok))
				.setOnClickListener(new SettingsClearDataListener(this, type, dialog));
		((Button) dialog.findViewById(R.id.dialog_util_btn_notActivie_cancel))
				.setOnClickListener(new SettingsDialogCancelListener(this, dialog));
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	/**
	 * Clears the form usernames and passwords and the HTTP auth credentials stored in the app's
	 * WebView database.
	 */
	static void clearSavedPasswords(SettingsActivity activity) {
		WebViewDatabase database = WebViewDatabase.getInstance(activity);
		database.clearUsernamePassword();
		database.clearHttpAuthUsernamePassword();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		// This checkbox is stored under KEY_OPEN_OR_CLOSE_GPS, the same key onResume reads to
		// restore it.
		case R.id.settings_cb_closeWifi:
			SharedPreferencesUtil.saveBoolean(this, AppSettings.KEY_OPEN_OR_CLOSE_GPS, isChecked);
			if (isChecked) {
				closeWifiState.setText("开");
			} else {
				closeWifiState.setText("关");
			}
			break;
		case R.id.webviewShowPinchZoom:
			// Keeps the static AppSettings.uploadFailed in step with the stored preference.
			AppSettings.uploadFailed = isChecked;
			SharedPreferencesUtil.saveBoolean(this, AppSettings.KEY_WEBVIEW_SHOW_PINCH_ZOOM, isChecked);
			if (isChecked) {
				pinchZoomState.setText("开");
			} else {
				pinchZoomState.setText("关");
			}
			break;
		case R.id.webviewSaveHistory:
			// Likewise mirrors the save-history choice into AppSettings.firstRun.
			AppSettings.firstRun = isChecked;
			SharedPreferencesUtil.saveBoolean(this, AppSettings.KEY_WEBVIEW_SAVE_HISTORY, isChecked);

			if (isChecked) {
				saveHistoryState.setText("开");
			} else {
				saveHistoryState.setText("关");
			}

			break;

		default:
			break;
		}

	}

	private Handler handler = new SettingsMessageHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.settings_img_mySharedWifi:
			startActivity(new Intent(this, MyWifiListActivity.class));
			break;
		case R.id.settings_img_wlanFlow:
			startActivity(new Intent(this, CheckWlanFlowActivity.class));
			break;
		case R.id.settings_img_closeWifi:
			// Inflated with a null parent, so the root's own layout params are ignored and the
			// size comes from the setLayout call below.
			View numberListView = LayoutInflater.from(this).inflate(R.layout.wifi_setting_standby, null);
			Dialog dialog = new Dialog(this, R.style.dialog4);
			dialog.setContentView(numberListView);
			dialog.getWindow().setLayout(-1, -2);
			ListView listView = (ListView) numberListView.findViewById(android.R.id.list);
			// Row positions match timeLabels, and so also the indices of standbyMinutes.
			EncryptionAdapter adapter = new EncryptionAdapter(this, timeLabels);
			listView.setAdapter(adapter);

			listView.setOnItemClickListener(new SettingsItemSelectListener(this, dialog));

			dialog.show();
			break;
		case R.id.settings_btn_active:
			ActivationDialog.getInstance(this).showActivationDialog();
			break;
		case R.id.settings_btn_message:
			// Clears the new-message flag first, so the next onResume picks the plain message
			// button background.
			SettingsManager.setHasNewMessage(this, false);
			Intent newIntent = new Intent(this, MessageListActivity.class);
			// CLEAR_TOP reuses a MessageListActivity already in the task and drops the activities
			// above it.
			newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(newIntent);
			break;
		case R.id.webviewCleanCookie:
			// Passes cleanCookieType (5) so the confirm listener knows which data to clear.
			createClearDialog(cleanCookieType, R.string.setting_dialog_cookie_msg).show();
			break;
		case R.id.webviewCleanHistory:
			createClearDialog(cleanHistoryType, R.string.setting_layout2_cleanHistory).show();
			break;
		default:
			break;
		}
	}

	private Button activeButton;
	private Button messageButton;
	private LinearLayout wlanFlowLayout;
	private ImageView wlanFlowImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wifi_menu_settings);

		((ImageView) findViewById(R.id.settings_img_closeWifi)).setOnClickListener(this);
		closeWifiCheck = (CheckBox) findViewById(R.id.settings_cb_closeWifi);
		closeWifiCheck.setOnCheckedChangeListener(this);
		closeWifiState = (TextView) findViewById(R.id.settings_tv_gps_openOrClose);

		((ImageView) findViewById(R.id.settings_img_mySharedWifi)).setOnClickListener(this);

		wlanFlowLayout = (LinearLayout) findViewById(R.id.settings_ll_wlanFlow);
		// Only the exact string "1" shows the WLAN flow row; any other value, including null,
		// hides it.
		String checkFlowCtrlInfo = SettingsManager.getIsCheckFlowOrNot(this);
		if ("1".equals(checkFlowCtrlInfo)) {
			wlanFlowLayout.setVisibility(View.VISIBLE);
		} else {
			wlanFlowLayout.setVisibility(View.GONE);
		}
		// Looked up inside the row so the click target belongs to that layout.
		wlanFlowImage = (ImageView) wlanFlowLayout.findViewById(R.id.settings_img_wlanFlow);
		wlanFlowImage.setOnClickListener(this);

		closeWifiLabel = (TextView) findViewById(R.id.settings_tv_closeWifi);
		gpsLabel = (TextView) findViewById(R.id.settings_tv_gps);

		activeButton = (Button) findViewById(R.id.settings_btn_active);
		activeButton.setOnClickListener(this);
		messageButton = (Button) findViewById(R.id.settings_btn_message);
		messageButton.setOnClickListener(this);

		pinchZoomCheck = (CheckBox) findViewById(R.id.webviewShowPinchZoom);// 缩放按钮显示
		pinchZoomCheck.setOnCheckedChangeListener(this);
		pinchZoomState = (TextView) findViewById(R.id.settings_tv_webviewShowPinchZoom);
		saveHistoryCheck = (CheckBox) findViewById(R.id.webviewSaveHistory);// 保存历史记录
		saveHistoryCheck.setOnCheckedChangeListener(this);
		saveHistoryState = (TextView) findViewById(R.id.settings_tv_webviewSaveHistory);

		((ImageView) findViewById(R.id.webviewCleanCookie)).setOnClickListener(this);// 清除cookie
		((ImageView) findViewById(R.id.webviewCleanHistory)).setOnClickListener(this);// 清除历史记录
	}

	TextView closeWifiLabel;
	private TextView gpsLabel;
	private CheckBox pinchZoomCheck;
	private TextView pinchZoomState;
	private CheckBox saveHistoryCheck;
	private TextView saveHistoryState;

	/**
	 * Type codes passed through createClearDialog to SettingsClearDataListener.
	 */
	private final int cleanHistoryType = 4;
	private final int cleanCookieType = 5;

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// All three loops search standbyMinutes, each for a different AppSettings value; e.g.
		// lastErrorCode 30 sets standbyIndex to 2, so the label reads "30分钟".
		for (int i = 0; i < standbyMinutes.length; i++) {
			if (standbyMinutes[i] == AppSettings.lastErrorCode) {
				standbyIndex = i;
				break;
			}
		}

		for (int i = 0; i < standbyMinutes.length; i++) {
			if (standbyMinutes[i] == AppSettings.retryCount) {
				scanIndex = i;
				break;
			}
		}

		for (int i = 0; i < standbyMinutes.length; i++) {
			if (standbyMinutes[i] == AppSettings.sendCount) {
				gpsIndex = i;
				break;
			}
		}

		closeWifiLabel.setText(timeLabels[standbyIndex]);

		SpannableString ss = new SpannableString(getString(R.string.joinwifi_settings_gpsOpenOrClose));
		// Sets the first 8 characters to 18 dp (true means dip units); the string must be at least
		// 8 characters long or setSpan throws.
		ss.setSpan(new AbsoluteSizeSpan(18, true), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		gpsLabel.setText(ss);
		
		String mobile = SettingsManager.getMobile(this);
		// A saved mobile number switches the activation button to its "actived" background.
		if(!TextUtils.isEmpty(mobile)) {
			activeButton.setBackgroundResource(R.drawable.btn_title_user_actived_style);
		} else {
			
			activeButton.setBackgroundResource(R.drawable.btn_title_user_active_style);
		}
		
		if (SettingsManager.isHasNewMessage(this)) {
			messageButton.setBackgroundResource(R.drawable.btn_title_message_new_style);
		} else {
			messageButton.setBackgroundResource(R.drawable.btn_title_message_style);
		}
		
		// Checked again here so a change made on another screen shows when returning.
		String checkFlowCtrlInfo = SettingsManager.getIsCheckFlowOrNot(this);
		if ("1".equals(checkFlowCtrlInfo)) {
			wlanFlowLayout.setVisibility(View.VISIBLE);
		} else {
			wlanFlowLayout.setVisibility(View.GONE);
		}

		boolean settingGps;
		// defaults to off on SDK level 15, on elsewhere
		if(SdkVersion.SDK_INT == 15) {
			settingGps = SharedPreferencesUtil.getBoolean(this, AppSettings.KEY_OPEN_OR_CLOSE_GPS, false);
		} else {
			settingGps = SharedPreferencesUtil.getBoolean(this, AppSettings.KEY_OPEN_OR_CLOSE_GPS, true);
		}
		// setChecked calls onCheckedChanged only when the state actually changes, and that handler
		// saves the same value again and sets the label.
		closeWifiCheck.setChecked(settingGps);
		if (settingGps) {
			closeWifiState.setText("开");
		} else {
			closeWifiState.setText("关");
		}

		boolean settingShowPinchZoom = SharedPreferencesUtil.getBoolean(this, AppSettings.KEY_WEBVIEW_SHOW_PINCH_ZOOM, false);
		pinchZoomCheck.setChecked(settingShowPinchZoom);
		pinchZoomCheck.setOnCheckedChangeListener(this);
		if (settingShowPinchZoom) {
			pinchZoomState.setText("开");
		} else {
			pinchZoomState.setText("关");
		}

		// Save-history defaults to on, while pinch-zoom above defaults to off.
		boolean settingSaveHistory = SharedPreferencesUtil.getBoolean(this, AppSettings.KEY_WEBVIEW_SAVE_HISTORY, true);
		saveHistoryCheck.setChecked(settingSaveHistory);
		if (settingSaveHistory) {
			saveHistoryState.setText("开");
		} else {
			saveHistoryState.setText("关");
		}

	}

}
