/*
 * Caches one bookmark row's child views, so each inflated row looks them up only once.
 */
package com.quararex.sdw.joinwi.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class BookmarkViewHolder {
	
	RelativeLayout checkboxLayout;
	ImageView icon;
	ImageView checkbox;
	TextView title;
	TextView url;

}
