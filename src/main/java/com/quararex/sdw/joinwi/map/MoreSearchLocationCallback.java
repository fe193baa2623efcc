/*
 * Handles the lookup of the device's city for the more-search screen. The first LocationInfo in
 * the result becomes the current city and is cached globally. It is shown through the screen's
 * handler and starts the hot business-area search with MoreSearchMapCallback.
 */
package com.quararex.sdw.joinwi.map;

import android.os.Message;
import android.widget.Toast;

import com.quararex.sdw.joinwi.bin.LocationInfo;
import com.quararex.sdw.joinwi.callback.MapCallback;
import com.quararex.sdw.joinwi.task.SearchHotBusinessArea;
import com.quararex.sdw.joinwi.wifi.util.AppSettings;

import java.util.Map;

final class MoreSearchLocationCallback extends MapCallback {
	final WifiMapMoreSearch search;

	MoreSearchLocationCallback(WifiMapMoreSearch wifimapmoresearch) {
		this.search = wifimapmoresearch;
	}

	@Override
	public final void onResult(Map result) {
		if (!result.isEmpty()) {
			if ("0".equalsIgnoreCase((String) result.get("status"))) {
				if (result.size() > 0) {
					search.currentCityInfo = (LocationInfo) result.get("LocationList0");
					if (search.currentCityInfo != null) {
						// Caching in AppSettings.currentLocationInfo lets WifiMapMoreSearchHandler
						// skip this lookup on a later message 0.
						AppSettings.currentLocationInfo = search.currentCityInfo;

						// 在页面中显示和设置当前所在城市和商圈
						Message msg1 = new Message();
						// Message 1 carries getCode() for the city and hot-district labels, and
						// message 2 carries getPhone() for the district label. Both run later from
						// the handler's queue.
						msg1.what = 1;
						msg1.obj = search.currentCityInfo.getCode();
						search.handler.sendMessage(msg1);

						Message msg2 = new Message();
						msg2.what = 2;
						msg2.obj = search.currentCityInfo.getPhone();
						search.handler.sendMessage(msg2);

						SearchHotBusinessArea task = new SearchHotBusinessArea(search);
						task.execute(new MoreSearchMapCallback(search), String.valueOf(search.longitude),
								String.valueOf(search.latitude), "2", search.currentCityInfo.getPhone(), search.currentCityInfo
										.getAddress());
					}
				} else {
					Toast.makeText(search, "暂无数据!", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(search, "暂无数据!", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(search, "暂无数据!", Toast.LENGTH_SHORT).show();
		}
		if (search.loadingDialog != null) {
			search.loadingDialog.dismiss();
			WifiMapMoreSearch.onLoadFinished(search);
		}
	}
}
