/*
 * Click handler that closes the all-city list screen by finishing its activity, whatever view was
 * clicked.
 */
package com.quararex.sdw.joinwi.map;

import android.view.View;

final class AllCityListCloseListener implements View.OnClickListener {
	
	final WifiMapAllCityListActivity activity;
	
	AllCityListCloseListener(WifiMapAllCityListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
		
	}
}
