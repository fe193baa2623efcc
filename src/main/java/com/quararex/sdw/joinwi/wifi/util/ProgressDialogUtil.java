package com.quararex.sdw.joinwi.wifi.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class ProgressDialogUtil
{

    private static LayoutInflater inflater = null;
    private static ProgressDialog progressDialog = null;
    private static View view = null;
    private static TextView textView = null;
    private static Toast toast = null;

    public ProgressDialogUtil()
    {
    }

    /**
     * Does nothing if no dialog is held; a dismissed dialog is no longer referenced.
     */
    public static void dismissProgress()
    {
        if(progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public static void showProgress(Context context, String s)
    {
        // Closes any held dialog before making a new one, so this class shows one at a time.
        dismissProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(s);
        progressDialog.show();
    }

}
