/*
 * Constructing this object starts the whole check. A latch of count 2 is shared by two new
 * threads: GpsPingTask counts it down from its callbacks, and MatchBroadcastTask waits on it
 * before matching and broadcasting.
 */
package com.quararex.sdw.joinwi.service;

import android.content.Context;

import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.util.concurrent.CountDownLatch;

/**
 * 新开线程和主线程同步操作
 */
final class ScanGpsPingMatchTask {

	final WifiRefreshManager service;

	public ScanGpsPingMatchTask(WifiRefreshManager manager, Context context) {
		service = manager;
		
		this.context = null;
		this.context = context;
		LogUtils.info(TAG, "ScanGPSPingMatchTask latch");
		CountDownLatch latch = new CountDownLatch(2);
		new Thread(new GpsPingTask(manager, latch, this.context)).start();
		new Thread(new MatchBroadcastTask(manager, latch)).start();
	}

	private Context context;

	private static final String TAG = WifiRefreshManager.TAG;

}
