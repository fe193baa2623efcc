/*
 * Shows or hides the detail screen's loading dialog from messages: 0 shows it, 1 dismisses it, and
 * other codes are ignored.
 */
package com.quararex.sdw.joinwi.wifi;

import android.os.Handler;
import android.os.Message;

/**
 * 显示进度的HANDLER类
 * 
 */
final class MorePlayShowDetailProgressHandler extends Handler {
	final MorePlayShowDetail detail;

	/**
	 * 构造方法
	 * 
	 * @param detail
	 */
	MorePlayShowDetailProgressHandler(final MorePlayShowDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void handleMessage(final Message message) {
		// Messages are skipped when the handling thread has been interrupted.
		if (!Thread.currentThread().isInterrupted()) {
			switch (message.what) {
			case 0:
				detail.loadingDialog.show();
				break;
			case 1:
				detail.loadingDialog.dismiss();
				break;
			default:
				break;
			}
		}
		super.handleMessage(message);
	}

}
