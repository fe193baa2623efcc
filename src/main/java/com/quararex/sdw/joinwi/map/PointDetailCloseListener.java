/*
 * Closes the point-detail activity when the attached view is clicked, by calling finish() on it.
 */
package com.quararex.sdw.joinwi.map;

import android.view.View;

final class PointDetailCloseListener implements View.OnClickListener {
	final WifiMapPointDetailActivity activity;

	PointDetailCloseListener(WifiMapPointDetailActivity pointdetailactivity) {
		this.activity = pointdetailactivity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
