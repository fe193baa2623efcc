/*
 * Keeps the CheckedTextView of one spinner drop-down row.
 */
package com.quararex.sdw.joinwi.adapter;

import android.widget.CheckedTextView;

final class SpinnerHolder {

	final SpinnerAdapter adapter;
	
	CheckedTextView textView;
	
	SpinnerHolder(SpinnerAdapter adapter) {
		this.adapter = adapter;
	}

}
