package com.quararex.sdw.joinwi.wifi.util;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.quararex.sdw.joinwi.bin.LocalHistory;
import com.quararex.sdw.joinwi.bin.XAccessPoint;

import java.util.List;

/**
 * Looks up and forgets the phone's saved networks. getInstance gives the WifiManager that the
 * static methods use, so it is called before them.
 */
public final class WifiDisconnectUtil {
	private static WifiDisconnectUtil instance;

	private WifiManager wifiManager;

	private WifiDisconnectUtil() {
	}

	public static synchronized WifiDisconnectUtil getInstance(Context context, WifiManager wifiManager) {
		if (instance == null) {
			instance = new WifiDisconnectUtil();
		}
		instance.wifiManager = wifiManager;
		return instance;
	}

	/**
	 * Removes every saved network with the history's SSID and saves; the history's network id
	 * becomes -1. False when none was removed.
	 */
	public static boolean removeNetwork(LocalHistory history) {
		WifiManager wifiManager = instance.wifiManager;
		boolean removed = false;
		List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
		if (configs != null) {
			for (WifiConfiguration config : configs) {
				if (XAccessPoint.quote(history.getSsid()).equals(config.SSID)
						&& wifiManager.removeNetwork(config.networkId)) {
					removed = true;
				}
			}
		}
		if (removed) {
			wifiManager.saveConfiguration();
			history.setNetworkId(-1);
		}
		LogUtils.info("WifiDisconnectUtil", "removeNetwork " + history.getSsid() + ": " + removed);
		return removed;
	}

	public static boolean isSavedNetwork(String ssid) {
		return WifiConnector.findConfiguration(instance.wifiManager, ssid) != null;
	}
}
