/*
 * Applies the reply to a district-around search to the map controller. On status "0" it rebuilds
 * allItems from the "MatchedWiFi" entries, has WifiPointMerger derive filteredItems from the same
 * map and assigns markers by item status. If any point was parsed, it clears the overlays,
 * animates to the reply's centre and redraws the overlays and the list. Error statuses and empty
 * replies are passed to showMessage, and the loading dialog is hidden afterwards on all paths.
 */
package com.quararex.sdw.joinwi.map;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.GeoPoint;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.callback.MapCallback;
import com.quararex.sdw.joinwi.map.util.WifiPointMerger;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.util.Map;

final class QueryDistrictAroundWifiCallback extends MapCallback {

	final WifiMapViewController controller;

	QueryDistrictAroundWifiCallback(WifiMapViewController controller) {
		this.controller = controller;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onResult(Map retMap) {
		if (!retMap.isEmpty()) {
			String status = (String) retMap.get("status");
			if ("0".equalsIgnoreCase(status)) {
				// Points are read from "MatchedWiFi0" upward, up to the map's size less "status";
				// the centre keys and absent indexes give no point.
				int apCount = retMap.size() - 1;
				// Emptying the list first stops earlier results from mixing with this reply's
				// points.
				if (controller.allItems.size() > 0) {
					controller.allItems.clear();
				}

				for (int i = 0; i < apCount; i++) {
					XAccessPoint ap = (XAccessPoint) retMap.get("MatchedWiFi" + i);
					if (ap != null) {
						// Latitude and longitude in degrees become int microdegrees, so 121.4737
						// gives 121473700.
						GeoPoint point_temp = new GeoPoint((int) (ap.getLocalHistory().getLatitude() * 1e6),
								(int) (ap.getLocalHistory().getLongitude() * 1e6));
						WifiMapPointItem wifiitem = new WifiMapPointItem(
								point_temp, ap.getLocalHistory().getSsid(), ap
										.getLocalHistory().getLocation(), ap);
						wifiitem.setSelected(true);
						controller.allItems.add(wifiitem);
					}
				}
				LogUtils.error(WifiMapViewController.TAG, "--- QueryDistrictAroundWifiCallBack ---> mWifiMapOverlayItemList---> " + controller.allItems.size());
				WifiPointMerger mWifiPointMerger = new WifiPointMerger();
				// The overlays use the merged filteredItems, while the list below shows every raw
				// item from allItems.
				controller.filteredItems = mWifiPointMerger.mergeSameWifi(retMap);
				LogUtils.error(WifiMapViewController.TAG, "--- QueryDistrictAroundWifiCallBack ---> mWifiMapShowList---> " + controller.filteredItems.size());
				// 为每一个标注点设置图标
				if (controller.filteredItems != null
						&& controller.filteredItems.size() > 0) {
					for (int t = 0; t < controller.filteredItems.size(); t++) {
						WifiMapPointItem item = (WifiMapPointItem) controller.filteredItems.get(t);
						Drawable marker = null;
						// Codes 1, 2, 3 and 4 select distinct drawables, and other codes leave the
						// marker null.
						if (item.getStatus() == 3) {
							marker = controller.getMarkerDrawable3();
						} else if (item.getStatus() == 2) {
							marker = controller.getMarkerDrawable2();
						} else if (item.getStatus() == 1) {
							marker = controller.getMarkerDrawable1();
						} else if (item.getStatus() == 4) {
							marker = controller.getMarkerDrawable4();
						}
						// The overlay's marker is overwritten on each pass and ends as the last
						// item's marker.
						controller.popOverlay.setMarker(marker);
						item.setMarker(marker);
						item.setSelected(true);
					}
				}

				// Nothing on the map or list changes unless at least one point was parsed.
				if (controller.allItems.size() > 0) {
					WifiMapViewController.clearOverlays(controller);
					// "centerLng" and "centerLat" must be present as Double values because they
					// are unboxed directly.
					double lng=(Double) retMap.get("centerLng");
					double lat=(Double) retMap.get("centerLat");
					LogUtils.info(WifiMapViewController.TAG, "聚能搜中心点------>max:" + controller.mapView.getMaxZoomLevel()
							+ "; mix:" + controller.mapView.getMinZoomLevel());
					GeoPoint center = new GeoPoint((int)(lat*1e6),(int)(lng*1e6));
					// The map is centred before the overlays are redrawn; the history cache is not
					// touched for this search.
					controller.mapController.animateTo(center);
					WifiMapViewController.redrawOverlays(controller, controller.filteredItems);
					controller.wifiListAdapter.setData(controller.allItems);
					controller.wifiListAdapter.notifyDataSetChanged();
				} else {
					WifiMapViewController.showMessage("QueryDistrictAroundWifiCallBack:" + status, "没有搜索到结果!");
				}
			} else {
				String message = (String) retMap.get("message");
				WifiMapViewController.showMessage(status,message);
			}
		} else {
			WifiMapViewController.showMessage("-1", "Unkown Error");
		}
		// Runs after every branch, including error paths.
		WifiMapViewController.hideLoadingDialog(controller);
	}
}
