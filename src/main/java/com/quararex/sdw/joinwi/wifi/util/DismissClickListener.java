package com.quararex.sdw.joinwi.wifi.util;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the success dialog; nothing else happens on click.
 */
final class DismissClickListener implements View.OnClickListener 
{

    final SmsActivationTask outer;
    private final Dialog dialog;

    DismissClickListener(SmsActivationTask smsactivationtask, Dialog dialog1)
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
