/*
 * Processes messages for the more-search screen. Message 0 shows the current city, either from the
 * global cache or after a lookup whose callback posts messages 1 and 2 back here. Messages 1 and 2
 * fill the city and district labels from msg.obj, and message 3 redisplays currentCityInfo.
 */
package com.quararex.sdw.joinwi.map;

import android.os.Handler;
import android.os.Message;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.task.SearchBelongCityAsyncTask;
import com.quararex.sdw.joinwi.wifi.util.AppSettings;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

/**
 * <p>
 * 获取当前设备所在城市的异步请求处理控制器
 * </p>
 */
final class WifiMapMoreSearchHandler extends Handler {
	final WifiMapMoreSearch search;

	WifiMapMoreSearchHandler(WifiMapMoreSearch more) {
		this.search = more;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				LogUtils.error(WifiMapMoreSearch.TAG, "WifiMapMoreSearch--->longitude:" + search.longitude + ":latitude;"
						+ search.latitude);
				// MoreSearchLocationCallback sets this cache, so SearchBelongCityAsyncTask runs
				// only while no earlier lookup has filled it.
				if (null != AppSettings.currentLocationInfo) {
					search.currentCityInfo = AppSettings.currentLocationInfo;
					WifiMapMoreSearch.showCurrentCity(search, AppSettings.currentLocationInfo);
				} else {
					SearchBelongCityAsyncTask belongCityAsyncTask = new SearchBelongCityAsyncTask(search);
					belongCityAsyncTask.execute(new MoreSearchLocationCallback(search), String.valueOf(search.longitude),
							String.valueOf(search.latitude));
				}
				break;
			case 1:
				String cityName = (String) msg.obj;
				search.cityTextView.setText(cityName);
				// The hot-district label is the moresearch_hotDistrict string formatted with the
				// same city value.
				search.hotDistrictTextView.setText(search.getString(R.string.moresearch_hotDistrict, cityName));
				break;
			case 2:
				String districtName = (String) msg.obj;
				search.districtTextView.setText(districtName);
				break;
			case 3:
				WifiMapMoreSearch.showCurrentCity(search, search.currentCityInfo);
				break;
			default:
				break;
		}
	}
}
