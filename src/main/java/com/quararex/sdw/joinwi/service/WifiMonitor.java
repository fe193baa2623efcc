/*
 * Binder interface for the Wi-Fi service's eleven remote calls; WifiMonitorStub decodes them on
 * the service side and WifiMonitorProxy sends them from clients, each method under its own
 * transaction code.
 */
package com.quararex.sdw.joinwi.service;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public abstract interface WifiMonitor extends IInterface {
	/**
	 * Across processes the elements must be XAccessPoint, the type the proxy reads back.
	 */
	public abstract List getAccessPoints() throws RemoteException;

	public abstract void sendCommand(int paramInt) throws RemoteException;

	public abstract void registerCallback(WifiCallback paramWifiCallback)
			throws RemoteException;

	public abstract boolean setWifiEnabled(boolean paramBoolean)
			throws RemoteException;

	public abstract int getSignalLevel() throws RemoteException;

	public abstract void setValue(int paramInt) throws RemoteException;

	public abstract void unregisterCallback(WifiCallback paramWifiCallback)
			throws RemoteException;

	public abstract int getWifiState() throws RemoteException;

	public abstract void reset() throws RemoteException;

	public abstract int getConnectionState() throws RemoteException;

	public abstract void startScan() throws RemoteException;
}
