/*
 * Stand-in for the Baidu map SDK's MapActivity (the SDK is not served): the Activity that hosts a
 * MapView.
 */
package com.baidu.mapapi;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	/**
	 * The stand-in's MapView needs no engine, so the manager is not kept.
	 */
	public void initMapActivity(BMapManager manager) {
	}

	protected abstract boolean isRouteDisplayed();
}
