/*
 * Cancel button of a message list dialog: a click only dismisses the dialog passed in, leaving
 * messages and selection unchanged.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.Dialog;
import android.view.View;

/**
 * 取消按钮监听类
 * 
 */
final class MessageListDialogCancelListener implements View.OnClickListener {
	final MessageListActivity activity;
	private final Dialog dialog;

	/**
	 * 构造方法
	 * 
	 * @param activity
	 * @param dialog
	 */
	MessageListDialogCancelListener(final MessageListActivity activity,
			final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
