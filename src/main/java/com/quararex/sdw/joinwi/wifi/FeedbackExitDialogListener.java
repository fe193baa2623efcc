/*
 * Dialog button handler that dismisses the activity's typeDialog when one exists, then finishes
 * the feedback activity.
 */
package com.quararex.sdw.joinwi.wifi;

import android.content.DialogInterface;

final class FeedbackExitDialogListener implements DialogInterface.OnClickListener {
	
	final FeedbackActivity activity;

	FeedbackExitDialogListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if(activity.typeDialog != null)
			activity.typeDialog.dismiss();
		activity.finish();
	}
}
