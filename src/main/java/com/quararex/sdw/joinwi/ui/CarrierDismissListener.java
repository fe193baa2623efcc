/*
 * Dialog button handler that only dismisses its dialog; the activity passed in is kept in a field
 * but not used here.
 */
package com.quararex.sdw.joinwi.ui;

import android.content.DialogInterface;

final class CarrierDismissListener implements DialogInterface.OnClickListener {
	final WifiInfoActivityCarrier carrier;

	CarrierDismissListener(WifiInfoActivityCarrier carrier) {
		this.carrier = carrier;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
