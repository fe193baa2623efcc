/*
 * Fills the hot-city list from a reply map. When the status is "0", it gathers LocationInfo values
 * keyed "LocationList0" upward, appends one extra entry and gives the list to the activity's
 * adapter. The loading dialog is dismissed for both non-empty and empty replies, and an empty
 * reply also shows a toast.
 */
package com.quararex.sdw.joinwi.map;

import android.widget.Toast;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.bin.LocationInfo;
import com.quararex.sdw.joinwi.callback.MapCallback;

import java.util.LinkedList;
import java.util.Map;

final class HotCityListCallback extends MapCallback {

	final WifiMapHotCityListActivity activity;

	HotCityListCallback(WifiMapHotCityListActivity activity){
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
					// The loop bound is the map size, which counts "status" too, and indexes with
					// no value are skipped.
					for (int i = 0; i < retMap.size(); i++) {
						LocationInfo info = (LocationInfo) retMap.get("LocationList" + i);
						if(info != null){
							list.addLast(info);
						}
					}
					if(list.size()>0){
						// The extra item carries only a code, taken from the
						// R.string.map_moreprovince resource. It is added only after at least one
						// city, so it is always the last row; three cities give four rows.
						LocationInfo info = new LocationInfo();
						info.setCode(activity.getString(R.string.map_moreprovince));
						list.addLast(info);
						activity.hotCityAdapter.setData(list);
						activity.hotCityAdapter.notifyDataSetChanged();
					}
				}
			}
			// The dialog is dismissed whether or not the status was "0".
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
			}
		}else{
			// An empty reply shows a toast and dismisses the dialog.
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
			}
			Toast.makeText(activity, "暂无数据!", Toast.LENGTH_SHORT).show();
		}
	}
}
