/*
 * Shows the details of one saved carrier Wi-Fi network and the actions for it. onCreate reads an
 * XAccessPoint from the launching intent, fills the info rows (SSID, signal level, MAC, IP) and
 * calls saShowBottom. saShowBottom builds a SecondAuthController and picks one bottom button
 * layout from three inputs: whether this network is the one currently connected, the stored
 * province code and mobile number, and how many entries LoginHelper.loadLoginInfo returns. onClick
 * sends each button to finishing the screen, a dialog, MainActivity or a controller method.
 * onPause asks the controller to clean up.
 */
package com.quararex.sdw.joinwi.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.bin.LocalHistory;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.webview.secondauth.LoginHelper;
import com.quararex.sdw.joinwi.webview.secondauth.SecondAuthController;
import com.quararex.sdw.joinwi.wifi.MainActivity;
import com.quararex.sdw.joinwi.wifi.script.ScriptHelper;
import com.quararex.sdw.joinwi.wifi.script.type.WifiOtherSAsWebViewActivity;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;
import com.quararex.sdw.joinwi.wifi.util.WifiUtils;

public class WifiInfoActivityCarrier extends Activity implements View.OnClickListener{
	private RelativeLayout bottomLayout;
	WifiManager wifiManager;
	/**
	 * Set in onCreate from the intent extra and read by every later step, so it must not be null
	 * once onCreate has run.
	 */
	XAccessPoint accessPoint;
	/**
	 * Created only in saShowBottom during onCreate; the button handlers and onPause reach the auth
	 * flow through it.
	 */
	private SecondAuthController secondAuthManager = null;
	private static final String TAG = WifiInfoActivityCarrier.class.getSimpleName();
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		// A window feature must be requested before setContentView, or the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wifi_info_pwd);	
	
		// The launching intent must carry extras with an XAccessPoint under "xaccesspoint", or the
		// next lines fail with a NullPointerException.
		Bundle bundle = getIntent().getExtras();
		accessPoint = (XAccessPoint) bundle.get("xaccesspoint");
		
		TextView tv = (TextView) findViewById(R.id.title_textview);
		String wifiName = accessPoint.getLocalHistory().getSsid();
		tv.setText(wifiName);
		
		TextView rssi = (TextView) findViewById(R.id.wifi_summarize_rssi_content);
		// Shows the scan level with a unit appended, e.g. a level of -65 is shown as "-65dBm".
		rssi.setText(accessPoint.getScanResult().level + "dBm");
		
		TextView safe = (TextView) findViewById(R.id.wifi_summarize_security_content);
		safe.setText("二次认证");		
		
		TextView mac = (TextView) findViewById(R.id.wifi_summarize_mac_content);
		mac.setText(accessPoint.getLocalHistory().getMac());
		
		TextView ip = (TextView) findViewById(R.id.wifi_summarize_ip_content);	
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		// Passes the saved SSID so the helper can work out the IP for that network.
		String ipContent = WifiUtils.getCurrentIp(wifiManager, wifiName); 
		ip.setText(ipContent);
		
		Button backBtn = (Button) this.findViewById(R.id.title_back_button);
		
		backBtn.setOnClickListener(this);
		
		// Starts empty; saShowBottom adds exactly one inflated button layout to it, or none if no
		// branch matches.
		bottomLayout= (RelativeLayout) findViewById(R.id.wifi_info_bottom_layout1);
		
		RelativeLayout loginRelativeLayout = (RelativeLayout) findViewById(R.id.wifi_info_login_this_network);
		loginRelativeLayout.setOnClickListener(this);	
		
		RelativeLayout ignoreRelativeLayout = (RelativeLayout) findViewById(R.id.wifi_info_ignore_this_network);
		ignoreRelativeLayout.setOnClickListener(this);
		
		RelativeLayout editInfoRelativeLayout = (RelativeLayout) findViewById(R.id.wifi_info_edit_the_information);
		editInfoRelativeLayout.setOnClickListener(this);
		
