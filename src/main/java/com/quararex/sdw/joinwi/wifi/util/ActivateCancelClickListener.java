package com.quararex.sdw.joinwi.wifi.util;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel on the failure dialog: only closes it.
 */
final class ActivateCancelClickListener implements View.OnClickListener 
{

    final SmsActivationTask outer;
    private final Dialog dialog;

    ActivateCancelClickListener(SmsActivationTask smsactivationtask, Dialog dialog1)
    {
        outer = smsactivationtask;
        dialog = dialog1;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
    }
}
