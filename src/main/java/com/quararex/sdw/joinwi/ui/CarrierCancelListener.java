/*
 * Dialog button handler that dismisses the dialog whose button was pressed and does nothing else.
 */
package com.quararex.sdw.joinwi.ui;

import android.content.DialogInterface;

final class CarrierCancelListener implements DialogInterface.OnClickListener {
	final WifiInfoActivityCarrier carrier;

	CarrierCancelListener(WifiInfoActivityCarrier carrier) {
		this.carrier = carrier;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
