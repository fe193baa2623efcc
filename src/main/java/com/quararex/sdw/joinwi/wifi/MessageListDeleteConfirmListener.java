/*
 * Confirm button of the delete dialog built with it: a click calls the activity's deleteMessages
 * and then dismisses that dialog.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.Dialog;
import android.view.View;

/**
 * 删除确定按钮监听类
 * 
 *
 */
final class MessageListDeleteConfirmListener implements View.OnClickListener {
	final MessageListActivity activity;
	private final Dialog dialog;

	/**
	 * 构造方法
	 * 
	 * @param messageListActivity
	 * @param dialog
	 */
	MessageListDeleteConfirmListener(final MessageListActivity messageListActivity,
			final Dialog dialog) {
		this.activity = messageListActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.deleteMessages();
		dialog.dismiss();
	}
}
