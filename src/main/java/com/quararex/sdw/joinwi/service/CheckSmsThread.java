/*
 * Runs one AuthWebManager call on its own background thread: once start() has prepared the
 * thread's Looper, onLooperPrepared runs on that thread, calls execute with mode 2, the template
 * and script names and no login data, and logs the returned string.
 */
package com.quararex.sdw.joinwi.service;

import android.os.HandlerThread;

import com.quararex.sdw.joinwi.webview.secondauth.AuthWebManager;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

final class CheckSmsThread extends HandlerThread {
	final SACheckSMSMonitorService service;
	private final String templateName;
	private final String scriptName;
	CheckSmsThread(SACheckSMSMonitorService service, String checkThread2, String templateName, String scriptName) {
			super(checkThread2);
			this.service = service;
			this.templateName = templateName;
			this.scriptName = scriptName;
	}

	@Override
	protected final void onLooperPrepared() {
		LogUtils.error("CHECKWLAN", "-----TYPE_CHECK_SERVICE-----　");
		String result = AuthWebManager.getInstance(service, service).execute(2, templateName, scriptName, null);
		LogUtils.error("CHECKWLAN", "-----statues-----　" + result);
	}
}
