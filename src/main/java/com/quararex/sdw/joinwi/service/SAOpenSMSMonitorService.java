/*
 * Started service that launches a new OpenSmsThread for each start request carrying template and
 * script names, and stops itself and destroys the AuthWebManager instance when onTimeout fires.
 * Its TAG also names the worker thread and labels OpenSmsThread's log lines.
 */
package com.quararex.sdw.joinwi.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.quararex.sdw.joinwi.webview.secondauth.AuthWebManager;
import com.quararex.sdw.joinwi.webview.secondauth.script.chinanet2.TimeoutListener;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.SharedPreferencesUtil;

public class SAOpenSMSMonitorService extends Service implements TimeoutListener {

	@Override
	public IBinder onBind(Intent intent) {
		// Only logs the template name; returning null means clients cannot bind.
		String templateName = intent.getStringExtra("templateName");
		LogUtils.warn(TAG, "--->SAOpenSMSMonitorService.onBind<---start--->" + templateName);
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtils.warn(TAG, "--->SAOpenSMSMonitorService.onCreate<---start--->");
	}

	@Override
	public final void onTimeout() {
		LogUtils.warn(TAG, "SAOpenSMSMonitorService--->stop");
		this.stopSelf();
		AuthWebManager.getInstance(this, this).destroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		if (intent != null) {
			String templateName = intent.getStringExtra("templateName");
			String scriptName = intent.getStringExtra("scriptName");
			OpenSmsThread openThread = new OpenSmsThread(this, TAG
					+ ".HandlerThread", templateName, scriptName);

			openThread.start();
		}else{
			// The system passes a null intent when it restarts the service under the sticky
			// default that Service's onStartCommand returns; nothing can run then, so the
			// sa_waitopen preference is set to false.
			LogUtils.error(TAG, "onStartCommand intent is null--->");
			SharedPreferencesUtil.saveBoolean(this, "sa_waitopen", false);
		}

		return super.onStartCommand(intent, flags, startId);
	}
	static final String TAG = SAOpenSMSMonitorService.class.getSimpleName();

}
