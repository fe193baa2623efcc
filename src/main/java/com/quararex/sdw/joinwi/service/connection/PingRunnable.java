package com.quararex.sdw.joinwi.service.connection;

import com.quararex.sdw.joinwi.wifi.util.LogUtils;

/**
 * The task that schedulePing repeats: pings once through the shared PingManager, labelled
 * "scheduledPing()." plus the tag, e.g. "scheduledPing().x".
 */
final class PingRunnable implements Runnable {
	private final String tag;
	private final PingManager service;

	PingRunnable(PingManager pingmanager, String as) {
		service = pingmanager;
		tag = as;
	}

	public final void run() {
		LogUtils.tmpInfo(PingManager.TAG,
				"schedulePing--->schedulePing--->schedulePing--->start");
		service.ping((new StringBuilder("scheduledPing().")).append(
				tag).toString());
		LogUtils.tmpInfo(PingManager.TAG,
				"schedulePing--->schedulePing--->schedulePing--->stop");
	}
}
