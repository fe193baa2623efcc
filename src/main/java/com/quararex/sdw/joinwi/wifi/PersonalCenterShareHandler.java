/*
 * Handler that, for any message it receives, logs and then calls showSummary on the activity held
 * by the share callback it was built from.
 */
package com.quararex.sdw.joinwi.wifi;

import android.os.Handler;
import android.os.Message;

import com.quararex.sdw.joinwi.wifi.util.LogUtils;

/**
 * 分享处理器
 * 
 *
 */
final class PersonalCenterShareHandler extends Handler {
	final PersonalCenterShareCallback callback;

	PersonalCenterShareHandler(final PersonalCenterShareCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		LogUtils.info("share", "handleMessage");

		PersonalCenterActivity.showSummary(callback.activity);
	}
}
