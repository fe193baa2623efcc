/*
 * Negative button of the share dialog: it only dismisses the dialog, so nothing is shared.
 */
package com.quararex.sdw.joinwi.ui;

import android.content.DialogInterface;

final class SecurityShareCancelListener implements DialogInterface.OnClickListener {
	final WifiInfoActivitySecurity security;

	SecurityShareCancelListener(WifiInfoActivitySecurity security2) {
		security = security2;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
