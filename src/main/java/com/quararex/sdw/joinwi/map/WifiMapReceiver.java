/*
 * Broadcast receiver that, for any intent it gets, shows the controller's loading dialog and
 * starts a search at the map centre, without reading the intent's action or extras.
 */
package com.quararex.sdw.joinwi.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class WifiMapReceiver extends BroadcastReceiver {

	final WifiMapViewController controller;
	
	WifiMapReceiver(WifiMapViewController controller) {
		this.controller = controller;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		controller.showLoadingDialog();
		controller.searchAtMapCenter();
	}

}
