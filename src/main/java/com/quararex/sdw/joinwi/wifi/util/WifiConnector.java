package com.quararex.sdw.joinwi.wifi.util;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.quararex.sdw.joinwi.bin.LocalHistory;
import com.quararex.sdw.joinwi.bin.XAccessPoint;

import java.util.List;

/**
 * Connects the phone to an access point through WifiManager.
 */
public final class WifiConnector {
	private final WifiManager wifiManager;

	public WifiConnector(Context context) {
		this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * Connects to the access point's saved network. Without one (network id -1) its configuration
	 * is built from the history (SSID, security, password, WEP key index 1-4), saved over a saved
	 * network of the same SSID or added, and the new id is kept on the history.
	 */
	public boolean connect(XAccessPoint ap) {
		LocalHistory history = ap.getLocalHistory();
		int networkId = history.getNetworkId();
		if (networkId == -1) {
			WifiConfiguration config = buildConfiguration(history);
			WifiConfiguration saved = findConfiguration(wifiManager, history.getSsid());
			if (saved != null) {
				config.networkId = saved.networkId;
				networkId = wifiManager.updateNetwork(config);
			} else {
				networkId = wifiManager.addNetwork(config);
			}
			LogUtils.info("WifiConnector", "connect " + history.getSsid() + ", networkId = " + networkId);
			if (networkId == -1) {
				return false;
			}
			history.setNetworkId(networkId);
		}
		return connectToNetwork(networkId);
	}

	/**
	 * Enables the network alone (the others are disabled), saves and reconnects.
	 */
	public boolean connectToNetwork(int networkId) {
		boolean enabled = wifiManager.enableNetwork(networkId, true);
		wifiManager.saveConfiguration();
		wifiManager.reconnect();
		return enabled;
	}

	/**
	 * The saved network whose SSID is the given one in quotes, or null.
	 */
	static WifiConfiguration findConfiguration(WifiManager wifiManager, String ssid) {
		List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
		if (configs != null) {
			for (WifiConfiguration config : configs) {
				if (XAccessPoint.quote(ssid).equals(config.SSID)) {
					return config;
				}
			}
		}
		return null;
	}

	private static WifiConfiguration buildConfiguration(LocalHistory history) {
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = XAccessPoint.quote(history.getSsid());
		config.hiddenSSID = history.isHiddenSSID();
		String password = history.getPassword();
		switch (history.getSecurity()) {
		case 1: // wep
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
			if (!TextUtils.isEmpty(password)) {
				int index = history.getWepTxKeyIndex() - 1;
				int length = password.length();
				// hex keys of WEP-40, WEP-104 and WEP-232 go in as they are
				if ((length == 10 || length == 26 || length == 58) && password.matches("[0-9A-Fa-f]*")) {
					config.wepKeys[index] = password;
				} else {
					config.wepKeys[index] = XAccessPoint.quote(password);
				}
				config.wepTxKeyIndex = index;
			}
			break;
		case 2: // wpa
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			if (!TextUtils.isEmpty(password)) {
				config.preSharedKey = password.matches("[0-9A-Fa-f]{64}") ? password : XAccessPoint.quote(password);
			}
			break;
		default: // none
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			break;
		}
		return config;
	}
}
