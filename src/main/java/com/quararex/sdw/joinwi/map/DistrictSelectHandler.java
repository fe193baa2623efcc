/*
 * Drives the district selection screen from messages. Message 0 looks up the districts of
 * activity.currentCityInfo, and its callback fills districtList. Message 1 searches business areas
 * for the current selection while a loading dialog is shown.
 */
package com.quararex.sdw.joinwi.map;

import android.os.Handler;
import android.os.Message;

import com.quararex.sdw.joinwi.task.SearchBusinessAreaByDistrictTask;
import com.quararex.sdw.joinwi.task.SearchDistrictByCity;
import com.quararex.sdw.joinwi.ui2.LoadingDialog;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

final class DistrictSelectHandler extends Handler {
	final WifiMapSelectDistrictActivity activity;

	DistrictSelectHandler(WifiMapSelectDistrictActivity selectdistrictactivity) {
		this.activity = selectdistrictactivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// This runs for every message, unknown ones included, so currentCityInfo must be set
		// before anything is sent.
		activity.currentDistrictView.setText(activity.currentCityInfo.getPhone());
		switch (msg.what) {
			case 0:
				LogUtils.error(WifiMapSelectDistrictActivity.TAG,
						"WifiMapSelectDistrictActivity---handleMessage--->getCityCode" + activity.currentCityInfo.getName()
								+ ";getCityName:" + activity.currentCityInfo.getCode());

				SearchDistrictByCity task = new SearchDistrictByCity(activity);
				task.execute(new DistrictListCallback(activity), activity.currentCityInfo.getName(), activity.currentCityInfo.getCode());
				return;
			case 1:
				// Each message 1 puts a new cancelable dialog in the field, and
				// DistrictBusinessAreaCallback dismisses it.
				activity.loadingDialog = new LoadingDialog(activity);
				activity.loadingDialog.setCancelable(true);
				activity.loadingDialog.show();

				SearchBusinessAreaByDistrictTask task1 = new SearchBusinessAreaByDistrictTask(activity);
				task1.execute(new DistrictBusinessAreaCallback(activity), activity.currentCityInfo.getAddress(),
						activity.currentCityInfo.getPhone());
				return;
			default:
				break;
		}
	}
}
