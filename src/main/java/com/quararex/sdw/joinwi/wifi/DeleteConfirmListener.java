/*
 * Deletes the shown message once the user confirms, then closes the detail screen with result 1 so
 * the caller learns of the deletion.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

final class DeleteConfirmListener implements android.view.View.OnClickListener {

	final DeleteClickListener parent;
	 private final Dialog dialog;

	DeleteConfirmListener(DeleteClickListener deleteclicklistener, Dialog dialog)
	{
		parent = deleteclicklistener;
		this.dialog = dialog;
	}

	public final void onClick(View view)
	{
		// Reaches the activity through parent; the id is the int value of message.getValue().
		parent.activity.messageStore.deleteById(parent.activity.message.getValue().intValue());
		Toast.makeText(parent.activity, "删除成功", Toast.LENGTH_SHORT).show();
		parent.activity.setResult(1);
		parent.activity.finish();
		dialog.dismiss();
	}
}
