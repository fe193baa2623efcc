/*
 * Forgets the selected network when the ignore dialog is confirmed. It removes the saved network,
 * may clear the cached password, then rescans and clears the connection info in the list activity.
 * The dialog is dismissed whether or not the removal succeeded.
 */
package com.quararex.sdw.joinwi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.quararex.sdw.joinwi.bin.ConnectType;
import com.quararex.sdw.joinwi.cache.WifiHistoryCache;
import com.quararex.sdw.joinwi.ui.ReWifiListActivity;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.WifiDisconnectUtil;

final class IgnoreConfirmListener implements OnClickListener {
	final WifiActionDialogs wifiActionDialogs;
	private final Dialog dialog;

	IgnoreConfirmListener(WifiActionDialogs wifiActionDialogs, Dialog dialog) {
		this.wifiActionDialogs = wifiActionDialogs;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Context context = wifiActionDialogs.context;
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// The returned instance is not kept; the static removeNetwork call comes right after.
		WifiDisconnectUtil.getInstance(context, wm);
		boolean result = WifiDisconnectUtil.removeNetwork(wifiActionDialogs.accessPoint.getLocalHistory());
		// On a false result nothing is changed or shown, and only the dismiss at the end runs.
		if (result) {
			LogUtils.warn(WifiActionDialogs.TAG, "mCurrentAp.getHistroy().getPwdToServer() = " + wifiActionDialogs.accessPoint.getLocalHistory().getPwdToServer());
			// Only pwdToServer values 1 and 3 keep the stored password. Any other value, for
			// example 0 or 2, resets the type to UnknownWifi and clears the cached password.
			if (wifiActionDialogs.accessPoint.getLocalHistory().getPwdToServer() == 1 || wifiActionDialogs.accessPoint.getLocalHistory().getPwdToServer() == 3) {
				// 聚点共享不删除服务器下发的密码
				LogUtils.warn(WifiActionDialogs.TAG, "聚点共享，本软件不删除服务器下发的密码");
			} else {
				WifiHistoryCache historyCache = new WifiHistoryCache(context);
				wifiActionDialogs.accessPoint.getLocalHistory().setType(ConnectType.UnknownWifi);
				historyCache.clearPassword(wifiActionDialogs.accessPoint.getLocalHistory());
			}
			// Both calls below cast the context, so it must be a ReWifiListActivity.
			Toast.makeText(context, "忽略此网络成功", Toast.LENGTH_SHORT).show();
			((ReWifiListActivity) context).scanAgain();
			((ReWifiListActivity) context).clearConnectInfo();
		}
		dialog.dismiss();
	}
}
