/*
 * Applies the reply to a search by name to the shared map controller. On status "0" it rebuilds
 * allItems from the "MatchedWiFi" entries, lets WifiPointMerger build filteredItems from the same
 * map, and gives each filtered item a marker by its status. It then redraws the overlays and list,
 * moves the map to the reply's centre and records the query in the search history cache. Other
 * statuses and empty replies go to showMessage, and the loading dialog is hidden at the end in
 * every case.
 */
package com.quararex.sdw.joinwi.map;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.GeoPoint;
import com.quararex.sdw.joinwi.bin.SessionInfo;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.callback.MapCallback;
import com.quararex.sdw.joinwi.cache.MapSearchHistoryCache;
import com.quararex.sdw.joinwi.map.util.WifiPointMerger;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.util.Map;
import java.util.Random;

final class QueryByNameCallback extends MapCallback {

	final WifiMapViewController controller;
	/**
	 * The search text, which is reused as the session id of the history entry.
	 */
	private String queryName;
	
	public QueryByNameCallback(WifiMapViewController controller, String queryName){
		this.controller = controller;
		this.queryName = queryName;
	}
	
	@Override
	public final void onResult(Map retMap) {
		if (!retMap.isEmpty()) {
			String status = (String) retMap.get("status");
			if ("0".equalsIgnoreCase(status)) {
				// Points are read under "MatchedWiFi0", "MatchedWiFi1" and so on, up to the map's
				// size less "status"; the centre keys and missing indexes give no point.
				int apCount = retMap.size() - 1;
				if (controller.allItems.size() > 0) {
					// Clearing first keeps points from an earlier search out of the new results.
					controller.allItems.clear();
				}
				
				// 这里直接保存原始数据
				for (int i = 0; i < apCount; i++) {
					XAccessPoint ap = (XAccessPoint) retMap.get("MatchedWiFi" + i);
					if (ap != null) {
						// Degrees are scaled by 1e6 and truncated to int microdegrees for
						// GeoPoint, so 31.2304 becomes 31230400.
						GeoPoint point_temp = new GeoPoint((int) (ap.getLocalHistory().getLatitude() * 1e6), (int) (ap.getLocalHistory().getLongitude() * 1e6));
						WifiMapPointItem wifiitem = new WifiMapPointItem(point_temp, ap.getLocalHistory().getSsid(), ap.getLocalHistory().getLocation(), ap);
						wifiitem.setSelected(true);
						controller.allItems.add(wifiitem);
					}

				}

				WifiPointMerger mWifiPointMerger = new WifiPointMerger();
				// filteredItems is built from the raw map, not from allItems, so the overlays show
				// the merged points while the list shows every parsed point.
				controller.filteredItems = mWifiPointMerger.mergeSameWifi(retMap);
				
				// 为每一个标注点设置图标
				if (controller.filteredItems != null && controller.filteredItems.size() > 0) {
					for (int t = 0; t < controller.filteredItems.size(); t++) {
						WifiMapPointItem item = (WifiMapPointItem) controller.filteredItems.get(t);
						Drawable marker = null;
						// Status codes 1 to 4 each pick their own drawable, and any other status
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
						// popOverlay is set on every pass, so after the loop it holds the last
						// item's marker.
						controller.popOverlay.setMarker(marker);
						item.setMarker(marker);
						item.setSelected(true);
					}
				}

				// The map, list, centre and history change only when at least one point was
				// parsed; otherwise a no-result message is shown.
				if (controller.allItems.size() > 0) {
					// 更新地图上的overlay
					WifiMapViewController.clearOverlays(controller);
					LogUtils.error(WifiMapViewController.TAG, "--- QueryByNameCallBack --- apCount--->" + apCount);
					WifiMapViewController.redrawOverlays(controller, controller.filteredItems);
					// 更新当前上的listview
					controller.wifiListAdapter.setData(controller.allItems);
					controller.wifiListAdapter.notifyDataSetChanged();

					Random rand = new Random();
					// nextInt needs a positive bound, which the enclosing size check guarantees.
					int randomId = rand.nextInt(controller.allItems.size());
					WifiMapPointItem point = (WifiMapPointItem) controller.allItems
							.get(randomId);
					
					// The reply has to hold "centerLng" and "centerLat" as Double values, because
					// they are unboxed directly.
					double lng=(Double) retMap.get("centerLng");
					double lat=(Double) retMap.get("centerLat");
					
					
					LogUtils.info(WifiMapViewController.TAG, "聚能搜中心点---Location--->max:" + controller.mapView.getMaxZoomLevel()+ "; mix:" + controller.mapView.getMinZoomLevel());
					GeoPoint center = new GeoPoint((int)(lat*1e6),(int)(lng*1e6));

					controller.mapController.animateTo(center);
					
					//保存当前检索的点
					MapSearchHistoryCache mapSearchHistoryCache = new MapSearchHistoryCache(controller);
					// The history entry is keyed by the query name and stamped with the current
					// time in its expire-time field. An existing entry is updated and a new name
					// is inserted.
					SessionInfo cacheInfo_old=mapSearchHistoryCache.findByName(queryName);
					SessionInfo cacheInfo = new SessionInfo();
					cacheInfo.setSessionId(queryName);
					cacheInfo.setExpireTime(System.currentTimeMillis()); 
					if(cacheInfo_old!=null){
						mapSearchHistoryCache.update(cacheInfo);
					}else
						mapSearchHistoryCache.insert(cacheInfo);
					
				} else {
					WifiMapViewController.showMessage("QueryByNameCallBack:status:" + status, "没有搜索到结果!");
				}
			} else {
				String message = (String) retMap.get("message");
				WifiMapViewController.showMessage(status, message);
			}
		} else {
			WifiMapViewController.showMessage("-1", "Unkown Error");
		}
		// This runs after every branch, including errors.
		WifiMapViewController.hideLoadingDialog(controller);
	}
}
