/*
 * Holds a Wi-Fi row's root layout, icon, name, info text and arrow, so each is looked up only
 * once.
 */
package com.quararex.sdw.joinwi.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * For quick listview view referent caching.
 */
final class WifiItemViewHolder {
     RelativeLayout rootLayout;
     
     ImageView iconImage;
     TextView nameText;
     TextView infoText;
     ImageView arrowImage;
}
