/*
 * Cancel button of a settings dialog: a click only dismisses the dialog it was built with, leaving
 * settings unchanged.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.Dialog;
import android.view.View;

/**
 * 取消按钮监听类
 * 
 * 
 */
final class SettingsDialogCancelListener implements View.OnClickListener {
	final SettingsActivity activity;
	private final Dialog dialog;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 * @param dialog
	 */
	SettingsDialogCancelListener(final SettingsActivity activity,
			final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
