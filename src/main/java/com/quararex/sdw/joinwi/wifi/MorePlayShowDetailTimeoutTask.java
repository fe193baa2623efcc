/*
 * Timer task that sends message 1 to dismiss the loading dialog and shows an inline notice when
 * pageLoaded is still set.
 */
package com.quararex.sdw.joinwi.wifi;

import java.util.TimerTask;

/**
 * 定时器
 * 
 *
 */
final class MorePlayShowDetailTimeoutTask extends TimerTask {
	final MorePlayShowDetail detail;

	/**
	 * 构造方法
	 * 
	 * @param detail
	 */
	MorePlayShowDetailTimeoutTask(final MorePlayShowDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void run() {
		detail.handler.sendEmptyMessage(1);
		// onPageFinished clears pageLoaded, so a page that finished in time is left in place.
		if (detail.pageLoaded) {
			detail.pageLoaded = false;
			detail.webView
					.loadData(
							"<html><meta http-equiv='Content-Type' content='text/html; charset=utf-8' />抱歉，暂无法打开页面，请检查您的网络设置!</html>",
							"text/html", "UTF-8");
		}
	}
}
