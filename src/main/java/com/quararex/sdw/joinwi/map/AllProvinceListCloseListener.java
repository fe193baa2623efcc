/*
 * Click handler that closes the all-province list screen by finishing its activity, whichever view
 * was clicked.
 */
package com.quararex.sdw.joinwi.map;

import android.view.View;

final class AllProvinceListCloseListener implements View.OnClickListener {
	
	final WifiMapAllProvinceListActivity activity;
	
	AllProvinceListCloseListener(WifiMapAllProvinceListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
