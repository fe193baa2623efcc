package com.quararex.sdw.joinwi.wifi.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * OK on the failure dialog: closes it first, then calls PhoneUtils.uploadPhoneInfo with the task's
 * context.
 */
final class ActivateOkClickListener implements View.OnClickListener 
{

    final SmsActivationTask outer;
    private final Dialog dialog;
    private final Context context;

    ActivateOkClickListener(SmsActivationTask smsactivationtask, Dialog dialog1, Context context1)
    {
        outer = smsactivationtask;
        dialog = dialog1;
        context = context1;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
        PhoneUtils.uploadPhoneInfo(context);
    }
}
