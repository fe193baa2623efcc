/*
 * Confirm button of the ignore dialog. It removes the saved network for this access point's
 * history entry, and only when that succeeds does it mark the entry as unknown Wi-Fi, clear its
 * cached password and show a toast.
 */
package com.quararex.sdw.joinwi.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.quararex.sdw.joinwi.bin.ConnectType;
import com.quararex.sdw.joinwi.cache.WifiHistoryCache;
import com.quararex.sdw.joinwi.wifi.util.WifiDisconnectUtil;

final class SecurityIgnoreListener implements DialogInterface.OnClickListener {
	final WifiInfoActivitySecurity security;

	SecurityIgnoreListener(WifiInfoActivitySecurity security) {
		this.security = security;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// getInstance gets the activity and WifiManager before the static removeNetwork call.
		WifiDisconnectUtil.getInstance(security, security.wifiManager);
		boolean removeNetwork = WifiDisconnectUtil.removeNetwork(security.accessPoint.getLocalHistory());
		if(removeNetwork) {
			WifiHistoryCache localWifiHistoryCache = new WifiHistoryCache(security);
			// The type is set before clearPassword, so the cache receives the entry already marked
			// UnknownWifi.
			security.accessPoint.getLocalHistory().setType(ConnectType.UnknownWifi);
			localWifiHistoryCache.clearPassword(security.accessPoint.getLocalHistory());
			Toast.makeText(security, "忽略此网络成功", Toast.LENGTH_SHORT).show();
		}
		
	}
}
