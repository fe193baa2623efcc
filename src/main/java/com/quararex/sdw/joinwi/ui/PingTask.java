/*
 * Background task that creates a NetworkPinger for the activity, with itself as the PingCallback.
 * It stores the pinger in activity.remoteCallback and starts it. A ping status of 1 shows the
 * internet-connected toast through the activity.
 */
package com.quararex.sdw.joinwi.ui;

import android.os.AsyncTask;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.service.connection.NetworkPinger;
import com.quararex.sdw.joinwi.service.connection.PingCallback;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

final class PingTask extends AsyncTask<String, String, String> implements
		PingCallback {
	final ReWifiListActivity activity;

	PingTask(ReWifiListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(int pingCount) {
		LogUtils.warn(ReWifiListActivity.TAG, "PingTask pingStatus = " + pingCount);
		// Any other status is only logged.
		if (pingCount == 1) {
			final String msg = activity.getResources().getString(
					R.string.wifilist_internet_connected);
			LogUtils.warn(ReWifiListActivity.TAG, "processPingSuccess");
			activity.sendToastMessage(msg);
		}
	}

	@Override
	protected final String doInBackground(String... params) {
		activity.remoteCallback = new NetworkPinger(activity, this);
		activity.remoteCallback.start();
		return null;
	}
}
