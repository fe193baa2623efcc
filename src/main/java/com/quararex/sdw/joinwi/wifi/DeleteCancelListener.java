/*
 * Dismisses the shared delete-confirmation dialog without deleting anything, leaving the detail
 * screen open.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.Dialog;
import android.view.View;

final class DeleteCancelListener implements android.view.View.OnClickListener {

	final DeleteClickListener parent;
	private final Dialog dialog;

	DeleteCancelListener(DeleteClickListener deleteclicklistener, Dialog dialog)
	{
		parent = deleteclicklistener;
		this.dialog = dialog;
	}

	public final void onClick(View view)
	{
		// Only the dialog closes; no result is set and the activity stays open.
		dialog.dismiss();
	}
}
