package com.quararex.sdw.joinwi.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.quararex.sdw.joinwi.service.WifiService;
import com.quararex.sdw.joinwi.wifi.MainActivity;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

/**
 * Splash screen handler. Only message 4097 is acted on; every other message is ignored.
 */
final class SplashHandler extends Handler {
	final ReSplashActivity splashActivity;

	SplashHandler(ReSplashActivity splashActivity) {
		this.splashActivity = splashActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 4097:
			/*
			 * 启动服务；跳转到程序主界面
			 */
			splashActivity.startService(new Intent(splashActivity,
					WifiService.class));
			LogUtils.warn(ReSplashActivity.TAG, "startService.");
			// Timers are stopped, and the mobile data and WiFi switches made while checking are
			// undone before leaving. startActivity still works right after finish().
			splashActivity.cancelTimers();
			splashActivity.disableMobileData();
			splashActivity.reOpenWifi();
			LogUtils.warn(ReSplashActivity.TAG, "start MainActivity.");
			splashActivity.finish();
			splashActivity.startActivity(new Intent(splashActivity,
					MainActivity.class));

			break;

		default:
			break;
		}
	}
}
