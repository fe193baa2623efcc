/*
 * Closes the share confirmation dialog without doing anything else when its cancel button is
 * tapped. It keeps the dialog given by WifiActionDialogs.
 */
package com.quararex.sdw.joinwi.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class ShareCancelListener implements OnClickListener {

	private final Dialog dialog;
	final WifiActionDialogs wifiActionDialogs;

	ShareCancelListener(WifiActionDialogs wifiActionDialogs, Dialog dialog) {
		this.wifiActionDialogs = wifiActionDialogs;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
	}
}
