/*
 * Turns message 24577 into a hotspot search around a center point. The bundle supplies latitude,
 * longitude, distance and wifiType as strings, and the zoom level comes from the map itself.
 */
package com.quararex.sdw.joinwi.map;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.quararex.sdw.joinwi.task.SearchWifiList;

/**
 * <p>
 * 定义异步请求的处理控制
 * </p>
 */
final class MapViewHandler extends Handler {
	/**
	 * 控制器
	 */
	final WifiMapViewController controller;

	/**
	 * 构造
	 * 
	 * @param wifiMapViewController
	 *            控制器
	 */
	MapViewHandler(WifiMapViewController wifiMapViewController) {
		this.controller = wifiMapViewController;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 24577:// 根据中心点查询热点的消息
				Bundle lonLatBundle = msg.getData();
				String latitude = lonLatBundle.getString("latitude");
				String longitude = lonLatBundle.getString("longitude");
				String distance = lonLatBundle.getString("distance");
				String wifiType = lonLatBundle.getString("wifiType");
				String level = String.valueOf(controller.mapView.getZoomLevel());
				SearchWifiList searchWifiTask = new SearchWifiList(controller);
				// Longitude is passed before latitude, the reverse of the order they are read in.
				// QueryWifiListCallback goes first.
				searchWifiTask.execute(new QueryWifiListCallback(controller), longitude, latitude, distance, wifiType, level);

				break;
			default:
				break;
		}
	}
}
