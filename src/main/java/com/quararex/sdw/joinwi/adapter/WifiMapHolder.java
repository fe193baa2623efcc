/*
 * Caches one map-list row's child views, so each inflated row looks them up only once.
 */
package com.quararex.sdw.joinwi.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class WifiMapHolder {
	
	final WifiMapAdapter adapter;
	
	ImageView iconView;
	ImageView typeIconView;
	TextView nameView;
	TextView descriptionView;
	TextView distanceView;
	
	WifiMapHolder(WifiMapAdapter adapter){
		this.adapter = adapter;
	}

}
