/*
 * Application subclass that adds nothing beyond the default onCreate.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.Application;

/**
 * Application类
 */
public class JoinWiApplication extends Application {
	
	@Override
	public void onCreate(){
		super.onCreate();
	}
	

}
