/*
 * Dialog button handler with an empty body. A click does nothing beyond what the dialog itself
 * does.
 */
package com.quararex.sdw.joinwi.wifi;

import android.content.DialogInterface;

final class FeedbackEmptyDialogListener implements DialogInterface.OnClickListener {
	
	final FeedbackActivity activity;

	FeedbackEmptyDialogListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
