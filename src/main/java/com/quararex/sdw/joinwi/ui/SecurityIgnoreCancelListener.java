/*
 * Negative button of the ignore dialog: it dismisses the dialog, and the network stays saved.
 */
package com.quararex.sdw.joinwi.ui;

import android.content.DialogInterface;

final class SecurityIgnoreCancelListener implements DialogInterface.OnClickListener {
	final WifiInfoActivitySecurity security;

	SecurityIgnoreCancelListener(WifiInfoActivitySecurity security2) {
		this.security = security2;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
