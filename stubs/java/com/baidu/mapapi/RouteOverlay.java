/*
 * Stand-in for the Baidu map SDK's RouteOverlay (the SDK is not served): the overlay that holds a
 * driving or walking route. It draws nothing.
 */
package com.baidu.mapapi;

import android.app.Activity;

public class RouteOverlay extends Overlay {
	private MKRoute route;

	public RouteOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKRoute route) {
		this.route = route;
	}
}
