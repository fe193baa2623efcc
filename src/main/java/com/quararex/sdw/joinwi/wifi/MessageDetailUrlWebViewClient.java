/*
 * Routes WebView events for the URL detail screen to its handler: a page start sends message 0,
 * and a page finish sends message 1 and calls clearLoading. A load error that arrives while
 * loading is still set replaces the page with an inline notice.
 */
package com.quararex.sdw.joinwi.wifi;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WEB视图回调类
 *
 */
final class MessageDetailUrlWebViewClient extends WebViewClient {
	final MessageDetailUrl detailUrl;

	/**
	 * 构造方法
	 *
	 * @param detailUrl
	 */
	MessageDetailUrlWebViewClient(final MessageDetailUrl detailUrl) {
		this.detailUrl = detailUrl;
	}

	@Override
	public final void onPageFinished(final WebView view, final String url) {
		detailUrl.handler.sendEmptyMessage(1);
		detailUrl.clearLoading();
	}

	@Override
	public final void onPageStarted(final WebView view, final String url,
			final Bitmap favicon) {
		detailUrl.handler.sendEmptyMessage(0);

	}

	@Override
	public final void onReceivedError(final WebView view, final int errorCode,
			final String description, final String failingUrl) {
		// The notice is shown only while loading is set, the same check the timeout task makes
		// before it loads the identical notice.
		if (detailUrl.loading) {
			detailUrl.clearLoading();
			view.loadData(
					"<html><meta http-equiv='Content-Type' content='text/html; charset=utf-8' />抱歉，暂无法打开页面，请检查您的网络设置!</html>",
					"text/html", "UTF-8");
		}

	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view,
			final String url) {
		// Every link goes to startLoadThread; returning true keeps the WebView from loading it.
		detailUrl.startLoadThread(view, url);
		return true;
	}
}
