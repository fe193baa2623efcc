/*
 * Click handler for the cancel button of the delete dialog shown when the shared password is no
 * longer valid. It only dismisses that dialog and sends no request.
 */
package com.quararex.sdw.joinwi.adapter;

import android.app.Dialog;
import android.view.View;

final class CancelUnshareListener implements View.OnClickListener {
	
	private final Dialog dialog;
	final MyWifiListAdapter adapter;
	
	
	CancelUnshareListener(MyWifiListAdapter myWifiListAdapter, Dialog disDlg) {
        this.adapter = myWifiListAdapter;
		this.dialog = disDlg;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
	}

}
