/*
 * Stand-in for the Baidu map SDK's MKTransitRouteResult (the SDK is not served): the transit plans
 * found from a start.
 */
package com.baidu.mapapi;

public class MKTransitRouteResult {
	private final MKPlanNode start;
	private final MKTransitRoutePlan[] plans;

	MKTransitRouteResult(MKPlanNode start, MKTransitRoutePlan... plans) {
		this.start = start;
		this.plans = plans;
	}

	public MKPlanNode getStart() {
		return start;
	}

	public MKTransitRoutePlan getPlan(int index) {
		return plans[index];
	}
}
