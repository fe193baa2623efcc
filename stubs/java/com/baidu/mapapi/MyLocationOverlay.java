/*
 * Stand-in for the Baidu map SDK's MyLocationOverlay (the SDK is not served): the phone's position
 * from Android's last known location.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class MyLocationOverlay extends Overlay {
	private final Context context;

	public MyLocationOverlay(Context context, MapView mapView) {
		this.context = context;
	}

	/**
	 * The newer of the GPS and network providers' last known locations, or null when neither has
	 * one.
	 */
	public GeoPoint getMyLocation() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		Location network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		Location last = gps == null || (network != null && network.getTime() > gps.getTime()) ? network : gps;
		if (last == null) {
			return null;
		}
		return new GeoPoint((int) (last.getLatitude() * 1e6), (int) (last.getLongitude() * 1e6));
	}
}
