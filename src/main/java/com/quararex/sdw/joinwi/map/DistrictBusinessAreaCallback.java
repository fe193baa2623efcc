/*
 * Handles the business-area search result for the district selection screen. It gathers the
 * ExtraInfo entries from the result map, gives them to the activity's districtAdapter and
 * refreshes the list. It then dismisses the activity's loading dialog for any non-empty map,
 * whatever its status.
 */
package com.quararex.sdw.joinwi.map;

import android.widget.Toast;

import com.quararex.sdw.joinwi.bin.ExtraInfo;
import com.quararex.sdw.joinwi.callback.MapCallback;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.util.LinkedList;
import java.util.Map;

final class DistrictBusinessAreaCallback extends MapCallback {
	final WifiMapSelectDistrictActivity activity;

	DistrictBusinessAreaCallback(WifiMapSelectDistrictActivity selectDistrictThis) {
		this.activity = selectDistrictThis;
	}

	@Override
	public final void onResult(Map result) {
		if (!result.isEmpty()) {
			if ("0".equalsIgnoreCase((String) result.get("status"))) {// 请求执行成功时
				if (result.size() > 0) {
					LinkedList businessAreaList = new LinkedList();
					// The loop bound is the map's size, and that size also counts the status
					// entry. Indices with no entry come back null and are skipped: a map with
					// status, DistrictList0 and DistrictList1 probes indices 0 to 2 and keeps two
					// items.
					for (int i = 0; i < result.size(); i++) {
						ExtraInfo extraInfo = (ExtraInfo) result.get("DistrictList" + i);// 存入数据
						if (extraInfo != null) {
							LogUtils.error(WifiMapSelectDistrictActivity.TAG, "ShowBusinessAreaByDistrictCallBack--->getCityCode:"
									+ extraInfo.getNote() + ";getBDName:" + extraInfo.getSource() + ";getDistrictCode:"
									+ extraInfo.getCode() + ";getDistrictName:" + extraInfo.getName());

							businessAreaList.addLast(extraInfo);
						}
					}
					if (businessAreaList.size() > 0) {
						activity.districtAdapter.setData(businessAreaList);
						activity.districtAdapter.notifyDataSetChanged();
					}
				}
			}
			if (activity.loadingDialog != null)
				activity.loadingDialog.dismiss();
		} else {
			Toast.makeText(activity, "暂无数据!", Toast.LENGTH_SHORT).show();
		}
	}
}
