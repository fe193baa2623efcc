/*
 * Caches the name TextView of one hot-city row for HotCityAdapter's getView.
 */
package com.quararex.sdw.joinwi.adapter;

import android.widget.TextView;

final class HotCityHolder {

	final HotCityAdapter adapter;
	
	TextView nameView;

	HotCityHolder(HotCityAdapter adapter) {
		this.adapter = adapter;
	}

}
