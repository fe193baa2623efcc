/*
 * Click handler that only dismisses the dialog it was built with; the stored activity reference
 * plays no part in the click.
 */
package com.quararex.sdw.joinwi.ui;

import android.app.Dialog;
import android.view.View;

final class CancelDialogListener implements View.OnClickListener {
final ReWifiListActivity activity;
private final Dialog dialog;
	CancelDialogListener(ReWifiListActivity reWifiListActivity, Dialog dialog2) {
		this.activity = reWifiListActivity;
		this.dialog = dialog2;
	}

	@Override
public void onClick(View v) {
    this.dialog.dismiss();
 }
}
