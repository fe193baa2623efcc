/*
 * Watches page load progress in the URL detail WebView and, once progress reaches 100, sends
 * message 1 to the screen's handler, the same message the page-finished and timeout paths send.
 */
package com.quararex.sdw.joinwi.wifi;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome回调类
 *
 */
final class MessageDetailUrlChromeClient extends WebChromeClient {
	final MessageDetailUrl detailUrl;

	/**
	 * 构造方法
	 *
	 * @param detailUrl
	 */
	MessageDetailUrlChromeClient(final MessageDetailUrl detailUrl) {
		this.detailUrl = detailUrl;
	}

	@Override
	public final void onProgressChanged(final WebView view,
			final int newProgress) {
		if (newProgress == 100) {
			detailUrl.handler.sendEmptyMessage(1);
		}
	}
}
