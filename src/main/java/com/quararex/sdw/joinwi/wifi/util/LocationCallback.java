package com.quararex.sdw.joinwi.wifi.util;

import android.location.Location;

/**
 * 获取手机当前位置信息的回调借口。
 * 
 * @see LocationHelper
 */
public interface LocationCallback {

	/**
	 * Called once per session on the Timer thread. l is null when no fix was found.
	 */
	void onLocationObtained(Location l);
}
