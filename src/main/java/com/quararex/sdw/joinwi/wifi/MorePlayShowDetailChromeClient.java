/*
 * Watches load progress in the detail WebView and sends message 1 to the screen's handler at 100
 * percent, which the progress handler treats as dismissing the loading dialog.
 */
package com.quararex.sdw.joinwi.wifi;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrom回调
 * 
 *
 */
final class MorePlayShowDetailChromeClient extends WebChromeClient {
	final MorePlayShowDetail detail;

	/**
	 * 构造函数
	 * 
	 * @param detail
	 */
	MorePlayShowDetailChromeClient(final MorePlayShowDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onProgressChanged(final WebView view,
			final int newProgress) {
		if (newProgress == 100) {
			detail.handler.sendEmptyMessage(1);
		}
	}
}
