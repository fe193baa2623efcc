/*
 * Timer task for a slow URL detail load: it sends message 1 to the screen's handler and, while the
 * load is still flagged, clears the flag and shows an error page.
 */
package com.quararex.sdw.joinwi.wifi;

import java.util.TimerTask;

/**
 * 定时器回调类
 * 
 *
 */
final class MessageDetailUrlTimeoutTask extends TimerTask {
	final MessageDetailUrl detailUrl;

	/**
	 * 构造方法
	 * 
	 * @param detailUrl
	 */
	MessageDetailUrlTimeoutTask(final MessageDetailUrl detailUrl) {
		this.detailUrl = detailUrl;
	}

	@Override
	public final void run() {
		detailUrl.handler.sendEmptyMessage(1);
		// When the load is no longer flagged, only the handler message is sent.
		if (detailUrl.loading) {
			detailUrl.clearLoading();
			detailUrl.webView
					.loadData(
							"<html><meta http-equiv='Content-Type' content='text/html; charset=utf-8' />抱歉，暂无法打开页面，请检查您的网络设置!</html>",
							"text/html", "UTF-8");
		}
	}
}
