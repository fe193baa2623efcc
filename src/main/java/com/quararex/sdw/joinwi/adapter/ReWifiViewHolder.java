/*
 * Holds the view lookups of one nearby-hotspot row; ReWifiListAdapter stores it in the row's tag
 * so recycled rows skip findViewById.
 */
package com.quararex.sdw.joinwi.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ReWifiViewHolder {
        TextView nameView;
        ImageView signalIcon;
        TextView rssiView;
        TextView typeView;
        ImageView connectIcon;
        RelativeLayout leftLayout;
        RelativeLayout centerLayout;
        RelativeLayout rightLayout;
        LinearLayout itemLayout;
        ImageView specialTypeIcon;
    }
