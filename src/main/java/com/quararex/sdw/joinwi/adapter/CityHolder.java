/*
 * Caches the name TextView of one city row for CityListAdapter's getView.
 */
package com.quararex.sdw.joinwi.adapter;

import android.widget.TextView;

final class CityHolder {

	final CityListAdapter adapter;

	TextView nameView;

	CityHolder(CityListAdapter adapter) {
		this.adapter = adapter;
	}

}
