/*
 * Handles taps on the center area of a nearby-hotspot row by passing the access point at the bound
 * position to the activity's onApSelected with true; ShareClickListener makes the same call with
 * false.
 */
package com.quararex.sdw.joinwi.adapter;

import android.view.View;

import com.quararex.sdw.joinwi.bin.XAccessPoint;

final class ConnectClickListener implements View.OnClickListener {
    final ReWifiListAdapter adapter;
    private final int position;
    ConnectClickListener(ReWifiListAdapter reWifiListAdapter, int position) {
        this.adapter = reWifiListAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The position is fixed when getView binds this listener, and getView binds a new one on
        // every call, so a recycled row uses its current item.
        XAccessPoint accessPoint = (XAccessPoint) this.adapter.points.get(position);
        this.adapter.activity.onApSelected(accessPoint, true);
    }
}
