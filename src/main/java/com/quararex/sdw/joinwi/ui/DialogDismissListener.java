/*
 * Click listener that closes the Dialog given to its constructor whenever the view it is set on is
 * clicked; the activity itself stays open.
 */
package com.quararex.sdw.joinwi.ui;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    private final Dialog dialog;
    final ReWifiListActivity activity;

    DialogDismissListener(final ReWifiListActivity activity,
            final Dialog dialog) {
    	this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        dialog.dismiss();
    }
}
