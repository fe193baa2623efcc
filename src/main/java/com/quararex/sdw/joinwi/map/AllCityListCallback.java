/*
 * Fills the all-city list from a reply map. When the status is "0", it collects the LocationInfo
 * values stored under "LocationList0", "LocationList1" and so on, hands them to the activity's
 * city adapter and dismisses the loading dialog. An empty reply only shows a toast.
 */
package com.quararex.sdw.joinwi.map;

import android.widget.Toast;

import com.quararex.sdw.joinwi.bin.LocationInfo;
import com.quararex.sdw.joinwi.callback.MapCallback;

import java.util.LinkedList;
import java.util.Map;

final class AllCityListCallback extends MapCallback {

	final WifiMapAllCityListActivity activity;

	AllCityListCallback(WifiMapAllCityListActivity activity){
		this.activity = activity;
	}
	@SuppressWarnings("unchecked")
	@Override
	public final void onResult(Map retMap) {
		if(!retMap.isEmpty()){
			String status = (String) retMap.get("status");
			if ("0".equalsIgnoreCase(status)) {
				if(retMap.size()>0){
					LinkedList<LocationInfo> list = new LinkedList<LocationInfo>();
					// The index runs up to the map size, which also counts the "status" key, and a
					// null lookup adds nothing.
					for (int i = 0; i < retMap.size(); i++) {
						LocationInfo info = (LocationInfo) retMap.get("LocationList" + i);
						if(info != null){
							list.addLast(info);
						}
					}
					// If no entry was found, the adapter keeps its previous rows.
					if(list.size()>0){						
						activity.cityAdapter.setData(list);
						activity.cityAdapter.notifyDataSetChanged();
					}
				}
			}
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
			}
		}else{
			Toast.makeText(activity, "暂无数据!", Toast.LENGTH_SHORT).show();
		}
	}
}
