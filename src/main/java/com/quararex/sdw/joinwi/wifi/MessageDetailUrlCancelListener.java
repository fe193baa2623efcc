/*
 * Button handler that closes the URL detail screen and reports result code 2 to the screen that
 * opened it.
 */
package com.quararex.sdw.joinwi.wifi;

import android.view.View;

/**
 * 关闭按钮事件处理类
 */
final class MessageDetailUrlCancelListener implements View.OnClickListener {
	final MessageDetailUrl detailUrl;

	/**
	 * 构造函数
	 */
	MessageDetailUrlCancelListener(MessageDetailUrl detailUrl) {
		this.detailUrl = detailUrl;
	}

	@Override
	public final void onClick(View v) {
		detailUrl.setResult(2);
		detailUrl.finish();
	}
}
