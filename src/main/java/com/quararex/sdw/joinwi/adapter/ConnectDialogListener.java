/*
 * Handles taps on the left area of a nearby-hotspot row. It publishes the tapped access point in
 * the static AppSettings.currentAccessPoint, which ShareClickListener also writes, and then builds
 * and shows a WifiInfoDialog for that point.
 */
package com.quararex.sdw.joinwi.adapter;

import android.app.Dialog;
import android.view.View;

import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.ui.dialog.WifiInfoDialog;
import com.quararex.sdw.joinwi.wifi.util.AppSettings;

final class ConnectDialogListener implements View.OnClickListener {

    private final int position;
    final ReWifiListAdapter adapter;
    ConnectDialogListener(ReWifiListAdapter reWifiListAdapter, int position) {
       this.adapter = reWifiListAdapter;
       this.position = position;
    }

    @Override
    public final void onClick(View v) {
        XAccessPoint accessPoint = (XAccessPoint) this.adapter.points.get(position);
        // Set before the dialog is created and shown, so anything reading the shared field while
        // the dialog is open gets this point and not an earlier selection.
        AppSettings.currentAccessPoint = accessPoint;

        WifiInfoDialog wifiInfoDialog = new WifiInfoDialog(this.adapter.activity, accessPoint);
        Dialog dialog = wifiInfoDialog.createDialog();
        dialog.show();
    }
}
