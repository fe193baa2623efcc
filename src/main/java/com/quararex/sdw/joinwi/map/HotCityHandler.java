/*
 * Drives the hot-city screen from its message queue. Message 0 reads the current city from the
 * launching intent, shows its code in the location view and starts a SearchHotCity task that
 * reports to HotCityListCallback. Other message codes do nothing.
 */
package com.quararex.sdw.joinwi.map;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.quararex.sdw.joinwi.bin.LocationInfo;
import com.quararex.sdw.joinwi.task.SearchHotCity;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

final class HotCityHandler extends Handler {

	final WifiMapHotCityListActivity activity;
	
	HotCityHandler(WifiMapHotCityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// The intent has to carry a "cityinfo_bundle" bundle holding a LocationInfo under
			// "cityinfo", since both are used directly.
			Bundle bundle = activity.getIntent().getBundleExtra("cityinfo_bundle");
			LogUtils.error(WifiMapHotCityListActivity.TAG, "WifiMapHotCityListActivity--->Intent--->bundle:" + bundle.toString());
			LocationInfo mCurrentCityInfo = (LocationInfo) bundle.getSerializable("cityinfo");
			LogUtils.error(WifiMapHotCityListActivity.TAG, "WifiMapHotCityListActivity--->Intent--->mCurrentCityInfo:" + mCurrentCityInfo.toString());
			activity.currentLocationView.setText(mCurrentCityInfo.getCode());
			// The callback gets the same activity, so the results land in its hotCityAdapter and
			// loading dialog.
			new SearchHotCity(activity).execute(new HotCityListCallback(activity));
			break;
		default:
			break;
		}
	}
}
