/*
 * When the city lookup started by WifiMatchManager.syncProvince finishes parsing a location,
 * stores the current time under "execprov" in shared preferences.
 */
package com.quararex.sdw.joinwi.service.connection;

import android.content.Context;

import com.quararex.sdw.joinwi.task.SearchBelongCityTask;
import com.quararex.sdw.joinwi.wifi.util.SharedPreferencesUtil;

final class SyncProvinceTask extends SearchBelongCityTask {
	final WifiMatchManager matchManager;

	public SyncProvinceTask(WifiMatchManager wifimatchmanager, Context context) {
		super(context);
		matchManager = wifimatchmanager;
	}

	@Override
	protected final void onLocationParsed() {
		SharedPreferencesUtil.saveLong(matchManager.context,
				"execprov", System.currentTimeMillis());
	}
}
