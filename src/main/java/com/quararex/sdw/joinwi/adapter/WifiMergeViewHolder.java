/*
 * Groups the child views of one merged Wi-Fi row. WifiMergeListAdapter fills a new instance on
 * each getView call rather than storing it in the view tag.
 */
package com.quararex.sdw.joinwi.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class WifiMergeViewHolder {
     TextView nameText;
     TextView lockText;
     TextView rssiText;
     TextView imageInfo;
     
     ImageView iconImage;
     ImageView arrowButton;
     ImageView typeImage;
     ImageView lockImage;
     ImageView signalImage;
     ImageView specialTypeImage;
     
     LinearLayout topBar;
}
