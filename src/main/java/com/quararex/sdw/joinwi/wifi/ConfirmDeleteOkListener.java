/*
 * Confirms the deletion chosen in the detail dialog. It removes the shown message from the store
 * by its id, reports success, and closes the detail activity with result code 1.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

final class ConfirmDeleteOkListener implements
		View.OnClickListener {

	final ConfirmDeleteClickListener owner;
	private final Dialog dialog;

	ConfirmDeleteOkListener(ConfirmDeleteClickListener owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		owner.text.messageStore.deleteById(owner.text.message.getValue().intValue());
		Toast.makeText(owner.text, "删除成功", Toast.LENGTH_SHORT).show();
		// Result 1 differs from the RESULT_CANCELED (0) set by the detail close and cancel
		// listeners, so the caller can tell that a deletion happened.
		owner.text.setResult(1);
		owner.text.finish();

		dialog.dismiss();
	}
}
