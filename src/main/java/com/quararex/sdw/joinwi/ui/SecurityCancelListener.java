/*
 * Negative button of the disconnect dialog: it only dismisses the dialog and leaves the connection
 * as it is.
 */
package com.quararex.sdw.joinwi.ui;

import android.content.DialogInterface;

final class SecurityCancelListener implements DialogInterface.OnClickListener {
	final WifiInfoActivitySecurity security;

	SecurityCancelListener(WifiInfoActivitySecurity security) {
		this.security = security;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
