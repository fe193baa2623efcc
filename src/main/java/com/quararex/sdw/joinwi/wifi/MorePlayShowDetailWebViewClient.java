/*
 * Routes WebView events for the detail screen to its handler: a page start sends message 0 to show
 * the loading dialog, and a finish sends 1 to dismiss it and clears pageLoaded.
 */
package com.quararex.sdw.joinwi.wifi;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WEB回调
 * 
 *
 */
final class MorePlayShowDetailWebViewClient extends WebViewClient {
	final MorePlayShowDetail detail;

	/**
	 * 构造方法
	 * 
	 * @param detail
	 */
	MorePlayShowDetailWebViewClient(final MorePlayShowDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onPageFinished(final WebView view, final String url) {
		detail.handler.sendEmptyMessage(1);
		detail.pageLoaded = false;
	}

	@Override
	public final void onPageStarted(final WebView view, final String url,
			final Bitmap favicon) {
		detail.handler.sendEmptyMessage(0);

	}

	@Override
	public final void onReceivedError(final WebView view, final int errorCode,
			final String description, final String failingUrl) {
		// The notice is loaded only while pageLoaded is set, the same flag the timeout task
		// checks; clearing it first keeps the other path's later check from loading the notice
		// again.
		if (detail.pageLoaded) {
			detail.pageLoaded = false;
			view.loadData(
					"<html><meta http-equiv='Content-Type' content='text/html; charset=utf-8' />抱歉，暂无法打开页面，请检查您的网络设置!</html>",
					"text/html", "UTF-8");
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view,
			final String url) {
		// Returning true keeps the WebView from loading links itself; startLoadThread loads them.
		MorePlayShowDetail.startLoadThread(detail, view, url);
		return true;
	}
}
