/*
 * Dialog button handler that starts MainActivity with extras type 0 and wantedOper "disconnect",
 * passing the host activity as the Intent's context, then closes that host activity.
 */
package com.quararex.sdw.joinwi.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.quararex.sdw.joinwi.wifi.MainActivity;

final class DisconnectClickListener implements DialogInterface.OnClickListener {
    final WifiInfoActivityCarrier activity;

    DisconnectClickListener(WifiInfoActivityCarrier activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent;

        intent = new Intent(this.activity, MainActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("wantedOper", "disconnect");
        this.activity.startActivity(intent);
        this.activity.finish();
    }

}
