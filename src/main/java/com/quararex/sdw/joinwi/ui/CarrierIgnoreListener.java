/*
 * Confirm button of an ignore dialog: it asks WifiDisconnectUtil to remove the saved network for
 * the access point's history entry.
 */
package com.quararex.sdw.joinwi.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.quararex.sdw.joinwi.wifi.util.WifiDisconnectUtil;

final class CarrierIgnoreListener implements DialogInterface.OnClickListener {
	final WifiInfoActivityCarrier carrier;

	CarrierIgnoreListener(WifiInfoActivityCarrier carrier) {
		this.carrier = carrier;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// getInstance gets the activity and its WifiManager before the static removeNetwork call;
		// its return value isn't kept.
		WifiDisconnectUtil.getInstance(carrier, carrier.wifiManager);
		boolean removeNetwork = WifiDisconnectUtil.removeNetwork(carrier.accessPoint.getLocalHistory());
		// A false result shows nothing.
		if (removeNetwork) {
			Toast.makeText(carrier, "忽略此网络成功", Toast.LENGTH_SHORT).show();
		}
	}
}
