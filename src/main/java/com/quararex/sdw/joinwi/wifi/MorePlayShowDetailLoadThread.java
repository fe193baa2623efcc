/*
 * Thread whose run loads the URL it was built with into the given WebView, once per start.
 */
package com.quararex.sdw.joinwi.wifi;

import android.webkit.WebView;

/**
 * URL加载线程
 * 
 * 
 */
final class MorePlayShowDetailLoadThread extends Thread {
	final MorePlayShowDetail detail;
	private final String url;
	private final WebView webView;

	MorePlayShowDetailLoadThread(final MorePlayShowDetail detail,
			final WebView webView, final String url) {
		this.detail = detail;
		this.webView = webView;
		this.url = url;
	}

	@Override
	public final void run() {
		webView.loadUrl(url);
	}
}
