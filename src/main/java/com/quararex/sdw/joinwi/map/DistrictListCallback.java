/*
 * Turns a district lookup result into the activity's districtList, then starts the business-area
 * search with DistrictBusinessAreaCallback as its callback.
 */
package com.quararex.sdw.joinwi.map;

import android.widget.Toast;

import com.quararex.sdw.joinwi.bin.LocationInfo;
import com.quararex.sdw.joinwi.callback.MapCallback;
import com.quararex.sdw.joinwi.task.SearchBusinessAreaByDistrictTask;

import java.util.ArrayList;
import java.util.Map;

final class DistrictListCallback extends MapCallback {
	final WifiMapSelectDistrictActivity activity;

	DistrictListCallback(WifiMapSelectDistrictActivity selectdistrictactivity) {
		this.activity = selectdistrictactivity;
	}

	@Override
	public final void onResult(Map result) {
		if (!result.isEmpty()) {
			if ("0".equalsIgnoreCase((String) result.get("status"))) {
				if (result.size() > 0) {
					// A fresh list replaces the previous one, so no entries from an earlier lookup
					// remain. Entries are probed as LocationList0, LocationList1 and so on up to
					// the map size, and missing keys are skipped.
					activity.districtList = new ArrayList();
					for (int i = 0; i < result.size(); i++) {
						LocationInfo locationInfo = (LocationInfo) result.get("LocationList" + i);
						if (locationInfo != null) {
							activity.districtList.add(locationInfo);
						}
					}
					// 加载商圈
					SearchBusinessAreaByDistrictTask newTask = new SearchBusinessAreaByDistrictTask(activity);
					newTask.execute(new DistrictBusinessAreaCallback(activity), activity.currentCityInfo.getAddress(), activity.currentCityInfo.getPhone());

				}

			}
		} else {
			Toast.makeText(activity, "暂无数据!", Toast.LENGTH_SHORT).show();
		}
	}
}
