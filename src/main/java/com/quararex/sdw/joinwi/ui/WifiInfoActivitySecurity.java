/*
 * Shows the details of one Wi-Fi network, passed in the launching intent under "xaccesspoint", and
 * offers ignore, share, connect and disconnect actions. onCreate fills in the summary fields. It
 * then shows or hides each action, based on whether the network is saved, whether it is the
 * current connection, its share state and its connect type. Connect and disconnect both start
 * MainActivity with type 0 and a "wantedOper" extra, then finish this screen; disconnect asks for
 * confirmation first. The dialog listeners read the package-private wifiManager and accessPoint
 * fields, so onCreate must set both before any click.
 */
package com.quararex.sdw.joinwi.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.bin.ConnectType;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.task.dialog.PskInfoDialog;
import com.quararex.sdw.joinwi.task.dialog.WepInfoDialog;
import com.quararex.sdw.joinwi.wifi.MainActivity;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.WifiDisconnectUtil;
import com.quararex.sdw.joinwi.wifi.util.WifiUtils;

public class WifiInfoActivitySecurity extends Activity implements View.OnClickListener {
	/**
	 * Read by SecurityIgnoreListener when it removes the saved network.
	 */
	WifiManager wifiManager;
	static final String TAG = WifiInfoActivitySecurity.class.getSimpleName();
	/**
	 * The network on screen; SecurityIgnoreListener and SecurityShareListener read it through this
	 * field.
	 */
	XAccessPoint accessPoint;
	private WifiListHelper connectionHelper;
	/**
	 * Container that gets the inflated connect or disconnect button.
	 */
	private RelativeLayout bottomLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 除去标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wifi_info_opn);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Precondition: the intent must carry extras with "xaccesspoint", or the next line throws
		// NullPointerException.
		accessPoint = (XAccessPoint) bundle.get("xaccesspoint");
		LogUtils.error(TAG, "[WifiInfoActivityOPN]xap.getHistroy().getSSID(): " + accessPoint.getLocalHistory().getSsid());
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

		TextView titleTextView = (TextView) findViewById(R.id.title_textview);
		String ssid = accessPoint.getLocalHistory().getSsid();
		titleTextView.setText(ssid);

		TextView wifiRssi = (TextView) findViewById(R.id.wifi_summarize_rssi_content);
		// ScanResult.level is the signal strength in dBm, shown for example as "-60dBm".
		wifiRssi.setText(accessPoint.getScanResult().level + "dBm");

		TextView wifiSecurity = (TextView) findViewById(R.id.wifi_summarize_security_content);
		int wifiSecurityValue = accessPoint.getLocalHistory().getSecurity();
		String[] wifiSecuritys = getResources().getStringArray(R.array.wifi_security);
		// The security code indexes the wifi_security array directly, so it must be below that
		// array's length; code 2, for example, shows the third entry.
		wifiSecurity.setText(wifiSecuritys[wifiSecurityValue]);

		TextView wifiMac = (TextView) findViewById(R.id.wifi_summarize_mac_content);
		wifiMac.setText(accessPoint.getLocalHistory().getMac());

		TextView wifiIp = (TextView) findViewById(R.id.wifi_summarize_ip_content);
		// This local shadows the field; both come from getSystemService(WIFI_SERVICE).
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		wifiIp.setText(WifiUtils.getCurrentIp(wifiManager, ssid));
		
		connectionHelper = new WifiListHelper();
		
		//忽略此网络
		RelativeLayout ignoreLayout = (RelativeLayout) findViewById(R.id.wifi_info_ignore);
		RelativeLayout shareLayout=(RelativeLayout) findViewById(R.id.wifi_info_toShared);
		ImageView devider_auto_disconnect3 = (ImageView) findViewById(R.id.devider_auto_disconnect3);
		//查看设备是否保存过该wifi
		boolean isSavedNetwork = false;
		// getInstance gets this activity and the field WifiManager before the static
		// isSavedNetwork query.
		WifiDisconnectUtil.getInstance(this, this.wifiManager);
		isSavedNetwork = WifiDisconnectUtil.isSavedNetwork(ssid);
		//查看是否当前连接的wifi
		boolean currentConnection = false;
		WifiInfo currentWifiInfo = connectionHelper.getCurrentWifiInfo(this, this.wifiManager);
		// Match against the history SSID, without the quotes that the platform puts around it. A
		// null or empty current SSID counts as not connected.
		if (currentWifiInfo != null && !TextUtils.isEmpty(currentWifiInfo.getSSID()) && currentWifiInfo.getSSID().replace("\"", "").equals(ssid)) {
			currentConnection = true;
		}
		// Either condition is enough, so a network that is connected but not saved still shows the
		// ignore row.
		if (isSavedNetwork || currentConnection) { 
			ignoreLayout.setVisibility(View.VISIBLE);
			ignoreLayout.setOnClickListener(this);
		} else {
			ignoreLayout.setVisibility(View.GONE);
		} 
		//只有未共享且不是未知Wifi或开放Wifi的才可以进行共享
		LogUtils.info(TAG, "ssid= " + accessPoint.getLocalHistory().getSsid() + " ;password= "
				        + (TextUtils.isEmpty(accessPoint.getLocalHistory().getPassword()) ? "" : "***") + " ;isPwdInfoValid= "
				        + accessPoint.getLocalHistory().isPwdInfoValid() + " ;isSharedAP= "
				        + accessPoint.getLocalHistory().isShared());
		if (accessPoint.getLocalHistory().isShared() || (accessPoint.getLocalHistory().getType() == ConnectType.UnknownWifi) ||
				(accessPoint.getLocalHistory().getType() == ConnectType.OpenWifi)) {
			// The divider is hidden and shown together with the share row.
			shareLayout.setVisibility(View.GONE);
			devider_auto_disconnect3.setVisibility(View.GONE);
		} else {
			shareLayout.setVisibility(View.VISIBLE);
			devider_auto_disconnect3.setVisibility(View.VISIBLE);
			shareLayout.setOnClickListener(this);
		}
		
		RelativeLayout connection = (RelativeLayout) findViewById(R.id.wifi_info_connection);
		TextView connectionText = (TextView) findViewById(R.id.wifi_option_connection);

		boolean isConnectionCurrent = false;
		// This is the same test as currentConnection above. It decides the row's label and what
		// SecurityConnectListener does when clicked.
		if(currentWifiInfo!=null && !TextUtils.isEmpty(currentWifiInfo.getSSID()) && currentWifiInfo.getSSID().replace("\"", "").equals(accessPoint.getLocalHistory().getSsid())){
			isConnectionCurrent = true;
		}
		
		if (isConnectionCurrent) {
			connectionText.setText("断开连接");
		} else {
			connectionText.setText("连接");
		}
		boolean isCurrent = isConnectionCurrent;
		// The flag is copied into the listener now, so the row's action doesn't follow connection
		// changes while the screen stays open.
		connection.setOnClickListener(new SecurityConnectListener(this, isCurrent));
		Button backBtn = (Button) findViewById(R.id.title_back_button);
		backBtn.setOnClickListener(this);
		bottomLayout = (RelativeLayout) findViewById(R.id.wifi_info_bottom_layout1);
		boolean wifiConnected = connectionHelper.isWifiConnected(this);
		// The disconnect button needs Wi-Fi connected and this network current. A current-SSID
		// match while Wi-Fi reports not connected still gets the connect button.
		if (wifiConnected && isCurrent) {
			inflateBottomButton(R.layout.wifi_info_bottom_btn_disconnect,R.id.wifi_info_bottom_btn_disconnect);
		} else {
			inflateBottomButton(R.layout.wifi_info_bottom_btn_connect,R.id.wifi_info_bottom_btn_connect);
		}
	}

	/**
	 * Inflates layout into bottomLayout and then looks buttonId up in the activity's views. This
	 * finds the button only because the view was just attached, so buttonId must belong to layout
	 * or findViewById returns null.
	 */
	private void inflateBottomButton(int layout,int buttonId) {
		View disconnectButton = View.inflate(this, layout, null);
		bottomLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		bottomLayout.addView(disconnectButton);
		findViewById(buttonId).setOnClickListener(this);
	}

	/**
	 * Builds the disconnect confirmation for this SSID but doesn't show it. The bottom disconnect
	 * button and SecurityConnectListener both use it; confirm goes to SecurityDisconnectListener
	 * and cancel only dismisses.
	 */
	final Dialog createDisconnectDialog() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle("断开连接");
		dialogBuilder.setMessage("您确定要从 " + accessPoint.getLocalHistory().getSsid() + " 断开吗？");

		dialogBuilder.setPositiveButton("确定",
				new SecurityDisconnectListener(this));
		dialogBuilder.setNegativeButton("取消",
				new SecurityCancelListener(this));

		return dialogBuilder.create();
	}

	@Override
	public void onClick(View v) {
		// Handles the back button, the ignore and share rows and both bottom buttons; the
		// connection row has its own listener set in onCreate.
		switch (v.getId()) {
		case R.id.title_back_button:
			finish();
			break;
		case R.id.wifi_info_ignore:
			LogUtils.info(TAG, "忽略此网络--->");
			// Nothing is removed until the user confirms, which calls SecurityIgnoreListener.
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setTitle("忽略此网络");
			dialogBuilder.setMessage("您确定要忽略此网络吗?");

			dialogBuilder.setPositiveButton("确定",
					new SecurityIgnoreListener(this));
			dialogBuilder.setNegativeButton("取消",
					new SecurityIgnoreCancelListener(this));
			dialogBuilder.create().show();
			break;
		case R.id.wifi_info_bottom_btn_connect:
			LogUtils.info(TAG, "二级页面 连接--->");
			// This is the same request SecurityConnectListener sends for a network that isn't
			// current.
			Intent intent2 = new Intent(this, MainActivity.class);
			intent2.putExtra("type", 0);
			intent2.putExtra("wantedOper",
					"conn");
			startActivity(intent2);
			finish();
			break;
		case R.id.wifi_info_bottom_btn_disconnect:
			LogUtils.info(TAG, "二级页面 断开--->");
			 createDisconnectDialog().show();
			 break;
		case R.id.wifi_info_toShared:
			LogUtils.info(TAG, "二级页面 我要共享--->");
			// The share confirmation appears only with a non-empty password that is marked valid.
			// Otherwise the security code picks a dialog for entering the password.
			if (!TextUtils.isEmpty(accessPoint.getLocalHistory().getPassword()) && accessPoint.getLocalHistory().isPwdInfoValid()) {
				LogUtils.info(TAG, "WifiInfoActivitySecurity getPassword1= ***");
				AlertDialog.Builder dialogBuilder2 = new AlertDialog.Builder(this);
				dialogBuilder2.setTitle("我要共享");
				dialogBuilder2.setMessage("您确定要共享 " + accessPoint.getLocalHistory().getSsid()	+ " 吗？");

				dialogBuilder2.setPositiveButton("确定",
						new SecurityShareListener(this));
				dialogBuilder2.setNegativeButton("取消",
						new SecurityShareCancelListener(this));

				AlertDialog dialog = dialogBuilder2.create();
				dialog.show();
			} else {
				LogUtils.info(TAG, "WifiInfoActivitySecurity getPassword2= "
						+ (TextUtils.isEmpty(accessPoint.getLocalHistory().getPassword()) ? "" : "***"));
				// Code 2 opens PskInfoDialog, code 1 WepInfoDialog, and code 3 only shows a
				// not-supported toast; any other code does nothing.
				if (2 == accessPoint.getLocalHistory().getSecurity()) {
					PskInfoDialog pskInfoDialog = new PskInfoDialog(this);
					LogUtils.info(TAG, "WifiInfoActivitySecurity----->mxap.ssid= " + accessPoint.getLocalHistory().getSsid());
					Dialog createPskInfoDialog = pskInfoDialog
							.createDialog(accessPoint);
					createPskInfoDialog.show();
				} else if (1 == accessPoint.getLocalHistory().getSecurity()) {
					WepInfoDialog wepInfoDialog = new WepInfoDialog(this);
					LogUtils.info(TAG, "WifiInfoActivitySecurity----->mxap.ssid= " + accessPoint.getLocalHistory().getSsid());
					Dialog createWepInfoDialog = wepInfoDialog
							.createDialog(accessPoint);
					createWepInfoDialog.show();
				} else if (3 == accessPoint.getLocalHistory().getSecurity()) {
					Toast.makeText(this, "暂不支持该加密方式，请期待后续版本！", Toast.LENGTH_LONG).show();
				}
			}
			break;

		default:
			break;
		}
	}
}
