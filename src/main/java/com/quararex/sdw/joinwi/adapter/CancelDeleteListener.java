/*
 * Click handler for the cancel button of the delete dialog shown for a usable hotspot. It only
 * dismisses that dialog, so nothing is sent and the list is left as it is.
 */
package com.quararex.sdw.joinwi.adapter;

import android.app.Dialog;
import android.view.View;

final class CancelDeleteListener implements View.OnClickListener {
	
	private final Dialog dialog;
	final MyWifiListAdapter adapter;
	
	CancelDeleteListener(MyWifiListAdapter myWifiListAdapter, Dialog soDlg) {
        this.adapter = myWifiListAdapter;
		this.dialog = soDlg;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
	}

}
