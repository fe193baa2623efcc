/*
 * Pull-to-refresh handler. With WiFi off it shows the prompt and a toast and stops; otherwise it
 * starts one rescan unless a refresh is already running.
 */
package com.quararex.sdw.joinwi.ui;

import com.quararex.sdw.joinwi.listview.OnRefreshListener;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

final class PullRefreshListener implements OnRefreshListener {
	final ReWifiListActivity activity;

	PullRefreshListener(final ReWifiListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		boolean enabled = activity.wifiManager.isWifiEnabled();
		if (!enabled) {
			activity.promptLayout.setVisibility(android.view.View.VISIBLE);
			activity.sendToastMessage("请检查你的wifi是否已开启");
			return;
		}
		// refreshing is set right after the scan starts, so pulls made during a running refresh do
		// nothing until the flag is cleared.
		if (!activity.refreshing) {
			LogUtils.info(ReWifiListActivity.TAG, "下拉刷新 start");
			activity.scanAgain();
			activity.refreshing = true;
			activity.startWifiOperation(4105);
		}
	}
}
