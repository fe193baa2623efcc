/*
 * Handles a pick in the feedback type list. It shows the chosen label, records the type, and
 * dismisses the picker dialog.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

final class FeedbackTypeItemListener implements AdapterView.OnItemClickListener {
	
	final FeedbackActivity activity;
	private final Dialog dialog;

	FeedbackTypeItemListener(FeedbackActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.typeTextView.setText(activity.feedbackTypes[position]);
		// Types are stored one-based: position 0 gives feedbackType 1, and position 2 gives 3.
		activity.feedbackType = position+1;
		dialog.dismiss();
	}
}
