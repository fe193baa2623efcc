/*
 * Stand-in for the Baidu map SDK's TransitOverlay (the SDK is not served): the overlay that draws a
 * transit plan as a line through its route's points.
 */
package com.baidu.mapapi;

import android.app.Activity;
import android.graphics.Canvas;

public class TransitOverlay extends Overlay {
	private MKTransitRoutePlan plan;

	public TransitOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKTransitRoutePlan plan) {
		this.plan = plan;
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		mapView.drawRoute(canvas, plan.route);
	}
}
