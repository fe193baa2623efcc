/*
 * Stand-in for the Baidu map SDK's MKTransitRoutePlan (the SDK is not served): one transit plan,
 * here a single route.
 */
package com.baidu.mapapi;

public class MKTransitRoutePlan {
	final MKRoute route;

	MKTransitRoutePlan(MKRoute route) {
		this.route = route;
	}
}
