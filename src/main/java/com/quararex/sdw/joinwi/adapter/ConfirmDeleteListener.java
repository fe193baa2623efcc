/*
 * Confirm-button handler of the usable-hotspot delete dialog: it starts DeleteSharedWifiTask with
 * the MAC and a DeleteShareCallback, then closes the dialog at once without waiting for the reply.
 */
package com.quararex.sdw.joinwi.adapter;

import android.app.Dialog;
import android.view.View;

import com.quararex.sdw.joinwi.task.DeleteSharedWifiTask;

final class ConfirmDeleteListener implements View.OnClickListener {

	private final String mac;
	private final Dialog dialog;
	final MyWifiListAdapter adapter;
	
	ConfirmDeleteListener(MyWifiListAdapter myWifiListAdapter, String macString, Dialog soDlg) {

		this.adapter = myWifiListAdapter;
		this.mac = macString;
		this.dialog = soDlg;
	}

	@Override
	public final void onClick(View v) {
		DeleteSharedWifiTask task = new DeleteSharedWifiTask(this.adapter.activity);
		// The callback, not this listener, removes list rows and shows the toasts when the task
		// reports back.
		task.execute(mac, new DeleteShareCallback(this, mac));
		this.dialog.dismiss();
	}

}
