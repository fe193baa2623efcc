/*
 * Timer task run when waiting for the mobile data status times out. It stops the splash screen's
 * timers, then starts a ping check if mobile data is enabled, and otherwise sends the retry
 * message.
 */
package com.quararex.sdw.joinwi.ui;

import java.util.TimerTask;

import com.quararex.sdw.joinwi.wifi.util.LogUtils;

final class MobileDataStatusTask extends TimerTask {

	final ReSplashActivity splashActivity;

	MobileDataStatusTask(ReSplashActivity reSplashActivity) {
		this.splashActivity = reSplashActivity;
	}

	@Override
	public final void run() {
		LogUtils.warn(ReSplashActivity.TAG, "getMobileDataStatus timeout.");
		splashActivity.cancelTimers();

		// 判断移动网络状态，联网检测
		if (splashActivity.cmgr.getMobileDataEnabled()) {
			/*
			 * 启动检测联网
			 */
			LogUtils.info(ReSplashActivity.TAG,
					"initGetMobileStatus run getPingStatusTimer()");
			splashActivity.startPingCheck();
		} else {
			splashActivity.sendRetryMessage();
		}
	}
}
