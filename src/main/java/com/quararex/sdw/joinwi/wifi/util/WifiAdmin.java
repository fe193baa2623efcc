package com.quararex.sdw.joinwi.wifi.util;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.quararex.sdw.joinwi.ui.WifiListHelper;

public final class WifiAdmin {
	private final Context context;
	private final WifiManager wifiManager;

	public WifiAdmin(Context context) {
		this.context = context;
		this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	}

	public boolean isWifiEnabled() {
		return wifiManager.isWifiEnabled();
	}

	public void disableWifi() {
		wifiManager.setWifiEnabled(false);
	}

	public boolean isWifiConnected() {
		return WifiListHelper.isWifiConnected(context);
	}
}
