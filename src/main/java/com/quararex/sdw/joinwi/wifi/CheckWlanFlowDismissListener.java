package com.quararex.sdw.joinwi.wifi;

import android.app.Dialog;
import android.view.View;

final class CheckWlanFlowDismissListener implements View.OnClickListener {
    final CheckWlanFlowActivity activity;
    private final Dialog dialog;

    CheckWlanFlowDismissListener(CheckWlanFlowActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Closes the dialog without calling syncMessages, unlike the cancel listener.
        dialog.dismiss();
    }
}
