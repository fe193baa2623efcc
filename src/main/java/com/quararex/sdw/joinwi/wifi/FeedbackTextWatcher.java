/*
 * Text watcher on the feedback input. It enables the submit layout on every text change; the
 * before and after callbacks do nothing.
 */
package com.quararex.sdw.joinwi.wifi;

import android.text.Editable;
import android.text.TextWatcher;

final class FeedbackTextWatcher implements TextWatcher {
	
	final FeedbackActivity activity;

	FeedbackTextWatcher(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		activity.feedbackInput.getText().length();
		
			activity.submitLayout.setEnabled(true);
	}

}
