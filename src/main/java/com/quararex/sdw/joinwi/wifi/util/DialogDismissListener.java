package com.quararex.sdw.joinwi.wifi.util;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog it was built with, whichever view was clicked.
 */
final class DialogDismissListener implements View.OnClickListener {
	private final Dialog dialog;

	DialogDismissListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
