/*
 * View click version of FeedbackExitDialogListener. It dismisses typeDialog if one is set, then
 * finishes the feedback activity.
 */
package com.quararex.sdw.joinwi.wifi;

import android.view.View;

final class FeedbackExitListener implements View.OnClickListener {
	
	final FeedbackActivity activity;

	FeedbackExitListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if(activity.typeDialog != null)
			activity.typeDialog.dismiss();
		activity.finish();
	}
}
