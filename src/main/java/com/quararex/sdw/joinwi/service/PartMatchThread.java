/*
 * A handler thread that, once its Looper is ready, refreshes the access-point list, but only while
 * WifiListHelper reports WiFi connected and SettingsManager.isAccessInternet returns true. It
 * converts the manager's cached scan results, merges them with the configured networks and
 * broadcasts them as event 1. Unlike MatchBroadcastTask it waits on no latch and leaves the
 * service refresh state unchanged.
 */
package com.quararex.sdw.joinwi.service;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Parcelable;

import com.quararex.sdw.joinwi.bin.LocalHistory;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.ui.WifiListHelper;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

import java.util.ArrayList;
import java.util.List;

final class PartMatchThread extends HandlerThread {

	final WifiRefreshManager service;

	PartMatchThread(WifiRefreshManager wifiScanner, String name) {
		super(name);
		service = wifiScanner;
	}

	@Override
	protected final void onLooperPrepared() {
		LogUtils.info(TAG, "doPartMatch");
		
		if(WifiListHelper.isWifiConnected(service.context) && 
				SettingsManager.isAccessInternet(service.context)) {
			Intent intent = new Intent();
			Bundle b = new Bundle();
			// 需要更新UI的列表, (即Result与LocalHistory的列表
			List list = new ArrayList();
			// sign is fixed to true, where MatchBroadcastTask passes the measured pingOk; this
			// path is reached only when both connection checks above pass.
			boolean sign = true;
			LogUtils.info(TAG, "matchProcess from " + LIST_KEY_SERVICE + "; sign = " + sign);
			// An empty or missing cache triggers a new scan, and the empty list is still
			// broadcast.
			if(service.getScanResults() == null || service.getScanResults().size() == 0){
				service.startActiveScan();
			}else{
				List results = service.getScanResults();
				ArrayList<ScanResult> ll = new ArrayList<ScanResult>(results);
				for (ScanResult result : ll) {
					XAccessPoint accessPoint = new XAccessPoint(result, new LocalHistory(result));
					list.add(accessPoint);
				}
				if(list.size() > 0) {
					List<WifiConfiguration> configList = service.wifiManager.getConfiguredNetworks();
					service.matcher.setConfigurations(configList);
					service.matcher.mergeAccessPoints(list, sign);
				}
			}
			b.putParcelableArrayList(LIST_KEY_SERVICE, (ArrayList<? extends Parcelable>)list);
			intent.putExtras(b);
			LogUtils.warn(TAG, "同步处理后. service主动刷新结束, 通知UI刷新.");
			WifiStateBroadcaster.getInstance().broadcast(1, intent);
		}
	}
	
	private static final String TAG = WifiRefreshManager.TAG;
	private static final String LIST_KEY_SERVICE = "serviceScanList";
}
