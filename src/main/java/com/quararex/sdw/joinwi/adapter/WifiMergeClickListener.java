/*
 * Handles a tap on one row's arrow by taking the access point at the stored position from the
 * adapter's items and passing it to the activity's openInfoActivity.
 */
package com.quararex.sdw.joinwi.adapter;

import android.view.View;

import com.quararex.sdw.joinwi.bin.XAccessPoint;

/**
 * 箭头点击事件
 */
final class WifiMergeClickListener implements View.OnClickListener {
    final WifiMergeListAdapter adapter;
    private final int position;

    WifiMergeClickListener(WifiMergeListAdapter ml,int pos) {
        this.adapter = ml;
        this.position = pos;
    }

    public final void onClick(View v) {
        adapter.activity.openInfoActivity((XAccessPoint)adapter.items.get(position));
    }

}
