/*
 * Receives Baidu map search results for WifiMapViewController and draws routes on its map. Only
 * the driving, transit and walking callbacks act, and the remaining callbacks are empty. Each
 * acting callback either shows a not-found toast or does the following: it replaces every overlay
 * on controller.mapView with a route overlay for the first plan, moves the map to the start point
 * and then calls WifiMapViewController.onRouteShown.
 */
package com.quararex.sdw.joinwi.map;

import android.widget.Toast;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.RouteOverlay;
import com.baidu.mapapi.TransitOverlay;

final class MapSearchListener implements MKSearchListener {
	final WifiMapViewController controller;

	MapSearchListener(WifiMapViewController controller) {
		this.controller = controller;
	}

	/**
	 * 暂未使用
	 */
	@Override
	public void onGetAddrResult(MKAddrInfo arg0, int arg1) {
	}

	/**
	 * 暂未使用
	 */
	@Override
	public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
	}

	/**
	 * 查询驾驶路线回调
	 */
	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult searchResult, int type) {
		// A nonzero error code or a null result both end in the toast, and the map is left
		// untouched.
		if (type != 0 || searchResult == null)
			Toast.makeText(controller, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		else {
			RouteOverlay routeOverlay = new RouteOverlay(controller, controller.mapView);
			// 此处仅展示一个方案作为示例
			routeOverlay.setData(searchResult.getPlan(0).getRoute(0));
			// Clearing before adding leaves the route as the only overlay, so earlier markers or
			// routes disappear. invalidate() then has the view redraw with the new overlay list.
			controller.mapView.getOverlays().clear();
			controller.mapView.getOverlays().add(routeOverlay);
			controller.mapView.invalidate();

			// The map moves to the result's start point after the overlay is in place.
			controller.mapController.animateTo(searchResult.getStart().pt);

			// 将状态设置为显示路径
			WifiMapViewController.onRouteShown(controller);
		}
	}

	/**
	 * 暂未使用
	 */
	@Override
	public void onGetPoiDetailSearchResult(int arg0, int arg1) {
	}

	/**
	 * 根据关键字查询回调
	 */
	@Override
	public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {

	}

	/**
	 * 暂未使用
	 */
	@Override
	public void onGetRGCShareUrlResult(String arg0, int arg1) {
	}

	/**
	 * 暂未使用
	 */
	@Override
	public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
	}

	/**
	 * 查询公交路线回调
	 */
	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult searchResult, int type) {
		if (type != 0 || searchResult == null)
			Toast.makeText(controller, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		else {
			TransitOverlay transitOverlay = new TransitOverlay(controller, controller.mapView);
			// 此处仅展示一个方案作为示例
			transitOverlay.setData(searchResult.getPlan(0));
			controller.mapView.getOverlays().clear();
			controller.mapView.getOverlays().add(transitOverlay);
			controller.mapView.invalidate();

			controller.mapController.animateTo(searchResult.getStart().pt);

			// 将状态设置为显示路径
			WifiMapViewController.onRouteShown(controller);
		}
	}

	/**
	 * 查询步行路线回调
	 */
	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult searchResult, int type) {
		if (type != 0 || searchResult == null)
			Toast.makeText(controller, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		else {
			RouteOverlay routeOverlay = new RouteOverlay(controller, controller.mapView);
			// 此处仅展示一个方案作为示例
			routeOverlay.setData(searchResult.getPlan(0).getRoute(0));
			controller.mapView.getOverlays().clear();
			controller.mapView.getOverlays().add(routeOverlay);
			controller.mapView.invalidate();

			controller.mapController.animateTo(searchResult.getStart().pt);

			// 将状态设置为显示路径
			WifiMapViewController.onRouteShown(controller);
		}
	}
}
