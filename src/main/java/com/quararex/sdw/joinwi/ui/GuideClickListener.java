/*
 * Click handler that opens the guide screen only while the "isGuide" preference is unset or false,
 * then closes the dialog.
 */
package com.quararex.sdw.joinwi.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.quararex.sdw.joinwi.wifi.MoreGuideShow;
import com.quararex.sdw.joinwi.wifi.util.SharedPreferencesUtil;

final class GuideClickListener implements View.OnClickListener {
	final ReWifiListActivity activity;
	                        
	 	private final Dialog dialog;
	    
GuideClickListener(ReWifiListActivity reWifiListActivity,
				Dialog dialog2) {
	this.activity = reWifiListActivity;
	this.dialog = dialog2;
}

@Override
public void onClick(View v) {
    // The preference defaults to false when missing and is set to true right after the guide
    // starts, so later clicks skip straight to dismissing.
    if (!SharedPreferencesUtil.getBoolean(activity, "isGuide", false)) {
        Intent intent = new Intent();
        intent.setClass(activity, MoreGuideShow.class);
        activity.startActivity(intent);
        SharedPreferencesUtil.saveBoolean(activity, "isGuide", true);
    }
    // Runs on every click, whether or not the guide was shown.
    dialog.dismiss();
}
}
