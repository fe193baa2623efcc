/*
 * Records a requested URL and the time of the request, collapsing any URL that contains the fixed
 * portal URL literal to that literal.
 */
package com.quararex.sdw.joinwi.bin;

import com.quararex.sdw.joinwi.wifi.util.LogUtils;

public final class RequestUrlRecord extends IntegerHolder {
	private String requestUrl;
	private Long requestTime;

	public final String getRequestUrl() {
		return this.requestUrl;
	}

	public final void setRequestTime(Long requestTime) {
		this.requestTime = requestTime;
	}

	public final void setRequestUrl(String requestUrl) {
		// Logs the raw argument before it is normalized, so the log shows what the caller passed
		// in.
		LogUtils.info("judgeSharedWifi", "requesturl--->" + requestUrl
				+ "; HomeUrl--->http://portal.example/welcome.jsp");
		this.requestUrl = requestUrl;
		if ((this.requestUrl != null) && (this.requestUrl.contains("http://portal.example/welcome.jsp"))) {
			this.requestUrl = "http://portal.example/welcome.jsp";
		}
	}

	public final Long getRequestTime() {
		return this.requestTime;
	}
}
