/*
 * Caches one bubble row's child views, so each inflated row looks them up only once.
 */
package com.quararex.sdw.joinwi.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class MapOverlayHolder {
	
	final MapOverlayAdapter adapter;
	
	ImageView iconView;
	TextView bubbleTitleView;
	TextView bubbleTextView;
	ImageView rightArrowView;
	LinearLayout contentLayout;
	
	MapOverlayHolder(MapOverlayAdapter adapter) {
		this.adapter = adapter;
	}

}
