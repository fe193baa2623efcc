/*
 * Click handler that closes the hot-city list screen by finishing its activity, for any clicked
 * view.
 */
package com.quararex.sdw.joinwi.map;

import android.view.View;

final class HotCityListCloseListener implements View.OnClickListener {

	final WifiMapHotCityListActivity activity;
	
	HotCityListCloseListener(WifiMapHotCityListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
