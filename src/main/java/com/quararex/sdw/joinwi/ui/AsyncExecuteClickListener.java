/*
 * Dialog click listener that, whichever button is pressed, starts a new ApkDownloadTask for the
 * activity and passes it the two strings from its constructor as parameters, first value then
 * second.
 */
package com.quararex.sdw.joinwi.ui;

import com.quararex.sdw.joinwi.task.ApkDownloadTask;

final class AsyncExecuteClickListener implements
        android.content.DialogInterface.OnClickListener {
    private final String secondValue;
    private final String firstValue;
    final ReWifiListActivity activity;

    AsyncExecuteClickListener(final ReWifiListActivity activity,
            final String firstValue,
            final String secondValue) {
        this.activity = activity;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final void onClick(final android.content.DialogInterface dialog,
            int which) {
        new ApkDownloadTask(activity).execute(new String[] {
                firstValue, secondValue
        });
    }
}
