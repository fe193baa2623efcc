/*
 * Broadcast receiver that forwards every intent it receives to ReWifiListActivity.handleEvent,
 * together with the activity it was built for; the context argument is not passed on.
 */
package com.quararex.sdw.joinwi.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class WifiBroadcastReceiver2 extends BroadcastReceiver {
	final ReWifiListActivity activity;

	WifiBroadcastReceiver2(final ReWifiListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		ReWifiListActivity.handleEvent(activity, intent);
	}
}
