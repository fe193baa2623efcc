/*
 * Started service that launches a new CheckSmsThread for each start request carrying template and
 * script names, and stops itself and destroys the AuthWebManager instance when its TimeoutListener
 * callback fires. Clients cannot bind, since onBind returns null.
 */
package com.quararex.sdw.joinwi.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.quararex.sdw.joinwi.webview.secondauth.AuthWebManager;
import com.quararex.sdw.joinwi.webview.secondauth.script.chinanet2.TimeoutListener;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.SharedPreferencesUtil;

public class SACheckSMSMonitorService extends Service implements TimeoutListener {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public final void onTimeout(){
		LogUtils.error("CHECKWLAN","=finishFeedback().getOpenServiceBrowser().destroy();=");
		this.stopSelf();
		AuthWebManager.getInstance(this , this).destroy();
	} 
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent!=null){
			String templateName = intent.getStringExtra("templateName");
			String scriptName = intent.getStringExtra("scriptName");
			CheckSmsThread checkThread = new CheckSmsThread
					(this, "SACheckSMSMonitorService" + ".HandlerThread", templateName, scriptName);
					checkThread.start();
		}else{
			// The system passes a null intent when it restarts the service under the sticky
			// default that Service's onStartCommand returns; with no names to run, the
			// sa_waitcheck preference is set to false instead.
			LogUtils.error("CHECKWLAN","onStartCommand intent is null--->");
			SharedPreferencesUtil.saveBoolean(this, "sa_waitcheck", false);
		}
		 
		return super.onStartCommand(intent, flags, startId);
	}

}
