/*
 * Positive button of the share dialog: it passes the screen's access point to a new
 * PasswordSharer, built with this activity and null as its second argument.
 */
package com.quararex.sdw.joinwi.ui;

import android.content.DialogInterface;

import com.quararex.sdw.joinwi.wifi.share.PasswordSharer;

final class SecurityShareListener implements DialogInterface.OnClickListener {
	final WifiInfoActivitySecurity security;

	SecurityShareListener(WifiInfoActivitySecurity security) {
		this.security = security;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new PasswordSharer(security, null).shareAccessPoint(security.accessPoint);
	}
}
