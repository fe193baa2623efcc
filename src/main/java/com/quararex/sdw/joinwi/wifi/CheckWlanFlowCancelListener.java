package com.quararex.sdw.joinwi.wifi;

import android.app.Dialog;
import android.view.View;

final class CheckWlanFlowCancelListener implements View.OnClickListener {
    final CheckWlanFlowActivity activity;
    private final Dialog dialog;

    CheckWlanFlowCancelListener(CheckWlanFlowActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Syncs messages before dismissing, unlike the dismiss listener, which only closes the
        // dialog.
        activity.syncMessages();
        dialog.dismiss();
    }
}
