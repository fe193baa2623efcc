/*
 * Stand-in for the Baidu map SDK's MKGeneralListener (the SDK is not served): network and key
 * errors of the map engine.
 */
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int error);

	void onGetPermissionState(int error);
}
