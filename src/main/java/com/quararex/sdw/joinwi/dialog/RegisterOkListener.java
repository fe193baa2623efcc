/*
 * Handles the confirm button of the activation prompt: it uploads the phone info using the context
 * held by ActivationDialog, then dismisses the dialog.
 */
package com.quararex.sdw.joinwi.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.quararex.sdw.joinwi.wifi.util.PhoneUtils;

final class RegisterOkListener implements OnClickListener {
	private final Dialog dialog;
	final ActivationDialog manager;

	RegisterOkListener(ActivationDialog manager, Dialog dialog) {
		this.manager = manager;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		PhoneUtils.uploadPhoneInfo(manager.context);
		dialog.dismiss();
	}
}
