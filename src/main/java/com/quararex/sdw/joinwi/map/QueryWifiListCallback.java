/*
 * Applies the reply to a plain Wi-Fi list query to the controller. On status "0" it rebuilds
 * allItems from "MatchedWiFi" entries, gets filteredItems from WifiPointMerger and gives each one
 * a status-based marker. It then redraws the overlays and list without moving the map. Error
 * statuses and empty replies go to showMessage, and the loading dialog is always hidden at the
 * end.
 */
package com.quararex.sdw.joinwi.map;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.GeoPoint;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.callback.MapCallback;
import com.quararex.sdw.joinwi.map.util.WifiPointMerger;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.util.Map;

final class QueryWifiListCallback extends MapCallback {

	final WifiMapViewController controller;

	QueryWifiListCallback(WifiMapViewController controller){
		this.controller = controller;
	}
	@Override
	public final void onResult(final Map retMap) {
		if (!retMap.isEmpty()) {
			String status = (String) retMap.get("status");
			if ("0".equalsIgnoreCase(status)) {
				// Every key except "status" is counted, so a reply with status and three points
				// gives 3.
				int apCount = retMap.size() - 1;
				LogUtils.info(WifiMapViewController.TAG, "apCount-----> " + apCount);
				if (controller.allItems.size() > 0) {
					// Old points are dropped first so the new reply fully replaces them.
					controller.allItems.clear();
				}

				//这里直接保存原始数据
				for (int i = 0; i < apCount; i++) {
					XAccessPoint ap = (XAccessPoint) retMap
							.get("MatchedWiFi" + i);
					if (ap != null) {
						// Degrees times 1e6, truncated to int, give the microdegree form GeoPoint
						// takes.
						GeoPoint point_temp = new GeoPoint((int) (ap.getLocalHistory().getLatitude() * 1e6),
								(int) (ap.getLocalHistory().getLongitude() * 1e6));
						WifiMapPointItem wifiitem = new WifiMapPointItem(
								point_temp, ap.getLocalHistory().getSsid(),
								ap.getLocalHistory().getLocation(), ap);
						wifiitem.setSelected(true);
						controller.allItems.add(wifiitem);
					}
				}
				
				
				WifiPointMerger mWifiPointMerger = new WifiPointMerger();
				// The overlays use this merged list, while the adapter further down gets the
				// unmerged allItems.
				controller.filteredItems = mWifiPointMerger.mergeSameWifi(retMap);
				
				// 为每一个标注点设置图标
				if (controller.filteredItems != null && controller.filteredItems.size() > 0) {
					for (int t = 0; t < controller.filteredItems.size(); t++) {
						WifiMapPointItem item = (WifiMapPointItem) controller.filteredItems
								.get(t);
						Drawable marker = null;
						// Status values 1 to 4 map to their own drawables, and any other value
						// leaves the marker null.
						if (item.getStatus() == 3) {
							marker = controller.getMarkerDrawable3();
						} else if (item.getStatus() == 2) {
							marker = controller.getMarkerDrawable2();
						} else if (item.getStatus() == 1) {
							marker = controller.getMarkerDrawable1();
						} else if (item.getStatus() == 4) {
							marker = controller.getMarkerDrawable4();
						}
						controller.popOverlay.setMarker(marker);
						item.setMarker(marker);
						item.setSelected(true);
					}
				}

				// This branch tests apCount, the map size less one, rather than the number of
				// parsed points; a reply holding only "status" gives 0 and shows the no-result
				// message.
				if (apCount > 0) {
					
					// 更新地图上的overlay
					WifiMapViewController.clearOverlays(controller);
					WifiMapViewController.redrawOverlays(controller, controller.filteredItems);
					// 更新当前上的listview
					controller.wifiListAdapter.setData(controller.allItems);
					controller.wifiListAdapter.notifyDataSetChanged();
				} else {
					WifiMapViewController.showMessage("QueryWifiListCallBack:status:" + status, "没有搜索到结果!");
				}
			} else {
				String message = (String) retMap.get("message");
				WifiMapViewController.showMessage(status, message);
			}
		} else {
			WifiMapViewController.showMessage("-1", "Unkown Error");
		}
		WifiMapViewController.hideLoadingDialog(controller);
	}
}
