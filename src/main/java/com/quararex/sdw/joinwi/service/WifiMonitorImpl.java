package com.quararex.sdw.joinwi.service;

import android.content.Context;

import java.util.List;

/**
 * Calls go to WifiRefreshManager state rather than what the method names say. enableNetwork and
 * getSignalLevel use the connect state; disableNetwork and getWifiState use the UI refresh state;
 * removeNetwork and getConnectionState use the service refresh state; startScan starts a partial
 * match.
 */
public final class WifiMonitorImpl extends WifiMonitorStub {

	private WifiRefreshManager controller = null;

	private Context context = null;

	public WifiMonitorImpl(Context context, WifiRefreshManager controller) {
		super();
		this.context = context;
		this.controller = controller;
	}

	public final List getAccessPoints() {
		return this.controller.getAccessPoints();
	}

	public final void enableNetwork(int wifiState) {
		this.controller.setConnectState(wifiState);
	}

	/**
	 * Callbacks are held by the WifiStateBroadcaster singleton, not by this binder.
	 */
	public final void registerCallback(WifiCallback cb) {
		WifiStateBroadcaster.getInstance().register(cb);
	}

	public final boolean setWifiEnabled2(boolean arg) {
		return this.controller.getWifiManager().setWifiEnabled(arg);
	}

	public final int getSignalLevel() {
		return this.controller.getConnectState();
	}

	public final void disableNetwork(int i) {
		this.controller.setUiRefreshState(i);
	}

	public final void unregisterCallback(WifiCallback cb) {
		WifiStateBroadcaster.getInstance().unregister(cb);
	}

	public final int getWifiState() {
		return this.controller.getUiRefreshState();
	}

	public final void removeNetwork(int i) {
		this.controller.setServiceRefreshState(i);
	}

	public final int getConnectionState() {
		return this.controller.getServiceRefreshState();
	}

	public final void startScan() {
		this.controller.startPartMatch();
	}
}
