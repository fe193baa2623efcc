/*
 * Handles taps on the right area of a nearby-hotspot row. It stores the tapped point in the static
 * AppSettings.currentAccessPoint, then opens the disconnect dialog from WifiActionDialogs for type
 * order 6. For any other type order it calls onApSelected with false.
 */
package com.quararex.sdw.joinwi.adapter;

import android.app.Dialog;
import android.view.View;

import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.ui.dialog.WifiActionDialogs;
import com.quararex.sdw.joinwi.wifi.util.AppSettings;

final class ShareClickListener implements View.OnClickListener {

    final ReWifiListAdapter adapter;
    private final int position;

    ShareClickListener(ReWifiListAdapter reWifiListAdapter, int position) {
        this.adapter = reWifiListAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        XAccessPoint accessPoint = (XAccessPoint) this.adapter.points.get(position);

        AppSettings.currentAccessPoint = accessPoint;

        // This is the same type-order test getView uses before showing the disconnect label, so
        // the tap's action matches what the row displays.
        if (accessPoint.getLocalHistory().getTypeOrder() == 6) {
            WifiActionDialogs wifiActionDialogs = new WifiActionDialogs(this.adapter.activity, accessPoint);
            Dialog disconnectDialog = wifiActionDialogs.createDisconnectDialog();
            disconnectDialog.show();
        } else {
            this.adapter.activity.onApSelected(accessPoint, false);
        }
    }
}
