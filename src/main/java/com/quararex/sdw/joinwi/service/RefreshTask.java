/*
 * A timer task the manager runs every 60 seconds. It requests a scan when WiFi is enabled and only
 * logs the state otherwise; the results arrive later through the receiver's scan-results
 * broadcast.
 */
package com.quararex.sdw.joinwi.service;

import android.net.wifi.WifiManager;

import java.util.TimerTask;

import com.quararex.sdw.joinwi.wifi.util.LogUtils;

final class RefreshTask extends TimerTask {
	
	final WifiRefreshManager service;
	
	RefreshTask(WifiRefreshManager refreshManager) {
		service = refreshManager;
	}

	@Override
	public final void run() {

		long startTime=System.currentTimeMillis();
		int wifiState = service.wifiManager.getWifiState();
		long endTime=System.currentTimeMillis();
		LogUtils.info(TAG, "task() getWifiState, cost:" + (endTime - startTime) + "; wifiState:" + wifiState);
		
		if(wifiState != WifiManager.WIFI_STATE_ENABLED) {
			LogUtils.info(TAG, "task() wifiState = " + wifiState);
		}
		else {
			LogUtils.info(TAG, "task() startScanActive()");
			service.wifiManager.startScan();
		}
	}

	private static final String TAG = WifiRefreshManager.TAG;

}
