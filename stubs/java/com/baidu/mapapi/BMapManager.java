/*
 * Stand-in for the Baidu map SDK's BMapManager (the SDK is not served). The stand-in has no map
 * engine or key server, so there is nothing to check the key against, to start or to stop.
 */
package com.baidu.mapapi;

import android.app.Application;

public class BMapManager {
	public BMapManager(Application application) {
	}

	public void init(String key, MKGeneralListener listener) {
	}

	public void start() {
	}

	public void stop() {
	}
}
