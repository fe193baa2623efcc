/*
 * Handles Cancel on the same choice dialog, and the controller's openWiFiReceiver flag picks the
 * path. With the flag set, it returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP. It adds a
 * "disconnect" request only when wifiHelper reports Wi-Fi connected, and sends no extras
 * otherwise. Without the flag, it drops the current network through the controller's WifiManager.
 * It then writes the access point's LocalHistory to WifiHistoryCache, keyed by that history's MAC.
 */
package com.quararex.sdw.joinwi.webview.secondauth;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import com.quararex.sdw.joinwi.cache.WifiHistoryCache;
import com.quararex.sdw.joinwi.wifi.MainActivity;

final class CancelClickListener implements View.OnClickListener {
	final SecondAuthController controller;
	private final Dialog dialog;

	CancelClickListener(SecondAuthController controller, Dialog dialog) {
		this.controller = controller;
		this.dialog = dialog;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
    	AuthLogger.getInstance(controller.context);
		AuthLogger.logInfo(SecondAuthController.TAG, "\u53d6\u6d88--->openWiFiReceiver:"
				+ controller.openWiFiReceiver + ";mAccessPoint.ssid:"
				+ controller.history.getSsid()
				+ ";mAccessPoint.isConnected:"
				+ controller.wifiHelper
						.isWifiConnected(controller.context));
		dialog.dismiss();
		if (controller.openWiFiReceiver) {
			if (controller.wifiHelper
					.isWifiConnected(controller.context)) {
	    		AuthLogger.getInstance(controller.context);
	    		AuthLogger.logInfo(SecondAuthController.TAG, "\u53d6\u6d88--\u76d1\u542c-\u80fd\u8054\u7f51>");
				// network reachable: back to MainActivity asking it to disconnect
				Intent intentMain = new Intent(controller.context,
						MainActivity.class);
				intentMain.putExtra("type", 0);
				intentMain.putExtra("wantedOper", "disconnect");
				// CLEAR_TOP finishes any activities above an existing MainActivity in the task, so
				// the user lands on it rather than on a new copy stacked above.
				intentMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				controller.context.startActivity(intentMain);
			} else {
	    		AuthLogger.getInstance(controller.context);
	    		AuthLogger.logInfo(SecondAuthController.TAG, "\u53d6\u6d88--\u76d1\u542c-\u4e0d\u80fd\u8054\u7f51>");
				Intent intent = new Intent(controller.context, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				controller.context.startActivity(intent);
			}
		} else {
			// The WifiManager given to the controller may be null, so it is fetched here and
			// stored back on the controller for later use.
			if (controller.wifiManager == null) {
				controller.wifiManager = (WifiManager) controller.context
						.getSystemService(Context.WIFI_SERVICE);
			}
			WifiInfo wifiInfoDisc = controller.wifiManager.getConnectionInfo();
			// getConnectionInfo may return null. When it does not, the network id is disabled
			// before disconnect() so the system does not join it again on its own.
			if (wifiInfoDisc != null) {
				controller.wifiManager.disableNetwork(wifiInfoDisc
						.getNetworkId());
				controller.wifiManager.disconnect();
			}

			controller.accessPoint
					.getLocalHistory()
					.setType(
							controller.accessPoint
									.getLocalHistory().getType());
			// Persists the history through updateTypeByMac, using the history's own MAC as the
			// key.
			new WifiHistoryCache(controller.context).updateTypeByMac(controller.accessPoint
					.getLocalHistory().getMac(), controller.accessPoint
					.getLocalHistory());
		}
	}
}
