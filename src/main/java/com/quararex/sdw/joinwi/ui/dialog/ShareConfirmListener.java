/*
 * Starts sharing the selected access point through PasswordSharer when the share dialog is
 * confirmed. It takes the context and the access point from WifiActionDialogs.
 */
package com.quararex.sdw.joinwi.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.quararex.sdw.joinwi.wifi.share.PasswordSharer;

final class ShareConfirmListener implements OnClickListener {

	private final Dialog dialog;
	final WifiActionDialogs wifiActionDiallogs;

	ShareConfirmListener(WifiActionDialogs wifiActionDiallogs, Dialog dialog) {
		this.wifiActionDiallogs = wifiActionDiallogs;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
    	PasswordSharer passwordSharer = new PasswordSharer(wifiActionDiallogs.context, null);
    	passwordSharer.shareAccessPoint(wifiActionDiallogs.accessPoint);
    	// Runs only once shareAccessPoint returns, so an exception there leaves the dialog open.
    	dialog.dismiss();
	}
}
