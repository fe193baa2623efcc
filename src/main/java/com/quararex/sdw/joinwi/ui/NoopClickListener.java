/*
 * Dialog click handler with an empty body; it keeps the activity reference but takes no action for
 * any button.
 */
package com.quararex.sdw.joinwi.ui;

import android.content.DialogInterface;

// 无操作
final class NoopClickListener implements DialogInterface.OnClickListener  {
	final ReWifiListActivity activity;
	 
NoopClickListener(ReWifiListActivity reWifiListActivity) {
	 this.activity = reWifiListActivity;                           
}

@Override
public void onClick(DialogInterface dialog, int which) {
}
}
