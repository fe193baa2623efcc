package com.quararex.sdw.joinwi.http;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

/**
 * Http重试处理器
 *
 */
final class RetryHandler extends DefaultHttpRequestRetryHandler {
	private final int maxRetries;
	RetryHandler(int retryCount, int maxRetries) {
		super(retryCount, true);
		this.maxRetries = maxRetries;
	}

	@Override
	public final boolean retryRequest(IOException e, int executionCount, HttpContext context) {
		// executionCount starts at 1, so maxRetries 0 stops after the first attempt.
		if (executionCount > this.maxRetries) {
			return false;
		}
		// Within the cap, a missing server response is always retried and a failed SSL handshake
		// never is.
		if (e instanceof NoHttpResponseException) {
			return true;
		}
		if (e instanceof SSLHandshakeException) {
			return false;
		}
		// 带请求体的请求不重试
		return !((HttpRequest)context.getAttribute("http.request") instanceof HttpEntityEnclosingRequest);
	}
}
