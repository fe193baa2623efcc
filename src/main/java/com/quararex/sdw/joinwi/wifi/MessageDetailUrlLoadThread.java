/*
 * Thread whose run loads one URL, fixed at construction, into the given WebView; it holds the
 * detail screen, WebView and URL it was built with.
 */
package com.quararex.sdw.joinwi.wifi;

import android.webkit.WebView;

/**
 * URL
 * 
 *
 */
final class MessageDetailUrlLoadThread extends Thread {
	final MessageDetailUrl detailUrl;
	private final String url;
	private final WebView webView;

	MessageDetailUrlLoadThread(final MessageDetailUrl detailUrl,
			final WebView webView, final String url) {
		this.detailUrl = detailUrl;
		this.webView = webView;
		this.url = url;
	}

	@Override
	public final void run() {
		webView.loadUrl(url);
	}
}
