/*
 * Stand-in for the Baidu map SDK's Overlay (the SDK is not served): a layer of a MapView's
 * getOverlays() list that the MapView draws and that can take taps.
 */
package com.baidu.mapapi;

import android.graphics.Canvas;

public class Overlay {
	/**
	 * Draws the layer on the map; a plain overlay shows nothing.
	 */
	void draw(Canvas canvas, MapView mapView) {
	}

	/**
	 * Returns true when the tap at the point was handled.
	 */
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
