/*
 * Click handler with the same effect as the cancel listener: it sets result code 2 on the URL
 * detail screen, then finishes it.
 */
package com.quararex.sdw.joinwi.wifi;

import android.view.View;

/**
 * 关闭按钮事件处理类
 */
final class MessageDetailUrlCloseListener implements View.OnClickListener {
	final MessageDetailUrl detailUrl;

	/**
	 * 构造函数
	 */
	MessageDetailUrlCloseListener(MessageDetailUrl detailUrl) {
		this.detailUrl = detailUrl;
	}

	@Override
	public final void onClick(View v) {
		detailUrl.setResult(2);
		detailUrl.finish();
	}

}
