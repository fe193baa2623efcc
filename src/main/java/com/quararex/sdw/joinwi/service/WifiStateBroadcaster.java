package com.quararex.sdw.joinwi.service;

import android.content.Intent;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

/**
 * Broadcasts wifi events to the registered callbacks.
 */
public final class WifiStateBroadcaster {

	/**
	 * Get an instance of WifiStateBroadcaster
	 */
	public static synchronized WifiStateBroadcaster getInstance() {
		if(instance == null){
			instance = new WifiStateBroadcaster();
		}
		return instance;
	}

	/**
	 * Synchronized because RemoteCallbackList allows only one broadcast at a time, and a nested
	 * beginBroadcast throws IllegalStateException.
	 */
	public final synchronized boolean broadcast(int event, Intent intent) {
		
		final int N = listeners.beginBroadcast();
		int failed = 0;
		for (int i = 0; i < N; i++) {
			try {
				((WifiCallback) listeners.getBroadcastItem(i)).onWifiEvent(event, intent);
			} catch (RemoteException e) {
				// 出现异常时记录并继续广播
				Log.w("WifiStateBroadcaster", "Failed to deliver wifi event " + event, e);
				failed++;
			}
		}
		// Placed after the loop, so each beginBroadcast is always paired with finishBroadcast.
		listeners.finishBroadcast();
		// True only if every listener was called without a RemoteException. With no listeners, N
		// is 0 and the result is true.
		return failed == 0;
	}

	/**Register a callback instance*/
	public final boolean register(WifiCallback c) {
		return listeners.register(c);
	}

	/**Unregister a callback instance.*/
	public final boolean unregister(WifiCallback c) {
		return listeners.unregister(c);
	}

	/** The instance of {@link WifiStateBroadcaster} */
	private static WifiStateBroadcaster instance = null;
	/** The actual receiver list */
	private final RemoteCallbackList listeners = new RemoteCallbackList();
}
