/*
 * Stand-in for the Baidu map SDK's RouteOverlay (the SDK is not served): the overlay that draws a
 * driving or walking route as a line through its points.
 */
package com.baidu.mapapi;

import android.app.Activity;
import android.graphics.Canvas;

public class RouteOverlay extends Overlay {
	private MKRoute route;

	public RouteOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKRoute route) {
		this.route = route;
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		mapView.drawRoute(canvas, route);
	}
}
