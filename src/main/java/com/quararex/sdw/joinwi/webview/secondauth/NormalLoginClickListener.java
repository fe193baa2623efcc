/*
 * Handles the normal-login choice: it dismisses the choice dialog, then the controller opens the
 * portal page with an ACTION_VIEW intent.
 */
package com.quararex.sdw.joinwi.webview.secondauth;

import android.app.Dialog;
import android.view.View;

final class NormalLoginClickListener implements View.OnClickListener {
	final SecondAuthController controller;
	private final Dialog dialog;

	NormalLoginClickListener(SecondAuthController controller, Dialog dialog) {
		this.controller = controller;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		controller.openWebsite();
	}
}
