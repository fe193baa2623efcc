/*
 * Click handler for the cancel button of the activation prompt; it only dismisses the dialog
 * passed to it.
 */
package com.quararex.sdw.joinwi.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class CancelListener implements OnClickListener {
	private final Dialog dialog;
	final ActivationDialog manager;

	CancelListener(ActivationDialog manager, Dialog dialog) {
		this.manager = manager;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
