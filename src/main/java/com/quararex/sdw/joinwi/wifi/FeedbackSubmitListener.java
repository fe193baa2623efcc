/*
 * Submit button on the feedback screen. Empty input shows the empty-input dialog. Otherwise it
 * hides the soft keyboard and passes control to FeedbackActivity.submitFeedback.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class FeedbackSubmitListener implements View.OnClickListener {
	
	final FeedbackActivity activity;

	FeedbackSubmitListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if(activity.feedbackInput.getText().length() == 0){
			Dialog dialog = activity.createEmptyInputDialog();
			dialog.show();
		}else{
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Uses the input field's window token, so the keyboard closes before the submission
			// starts.
			imm.hideSoftInputFromWindow(activity.feedbackInput.getWindowToken(), 0);
			FeedbackActivity.submitFeedback(activity);
		}
	}
}
