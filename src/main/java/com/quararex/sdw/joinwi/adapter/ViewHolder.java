/*
 * Holds the view lookups of one My Shares row, kept in the row's tag by MyWifiListAdapter.
 */
package com.quararex.sdw.joinwi.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

final class ViewHolder {
	TextView nameView;
	TextView addressView;
	TextView timeView;
	ImageButton deleteButton;
}
