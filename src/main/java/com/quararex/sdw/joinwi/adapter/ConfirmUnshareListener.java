/*
 * Confirm-button handler of the invalid-password delete dialog: it starts DeleteShareWifiOperTask
 * with the MAC and an UnshareCallback, then closes the dialog immediately instead of waiting for
 * the server.
 */
package com.quararex.sdw.joinwi.adapter;

import android.app.Dialog;
import android.view.View;

import com.quararex.sdw.joinwi.task.DeleteShareWifiOperTask;

final class ConfirmUnshareListener implements View.OnClickListener  {
	
	private final String mac;
	private final Dialog dialog;
	final MyWifiListAdapter adapter;
	
	ConfirmUnshareListener(MyWifiListAdapter myWifiListAdapter, String macString, Dialog disDlg) {

		this.adapter = myWifiListAdapter;
		this.mac = macString;
		this.dialog = disDlg;
	}

	@Override
	public final void onClick(View v) {
		DeleteShareWifiOperTask task = new DeleteShareWifiOperTask(this.adapter.activity);
		// Row removal and user feedback happen later in UnshareCallback.onResult.
		task.execute(mac, new UnshareCallback(this, mac));
		this.dialog.dismiss();
	}

}
