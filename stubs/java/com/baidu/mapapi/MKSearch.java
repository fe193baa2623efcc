/*
 * Stand-in for the Baidu map SDK's MKSearch (the SDK is not served). It has no route server: each
 * search gives one plan, a straight route from start to end, to the listener on the main thread.
 */
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

public class MKSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	public void init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
	}

	/** The cities are not needed for a straight route. */
	public void walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		MKWalkingRouteResult result = new MKWalkingRouteResult(start, new MKRoutePlan(new MKRoute(start.pt, end.pt)));
		handler.post(() -> listener.onGetWalkingRouteResult(result, 0));
	}

	public void drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		MKDrivingRouteResult result = new MKDrivingRouteResult(start, new MKRoutePlan(new MKRoute(start.pt, end.pt)));
		handler.post(() -> listener.onGetDrivingRouteResult(result, 0));
	}

	public void transitSearch(String city, MKPlanNode start, MKPlanNode end) {
		MKTransitRouteResult result = new MKTransitRouteResult(start, new MKTransitRoutePlan(new MKRoute(start.pt, end.pt)));
		handler.post(() -> listener.onGetTransitRouteResult(result, 0));
	}
}
