/*
 * Bound service that hands every client the same WifiMonitorImpl binder, backed by one
 * WifiRefreshManager that lives as long as the service. onCreate also constructs a SettingsManager
 * and fetches the PingManager instance without keeping either, then calls describeState; onDestroy
 * releases the manager.
 */
package com.quararex.sdw.joinwi.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.quararex.sdw.joinwi.service.connection.PingManager;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

public class WifiService extends Service {

	private static final String TAG = WifiService.class.getSimpleName();
	private WifiRefreshManager controller = new WifiRefreshManager(this);
	private WifiMonitorStub binder = new WifiMonitorImpl(this, controller);

	public WifiService() {
	}

	/**
	 * 异步服务绑定通知,返回一个通道
	 */
	@Override
	public IBinder onBind(Intent paramIntent) {
		return this.binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		new SettingsManager(this, TAG);
		PingManager.getInstance(TAG, this);
		LogUtils.info(TAG, TAG + " onCreate");
		controller.describeState();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.info(TAG, TAG + " onDestory");
		controller.release();
	}
}
