/*
 * Waits until the GPS/ping callbacks have counted the shared latch down to zero. It then turns the
 * manager's cached scan results into access-point entries and merges them with the configured
 * networks, passing the measured pingOk. The list is broadcast as event 1 and the service refresh
 * is marked finished (state 16).
 */
package com.quararex.sdw.joinwi.service;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.os.Bundle;
import android.os.Parcelable;

import com.quararex.sdw.joinwi.bin.LocalHistory;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

final class MatchBroadcastTask implements Runnable {

	final WifiRefreshManager service;
	
    private CountDownLatch latch;
	public MatchBroadcastTask(WifiRefreshManager wifiScanner, CountDownLatch latch) {
		service = wifiScanner;
		this.latch = latch;
	}

	@Override
	public final void run() {
		try {
			// If interrupted, the stack trace is printed and the task carries on with whatever
			// pingOk holds at that moment.
			latch.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		LogUtils.warn(TAG, "同步处理结束，开始match和广播 mPingOk = " + service.pingOk);
		Intent intent = new Intent();
		Bundle b = new Bundle();
		
		// 需要更新UI的列表, (即Result与LocalHistory的列表
		List list = new ArrayList();
		boolean sign = service.pingOk;
		LogUtils.info(TAG, "matchProcess from " + LIST_KEY_SERVICE + "; sign = " + sign);
		// With no cached results a new scan is requested, and an empty list is still broadcast
		// below.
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
				// Saved configurations are fetched fresh for each merge and handed to the matcher
				// before mergeAccessPoints gets the entries and the ping flag.
				List<WifiConfiguration> configList = service.wifiManager.getConfiguredNetworks();
				service.matcher.setConfigurations(configList);
				service.matcher.mergeAccessPoints(list, sign);
			}
		}
		b.putParcelableArrayList(LIST_KEY_SERVICE, (ArrayList<? extends Parcelable>)list);
		intent.putExtras(b);
		LogUtils.warn(TAG, "同步处理后. service主动刷新结束, 通知UI刷新.");
		WifiStateBroadcaster.getInstance().broadcast(1, intent);
		// The receiver only starts a new service refresh while this state is 16, so resetting it
		// here allows the next scan result to start one.
		service.setServiceRefreshState(16);
	}
	
	private static final String TAG = WifiRefreshManager.TAG;
	private static final String LIST_KEY_SERVICE = "serviceScanList";

}
