/*
 * Cancel button handler for the delete confirmation dialog built by ConfirmDeleteClickListener; it
 * only dismisses the dialog and leaves the message untouched.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.Dialog;
import android.view.View;

final class ConfirmDeleteCancelListener implements
		View.OnClickListener {

	final ConfirmDeleteClickListener owner;
	private final Dialog dialog;

	ConfirmDeleteCancelListener(ConfirmDeleteClickListener owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
