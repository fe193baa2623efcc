/*
 * Runs one AuthWebManager call on its own background thread for SAOpenSMSMonitorService. After
 * start(), onLooperPrepared runs on the new thread before its Looper begins looping; it loads the
 * saved login info through LoginHelper and passes it to execute with mode 1 and the template and
 * script names.
 */
package com.quararex.sdw.joinwi.service;

import android.os.HandlerThread;

import com.quararex.sdw.joinwi.webview.secondauth.AuthWebManager;
import com.quararex.sdw.joinwi.webview.secondauth.LoginHelper;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

final class OpenSmsThread extends HandlerThread {
	final SAOpenSMSMonitorService service;
	private final String templateName;
	private final String scriptName;

	OpenSmsThread(SAOpenSMSMonitorService service, String openThread2, String templateName, String scriptName) {
			super(openThread2);
			this.service = service;
			this.templateName = templateName;
			this.scriptName = scriptName;
	}

	@Override
	protected final void onLooperPrepared() {
		String[] data = LoginHelper.loadLoginInfo(service);
		LogUtils.warn(SAOpenSMSMonitorService.TAG , "--->SAOpenSMSMonitorService.onStartCommand<---templateName:" + templateName + ";scriptName:" + scriptName);
		AuthWebManager.getInstance(service, service).
				execute(1, templateName, scriptName, data);
	}
}
