/*
 * Turns Wi-Fi broadcast intents into calls on abstract hooks that a subclass fills in. onReceive
 * matches the intent action against six WifiManager actions and calls one hook per match; any
 * other action does nothing. Supplicant-state and network-state changes both arrive through
 * onSupplicantStateChanged, told apart by its last argument, "supplicant" or "network".
 */
package com.quararex.sdw.joinwi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public abstract class WifiBroadcastReceiver extends BroadcastReceiver {
	public abstract void onWifiStateChanged();

	public abstract void onScanResults();

	public abstract void onNetworkIdsChanged();

	public abstract void onSupplicantStateChanged(
			NetworkInfo.DetailedState state, String parameter,
			int errorcode, String detailedStateStr);

	/**
	 * 信号强度改变
	 */
	public abstract void onRssiChanged();

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();

		// 当前WIFI状态
		if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {/*
																	 * 当前WIFI状态
																	 * 已disables、
																	 * disabling
																	 * 、enables、
																	 * enabling和
																	 * unknown
																	 */
			int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
					WifiManager.WIFI_STATE_UNKNOWN);
			onWifiStateChanged();
		} else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
			onScanResults();
		} else if (WifiManager.NETWORK_IDS_CHANGED_ACTION.equals(action)) {
			onNetworkIdsChanged();
		} else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
			// The supplicant state is mapped to a NetworkInfo.DetailedState via
			// WifiInfo.getDetailedStateOf, and its raw name goes in as the parameter; a missing
			// error extra reads as 0.
			SupplicantState state = (SupplicantState) intent
					.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
			int errorcode = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0);
			onSupplicantStateChanged(WifiInfo.getDetailedStateOf(state),
					state.toString(), errorcode, "supplicant");
		} else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
			NetworkInfo info = intent
					.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			// Network-state changes carry no supplicant name or error code, so an empty parameter
			// and error code 0 are passed.
			onSupplicantStateChanged(info.getDetailedState(), "", 0, "network");

			// WIFI信号强度变化
		} else if (WifiManager.RSSI_CHANGED_ACTION.equals(action)) {
			onRssiChanged();
		}

	}
}
