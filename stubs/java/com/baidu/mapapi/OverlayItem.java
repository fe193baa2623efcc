/*
 * Stand-in for the Baidu map SDK's OverlayItem (the SDK is not served): one marked point of an
 * ItemizedOverlay.
 */
package com.baidu.mapapi;

import android.graphics.drawable.Drawable;

public class OverlayItem {
	private final GeoPoint point;
	/** Drawn in place of the overlay's default marker when set. */
	Drawable marker;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public void setMarker(Drawable marker) {
		this.marker = marker;
	}
}
