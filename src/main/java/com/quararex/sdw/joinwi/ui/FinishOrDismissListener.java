/*
 * Dialog button handler whose effect depends on a flag string given at construction: the flag "1"
 * finishes the activity, and any other value takes the dismiss branch.
 */
package com.quararex.sdw.joinwi.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class FinishOrDismissListener implements DialogInterface.OnClickListener  {
	final ReWifiListActivity activity;
	  private final AlertDialog.Builder builder;
	  private final String flag;
	  
FinishOrDismissListener(ReWifiListActivity reWifiListActivity,
				String paramString,
				AlertDialog.Builder builder2) {
	this.activity = reWifiListActivity;
	this.flag = paramString;
	this.builder = builder2;
}

@Override
public void onClick(DialogInterface dialog, int which) {
    // Putting the literal first means a null flag falls to the else branch instead of throwing.
    if ("1".equals(flag)) {
          activity.finish();
      } else {
          builder.create().dismiss();
      }
  }
}