		// 二级页面显示按钮布局
		LogUtils.info(TAG, "WifiInfoActivityCarrier--->" + "ExpressLoginScriptUrl" + "--->" + accessPoint.getLocalHistory().getExpressLoginScriptUrl() + ";scriptcode:" + accessPoint.getLocalHistory().getScriptCode());
		LogUtils.info(TAG, "WifiInfoActivityCarrier--->" + "saShowBottom" + "--->" + "start" + "--->");
		// Runs before saShowBottom, so anything it stores for this history entry is in place
		// before the controller is built.
		ScriptHelper.assignScript(WifiInfoActivityCarrier.this, accessPoint.getLocalHistory());	
		saShowBottom();
	}
	
	/**
	 * sa-二级页面显示底部按钮
	 */
	private void saShowBottom(){
		Context context = WifiInfoActivityCarrier.this;
		LocalHistory  localHistory = accessPoint.getLocalHistory();
		// Every bottom button and the "log in to this network" row forward to this controller.
		// onPause calls cleanup on it.
		secondAuthManager = new SecondAuthController(this, accessPoint, wifiManager, true);
		WifiListHelper wifiListHelper = new WifiListHelper();
		WifiInfo wifiInfo = wifiListHelper.getCurrentWifiInfo(this, wifiManager);
		// Counts as connected only when Wi-Fi is up, the current SSID is non-empty, and, without
		// the platform's quotes, it equals the saved SSID. A null WifiInfo or an empty SSID means
		// not connected.
		boolean wifiIsConnected = wifiListHelper.isWifiConnected(context) && wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getSSID()) && wifiInfo.getSSID().replace("\"", "").equals(localHistory.getSsid());
		LogUtils.error(TAG, "二次认证-二级页面显示按钮--->wifiIsConnected:" + wifiIsConnected +";sa_SuccessAccessInternet:" +SettingsManager.isAccessInternet(context));
		// Connected and already online: only the offline button is offered.
		if(wifiIsConnected && SettingsManager.isAccessInternet(context)){//WiFi已连接并且断开按钮可用
			View loginView_1 = View.inflate(WifiInfoActivityCarrier.this, R.layout.wifi_info_bottom_btn_offline_login, null);// wifi_info_bottom_btn_offline_login
			bottomLayout.setGravity(Gravity.CENTER);
			bottomLayout.addView(loginView_1);
			((Button)findViewById(R.id.wifi_info_bottom_btn_offline)).setOnClickListener(this);

		} else if(wifiIsConnected){// 当前wifi已连接并且需要二次认证，此时需显示登录的按钮
			LogUtils.error(TAG, "二级页面---显示二次认证的按钮--->");
			// 如果省份为空，不显示登录页面
			if(TextUtils.isEmpty(SettingsManager.getProvCode(context))){
				addBottomLayout(
						R.layout.wifi_info_bottom_btn_noprovince_wifi,
						R.id.wifi_info_bottom_btn_noprovince);
			} else {
				if(TextUtils.isEmpty(SettingsManager.getMobile(context))){// 没有手机号码，显示激活的操作
					LogUtils.error(TAG, "二级页面---没有手机号码，显示激活的操作--->");
					View loginView_4 = View.inflate(WifiInfoActivityCarrier.this, R.layout.wifi_info_bottom_btn_open_login, null);// wifi_info_bottom_btn_open_login
					bottomLayout.addView(loginView_4);
					((Button)findViewById(R.id.wifi_info_bottom_btn_open)).setOnClickListener(this);
					((Button)findViewById(R.id.wifi_info_bottom_btn_login)).setOnClickListener(this);
				} else {
					LogUtils.error(TAG, "手机号码--->" + SettingsManager.getMobile(context));
					// One entry is read as mobile only, and two or more as mobile plus password. A
					// null or empty result matches no branch, so no buttons are added.
					String[] infoStrings = LoginHelper.loadLoginInfo(context);
					if(infoStrings != null && infoStrings.length > 0){
						if(infoStrings.length == 1){// 只有手机号码，显示开通的操作
							LogUtils.error(TAG, "二级页面---只有手机号码，显示开通的操作--->");
							View loginView_3 = View.inflate(WifiInfoActivityCarrier.this, R.layout.wifi_info_bottom_btn_open_login, null);// wifi_info_bottom_btn_open_login
							bottomLayout.addView(loginView_3);
							((Button)findViewById(R.id.wifi_info_bottom_btn_open)).setOnClickListener(this);
							((Button)findViewById(R.id.wifi_info_bottom_btn_login)).setOnClickListener(this);
						} else {
							LogUtils.error(TAG, "二级页面---手机号码和密码都有，显示快捷登录的操作--->");
							View loginView_2 = View.inflate(WifiInfoActivityCarrier.this, R.layout.wifi_info_bottom_btn_expresslogin_login, null);// wifi_info_bottom_btn_expresslogin_login
							bottomLayout.addView(loginView_2);
							((Button)findViewById(R.id.wifi_info_bottom_btn_expresslogin)).setOnClickListener(this);
							((Button)findViewById(R.id.wifi_info_bottom_btn_login)).setOnClickListener(this);
						}
					}
				}
			}
		} else{
			LogUtils.error(TAG, "二级页面---显示二次认证的按钮--->");
			// This branch covers the case where the network is not the one currently connected.
			if(TextUtils.isEmpty(SettingsManager.getProvCode(context))){
				addBottomLayout(
						R.layout.wifi_info_bottom_btn_connect,
						R.id.wifi_info_bottom_btn_connect);
			} else {
				if(TextUtils.isEmpty(SettingsManager.getMobile(context))){// 没有手机号码，显示激活的操作
					LogUtils.error(TAG, "二级页面---没连WiFi,没有手机号码，显示激活的操作--->");
					// Without Wi-Fi only the open button is wired up. The "nowifi" layouts get no
					// listener for the login button.
					View loginView_4 = View.inflate(WifiInfoActivityCarrier.this, R.layout.wifi_info_bottom_btn_open_login_nowifi, null);
					bottomLayout.setGravity(Gravity.CENTER);
					bottomLayout.addView(loginView_4);
					((Button)findViewById(R.id.wifi_info_bottom_btn_open)).setOnClickListener(this);
				} else {
					LogUtils.error(TAG, "手机号码--->" + SettingsManager.getMobile(context));
					String[] infoStrings = LoginHelper.loadLoginInfo(context);
					if(infoStrings != null && infoStrings.length > 0){
						if(infoStrings.length == 1){// 只有手机号码，显示开通的操作
							LogUtils.error(TAG, "二级页面---没连WiFi,只有手机号码，显示开通的操作--->");
							View loginView_3 = View.inflate(WifiInfoActivityCarrier.this, R.layout.wifi_info_bottom_btn_open_login_nowifi, null);
							bottomLayout.setGravity(Gravity.CENTER);
							bottomLayout.addView(loginView_3);
							((Button)findViewById(R.id.wifi_info_bottom_btn_open)).setOnClickListener(this);
						} else {//手机号码和密码都有， 显示快速登录的操作
							LogUtils.error(TAG, "二级页面---没连WiFi,手机号码和密码都有，显示快捷登录的操作--->");
							// Logs only the index of each entry, as many lines as there are
							// entries.
							for(int i = 0; i < infoStrings.length; i++){
								// 内容可能含密码，只记录序号
								LogUtils.error(TAG, "WifiInfoActivity解析短信的内容--->" + i);
							}
							View loginView_2 = View.inflate(WifiInfoActivityCarrier.this, R.layout.wifi_info_bottom_btn_expresslogin_login_nowifi, null);
							bottomLayout.setGravity(Gravity.CENTER);
							bottomLayout.addView(loginView_2);
							((Button)findViewById(R.id.wifi_info_bottom_btn_expresslogin)).setOnClickListener(this);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Inflates layoutResId into bottomLayout and then looks up Id through the activity. The lookup
	 * works because bottomLayout is already part of the content view, so Id must be a button
	 * inside that layout. Unlike the other branches, it centres horizontally only.
	 */
	private void addBottomLayout(int layoutResId, int Id){
		View loginView = View.inflate(WifiInfoActivityCarrier.this, layoutResId, null);
		bottomLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		bottomLayout.addView(loginView);
		((Button)findViewById(Id)).setOnClickListener(this);		
	}

	@Override
	public void onClick(View view) {
		// Only the branches that start MainActivity or hand a return intent to the controller fill
		// this in.
		Intent intent = null;
		switch(view.getId()){		
			case R.id.title_back_button:{
				finish();
				break;
			}
			case R.id.wifi_info_login_this_network:{
				LogUtils.info(TAG, "登录此网络--->");
				
				// If the script code matches, the web view starts first, and the auth action below
				// still runs as well.
				launchWebViewIfJd();
				
				String mobile = SettingsManager.getMobile(WifiInfoActivityCarrier.this);
				String[] infoStrings = null;
				// Uses the same mobile / login-info rules as saShowBottom: no mobile or one entry
				// opens the service, two or more run an express login.
				if(TextUtils.isEmpty(mobile)){
					LogUtils.error(TAG, "首页---没有手机号码，进行激活--->");
					secondAuthManager.onOpenService((Intent)null);
				} else{
					LogUtils.error(TAG, "手机号码--->" + mobile);
					infoStrings = LoginHelper.loadLoginInfo(WifiInfoActivityCarrier.this);
					if(infoStrings.length > 0){
						if(infoStrings.length == 1){// 只有手机号码，显示开通的操作
							LogUtils.error(TAG, "首页---只有手机号码，进行开通操作--->");
							secondAuthManager.onOpenService((Intent)null);
						} else{//手机号码和密码都有， 显示快速登录的操作
							LogUtils.error(TAG, "首页---手机号码和密码都有，进行快捷登录操作--->");
							secondAuthManager.onExpressLogin((Intent)null);	// 快速登录
						} 
					}
				}
				break;
			}
			case R.id.wifi_info_ignore_this_network:{
				LogUtils.info(TAG, "忽略此网络--->");
				// The two listeners take this activity, so the ignore or cancel result runs
				// against this screen.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("忽略此网络");
				builder.setMessage("您确定要忽略此网络吗?");
				builder.setPositiveButton("确定", new CarrierIgnoreListener(this));
				builder.setNegativeButton("取消", new CarrierCancelListener(this));
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
				break;
			}
			case R.id.wifi_info_edit_the_information:{
				LogUtils.info(TAG, "编辑登录信息--->");
				
				// Holds the user name and password fields. Both are passed to
				// CarrierLoginListener, which reads them when the user confirms.
				View username = LayoutInflater.from(this).inflate(R.layout.operator_manuallogin_dialog, null);
		        final EditText userName = (EditText) username.findViewById(R.id.manuallogin_username);
		        final EditText password = (EditText) username.findViewById(R.id.manuallogin_password);

		        new AlertDialog.Builder(this)
		            .setTitle(R.string.wifi_operator_editAccount)
		            .setView(username)
		            .setPositiveButton("确定", new CarrierLoginListener(this, userName, password))
		            .setNegativeButton(R.string.wifi_cancel, null)
		            .create()
		            .show();
				break;
			}
			case R.id.wifi_info_bottom_btn_connect:{
				LogUtils.info(TAG, "二级页面 连接--->");
				// Goes back to MainActivity with a "conn" request, then closes this screen so it
				// is not left on the back stack.
				intent = new Intent(this, MainActivity.class);
				intent.putExtra("type", 0);
				intent.putExtra("wantedOper", "conn");
				startActivity(intent);
				finish();
				break;
			}
			case R.id.wifi_info_bottom_btn_offline:{
				// MainActivity is not started here. The intent, with CLEAR_TOP set, goes to the
				// controller's disconnect call.
				intent = new Intent(this, MainActivity.class);
				intent.putExtra("wantedOper", "disconnect");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				if (null != secondAuthManager) {
					secondAuthManager.onDisconnectService(intent);
				}
				break;
			}
			case R.id.wifi_info_bottom_btn_noprovince:{
				// Used when no province code is stored: the portal page opens in the web view with
				// the access point attached under "Parcel".
				intent = new Intent(this, WifiOtherSAsWebViewActivity.class);
				intent.putExtra("Parcel", accessPoint);
				intent.putExtra("redirectUrl", "http://portal.example/");
				startActivity(intent);
				overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
				break;
			}
			case R.id.wifi_info_bottom_btn_expresslogin:{
				// As in the login row, the web view may start first, and the express login then
				// runs with a CLEAR_TOP intent back to MainActivity.
				launchWebViewIfJd();
				intent = new Intent(this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				if (null != secondAuthManager) {
					secondAuthManager.onExpressLogin(intent);
				}
				break;
			}
			case R.id.wifi_info_bottom_btn_login:{
				// Unlike open and express login, the normal login gets no return intent.
				if (null != secondAuthManager) {
					secondAuthManager.onNormalLogin();
				}
				break;
			}
			case R.id.wifi_info_bottom_btn_open:{
				// Starts the opening flow with a CLEAR_TOP intent to MainActivity.
				launchWebViewIfJd();
				intent = new Intent(this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				if (null != secondAuthManager) {
					secondAuthManager.onOpenService(intent);
				}
				break;
			}
			case R.id.wifi_info_bottom_btn_normaldisconnect:{
				// Asks to confirm the disconnect, naming the saved SSID. DisconnectClickListener
				// acts on confirm and CarrierDismissListener acts on cancel.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("断开连接");
				builder.setMessage("您确定要从 " + accessPoint.getLocalHistory().getSsid() + " 断开吗？");
				builder.setPositiveButton("确定", new DisconnectClickListener(this));
				builder.setNegativeButton("取消", new CarrierDismissListener(this));
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
				break;
			}
			default:
				break;
		}
	}
	
	/**
	 * 脚本代码含"_sp.jd"时，直接跳转到webview页面
	 */
	private void launchWebViewIfJd() {
		// Triggers the web view when the script code contains "_sp.jd" past its first character.
		// If getScriptCode returns null, this throws.
		if (accessPoint.getLocalHistory().getScriptCode().indexOf("_sp.jd") > 0) {
			Intent webIntent = new Intent(this, WifiOtherSAsWebViewActivity.class);
			webIntent.putExtra("Parcel", accessPoint);
			webIntent.putExtra("redirectUrl", "http://portal.example/");
			startActivity(webIntent);
			overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
		}
	}
	
	@Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including when this screen starts another activity, so the
        // controller releases its resources whenever the user leaves this screen.
        if (null != secondAuthManager) {
        	secondAuthManager.cleanup();
        }
    }
}
