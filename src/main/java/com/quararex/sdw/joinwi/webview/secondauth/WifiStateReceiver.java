package com.quararex.sdw.joinwi.webview.secondauth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes every Wi-Fi broadcast it is registered for straight to the controller's connWiFiSuccess,
 * reached through the thread that created it.
 */
final class WifiStateReceiver extends BroadcastReceiver
{
	final WifiConnectThread thread;

	WifiStateReceiver(WifiConnectThread thread)
	{
		this.thread = thread;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		thread.owner.connWiFiSuccess(intent);
	}
}
