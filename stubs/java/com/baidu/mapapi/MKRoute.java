/*
 * Stand-in for the Baidu map SDK's MKRoute (the SDK is not served): a route as its points in order.
 */
package com.baidu.mapapi;

public class MKRoute {
	final GeoPoint[] points;

	MKRoute(GeoPoint... points) {
		this.points = points;
	}
}
