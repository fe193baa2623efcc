/*
 * Handler thread that, once its looper is ready, stores the requested second-auth arguments on the
 * controller and decides whether auth can run now. If the controller does not watch Wi-Fi, or the
 * device is already connected to the history entry's SSID, it executes the helper from
 * createHelper. Otherwise type 3 gives up with a toast, and other types register a
 * WifiStateReceiver and start connecting, leaving connWiFiSuccess to continue as Wi-Fi broadcasts
 * arrive.
 */
package com.quararex.sdw.joinwi.webview.secondauth;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.HandlerThread;
import android.os.Message;
import android.widget.Toast;

final class WifiConnectThread extends HandlerThread
{
	final SecondAuthController owner;
	private final int loginType;
	private final String operation;
	private final String extra;
	private final String[] params;

	WifiConnectThread(SecondAuthController owner, String name, int loginType, String operation, String extra, String[] params)
	{
		super(name);
		this.owner = owner;
		this.loginType = loginType;
		this.operation = operation;
		this.extra = extra;
		this.params = params;
	}

	@Override
	protected final void onLooperPrepared()
	{
		// Stored first so the retry and timeout listeners can replay exactly this request later.
		owner.saType = loginType;
		owner.templateName = operation;
		owner.scriptFileName = extra;
		owner.loginParams = params;

		boolean isSameWiFi = false;
		WifiInfo wifiInfo = owner.wifiHelper.getCurrentWifiInfo(owner.context);
		// On Android getSSID may return the name in double quotes, so this equality depends on
		// history holding the SSID in the same form.
		if (wifiInfo != null && wifiInfo.getSSID().equals((owner.history.getSsid())))
			isSameWiFi = true;

		boolean connected = owner.wifiHelper.isWifiConnected(owner.context);

		AuthLogger.getInstance(owner.context);
		AuthLogger.logInfo(SecondAuthController.TAG, "openWiFiReceiver--->" + owner.openWiFiReceiver + "; connected: " + connected + "; isSameWiFi: " + isSameWiFi);

		// The final else pairs with this outer if: when the controller does not watch Wi-Fi, auth
		// runs with no connection check.
		if (owner.openWiFiReceiver)
			if (connected && isSameWiFi)
			{
				owner.createHelper().execute(loginType, operation, extra, params);
			} else if (loginType == 3)
			{
				// For type 3 without a matching connection, the prompt closes and a toast says
				// Wi-Fi is off so going offline is impossible; no connection is attempted.
				owner.promptDialog.dismiss();
				Toast.makeText(owner.context, "WiFi已关，无法下线!", Toast.LENGTH_SHORT).show();
			} else
			{
				// The receiver is registered once per controller and kept in owner.wifiReceiver;
				// later runs reuse it, along with the thread it was built with.
				if (owner.wifiReceiver == null)
				{
					if (owner.wifiManager == null)
						owner.wifiManager = ((WifiManager)owner.context.getSystemService(Context.WIFI_SERVICE));
					owner.wifiReceiver = new WifiStateReceiver(this);
					IntentFilter intentFilter = new IntentFilter();
					intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
					intentFilter.addAction("android.net.wifi.SCAN_RESULTS");
					intentFilter.addAction("android.net.wifi.NETWORK_IDS_CHANGED");
					intentFilter.addAction("android.net.wifi.supplicant.STATE_CHANGE");
					intentFilter.addAction("android.net.wifi.STATE_CHANGE");
					intentFilter.addAction("android.net.wifi.RSSI_CHANGED");
					owner.context.registerReceiver(owner.wifiReceiver, intentFilter);
				}

				owner.connectAccessPoint();
				AuthLogger.getInstance(owner.context);
				AuthLogger.logInfo(SecondAuthController.TAG, "connectedWiFi--->" + "ssid:" + owner.history.getSsid());
				// Message code 1123 carries the connecting text to the controller's
				// messageHandler, which does the UI update.
				Message message = new Message();
				message.what = 1123;
				message.obj = ("正在连接到 " + owner.history.getSsid() + " WiFi热点.");
				owner.messageHandler.sendMessage(message);
				AuthLogger.getInstance(owner.context);
				AuthLogger.logInfo(SecondAuthController.TAG, "正在连接--->" + owner.history.getSsid());
			}
		else
			owner.createHelper().execute(loginType, operation, extra, params);
	}
}
