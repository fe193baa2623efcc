package com.quararex.sdw.joinwi.wifi.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public final class WifiUtils {

	/**
	 * The signal level in numLevels steps, from 0 at -100 dBm or below to numLevels - 1 at -55 dBm
	 * or above.
	 */
	public static int rssiToQuality(int rssi, int numLevels) {
		if (rssi <= -100) {
			return 0;
		}
		if (rssi >= -55) {
			return numLevels - 1;
		}
		return (rssi + 100) * (numLevels - 1) / 45;
	}

	/**
	 * The dotted IP address of this phone on the network ssid, or "" when it is not connected to
	 * that network.
	 */
	public static String getCurrentIp(WifiManager wifiManager, String ssid) {
		WifiInfo info = wifiManager.getConnectionInfo();
		if (info == null || ssid == null || !ssid.equals(info.getSSID().replace("\"", ""))) {
			return "";
		}
		int ip = info.getIpAddress();
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
