/*
 * Dialog button handler that starts an ApkDownloadTask for the activity, passing the two strings
 * given at construction as its execute arguments, in order.
 */
package com.quararex.sdw.joinwi.ui;

import android.content.DialogInterface;

import com.quararex.sdw.joinwi.task.ApkDownloadTask;

final class TaskClickListener implements DialogInterface.OnClickListener {
    final ReWifiListActivity activity;
    private final String firstValue;
    
    private final String secondValue;
   
TaskClickListener(ReWifiListActivity reWifiListActivity,
				String paramString1,
				String string2) {
	this.activity = reWifiListActivity;
	this.firstValue = paramString1;
	this.secondValue = string2;
                          }

@Override
public void onClick(DialogInterface dialog, int which) {
    	// Each click builds a fresh task, so repeated clicks start separate executions.
    	new ApkDownloadTask(activity).execute(firstValue, secondValue);
}
}
