/*
 * Stand-in for the Baidu map SDK's MKPlanNode (the SDK is not served): a route's start or end.
 */
package com.baidu.mapapi;

public class MKPlanNode {
	public GeoPoint pt;
}
