package com.quararex.sdw.joinwi.service;

import android.content.Context;

import java.util.List;

/**
 * Calls go to WifiRefreshManager state rather than what the method names say. sendCommand and
 * getSignalLevel use the connect state; setValue and getWifiState use the UI refresh state;
 * reset and getConnectionState use the service refresh state; startScan starts a partial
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
		return this.controller.getAps2();
	}

	public final void sendCommand(int wifiState) {
		this.controller.setConnectState(wifiState);
	}

	/**
	 * Callbacks are held by the WifiStateBroadcaster singleton, not by this binder.
	 */
	public final void registerCallback(WifiCallback cb) {
		WifiStateBroadcaster.getInstance().register(cb);
	}

	public final boolean setWifiEnabled(boolean arg) {
		return this.controller.getWifiManager().setWifiEnabled(arg);
	}

	public final int getSignalLevel() {
		return this.controller.getConnectState();
	}

	public final void setValue(int i) {
		this.controller.setUiRefreshState(i);
	}

	public final void unregisterCallback(WifiCallback cb) {
		WifiStateBroadcaster.getInstance().unregister(cb);
	}

	public final int getWifiState() {
		return this.controller.getUiRefreshState();
	}

	/**
	 * Puts the service refresh state back to 16 (refresh finished), the state it starts in.
	 */
	public final void reset() {
		this.controller.setServiceRefreshState(16);
	}

	public final int getConnectionState() {
		return this.controller.getServiceRefreshState();
	}

	public final void startScan() {
		this.controller.startPartMatch();
	}
}
