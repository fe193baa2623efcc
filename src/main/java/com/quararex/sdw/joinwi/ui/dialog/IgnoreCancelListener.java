/*
 * Closes the ignore-network dialog without doing anything else when its cancel button is tapped.
 * The dialog to dismiss comes from WifiActionDialogs.
 */
package com.quararex.sdw.joinwi.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class IgnoreCancelListener implements OnClickListener {

	final WifiActionDialogs wifiActionDialogs;
	private final Dialog dialog;

	IgnoreCancelListener(WifiActionDialogs wifiActionDialogs, Dialog dialog) {
		this.wifiActionDialogs = wifiActionDialogs;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
	}

}
