/*
 * Supplies the rows of the feedback type picker from activity.feedbackTypes. Each row is a newly
 * inflated platform spinner dropdown item on a white background. A row is checked when its text
 * matches what typeTextView shows, and FeedbackTypeItemListener updates that text on selection.
 */
package com.quararex.sdw.joinwi.wifi;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

final class FeedbackTypeAdapter extends BaseAdapter {
	
	final FeedbackActivity activity;

	FeedbackTypeAdapter(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.feedbackTypes.length;
	}

	@Override
	public final Object getItem(int position) {
		// getItem and getItemId carry no data; rows are known only by their position.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused, so each call inflates a new row.
		View view = activity.inflater.inflate(android.R.layout.simple_spinner_dropdown_item, null);  
		view.setBackgroundColor(Color.WHITE);
        CheckedTextView textView = (CheckedTextView) view.findViewById(android.R.id.text1);
		textView.setText(activity.feedbackTypes[position]);
		if (activity.feedbackTypes[position].equals(activity.typeTextView.getText())){
		    textView.setChecked(true);
		 }
		return textView;
	}
}
