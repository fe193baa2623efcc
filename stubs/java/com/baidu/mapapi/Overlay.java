/*
 * Stand-in for the Baidu map SDK's Overlay (the SDK is not served): a layer of a MapView's
 * getOverlays() list that can take taps.
 */
package com.baidu.mapapi;

public class Overlay {
	/**
	 * Returns true when the tap at the point was handled.
	 */
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
