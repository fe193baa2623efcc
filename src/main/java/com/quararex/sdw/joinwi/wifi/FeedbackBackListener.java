/*
 * Back control on the feedback screen. Each click builds a new dialog from createTypeDialog and
 * shows it.
 */
package com.quararex.sdw.joinwi.wifi;

import android.view.View;

final class FeedbackBackListener implements View.OnClickListener {
	
	final FeedbackActivity activity;

	FeedbackBackListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.createTypeDialog().show();
	}
}
