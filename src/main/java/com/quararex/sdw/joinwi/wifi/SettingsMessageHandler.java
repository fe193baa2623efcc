/*
 * Applies settings switches from messages: 24578 and 24579 turn the wifihistory flag on or off,
 * and 24580 and 24581 turn net flow statistics on or off, each updating AppSettings and saving the
 * choice to shared preferences.
 */
package com.quararex.sdw.joinwi.wifi;

import android.os.Handler;
import android.os.Message;

import com.quararex.sdw.joinwi.wifi.util.AppSettings;
import com.quararex.sdw.joinwi.wifi.util.SharedPreferencesUtil;

final class SettingsMessageHandler extends Handler {
	final SettingsActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	SettingsMessageHandler(final SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message message) {
		switch (message.what) {
		case 24578:
			AppSettings.locationEnabled = true;
			// Turning on also sets preferredNetworkType to -1; turning off leaves it unchanged.
			AppSettings.preferredNetworkType = -1;
			SharedPreferencesUtil.saveBoolean(activity, "wifihistory", true);
			break;
		case 24579:
			AppSettings.locationEnabled = false;
			SharedPreferencesUtil.saveBoolean(activity, "wifihistory", false);
			break;
		case 24580:
			AppSettings.gpsOpened = true;
			// saveStartFlow runs only when enabling; disabling does not touch cacheUtil.
			activity.cacheUtil.saveStartFlow();
			SharedPreferencesUtil.saveBoolean(activity,
					AppSettings.KEY_NET_FLOW_STATISTICS, true);
			break;
		case 24581:
			AppSettings.gpsOpened = false;
			SharedPreferencesUtil.saveBoolean(activity,
					AppSettings.KEY_NET_FLOW_STATISTICS, false);
			break;
		default:
			break;
		}
	}
}
