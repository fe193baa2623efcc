/*
 * Stand-in for the Baidu map SDK's TransitOverlay (the SDK is not served): the overlay that holds a
 * transit plan. It draws nothing.
 */
package com.baidu.mapapi;

import android.app.Activity;

public class TransitOverlay extends Overlay {
	private MKTransitRoutePlan plan;

	public TransitOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKTransitRoutePlan plan) {
		this.plan = plan;
	}
}
