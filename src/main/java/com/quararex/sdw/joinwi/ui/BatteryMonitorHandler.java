/*
 * Handler that turns WiFi off after a delay. scheduleCheck posts an empty message 0, delayed by
 * the minutes held in AppSettings.lastErrorCode, and cancelCheck removes it. handleMessage
 * disables WiFi through the activity's WifiManager if WiFi is still on.
 */
package com.quararex.sdw.joinwi.ui;

import android.os.Handler;
import android.os.Message;

import com.quararex.sdw.joinwi.wifi.util.AppSettings;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

public final class BatteryMonitorHandler extends Handler {
	final ReWifiListActivity activity;

	public BatteryMonitorHandler(ReWifiListActivity activity) {
		this.activity = activity;
	}

	// schedules switching WiFi off after the configured number of minutes
	final void scheduleCheck() {
		final int i = AppSettings.lastErrorCode;
		if (i != 0) {
			LogUtils.error(
					ReWifiListActivity.TAG,
					new StringBuilder()
							.append("[BatteryMonitor]Constants.isAutoSearch=")
							.append(AppSettings.uploadInProgress)
							.append("; i:").append(i)
							.append("; Scanner").toString());
			// The delay is minutes times 60000 ms, so 5 gives 300000 ms. A value of 0 posts
			// nothing, and repeated calls queue extra messages.
			this.sendEmptyMessageDelayed(0, 1000 * 60 * i);
		}
	}

	final void cancelCheck() {
		removeMessages(0);
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		LogUtils.error(
				ReWifiListActivity.TAG,
				new StringBuilder()
						.append("[BatteryMonitor]wifiManager.isWifiEnabled() = ")
						.append(activity.wifiManager.isWifiEnabled())
						.toString());
		if (activity.wifiManager.isWifiEnabled())
			activity.wifiManager.setWifiEnabled(false);
	}
}
