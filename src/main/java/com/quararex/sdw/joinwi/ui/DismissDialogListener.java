/*
 * Same behavior as the cancel listener: a view click closes the given dialog, and the held
 * activity is not used.
 */
package com.quararex.sdw.joinwi.ui;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener  {
	final ReWifiListActivity activity;
	private final Dialog dialog;

	DismissDialogListener(ReWifiListActivity reWifiListActivity, Dialog dialog2) {
		this.activity = reWifiListActivity;
		this.dialog = dialog2;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
