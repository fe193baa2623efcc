/*
 * Click handler that passes the stored mobile setting to showActiveImage, updates the flow-check
 * icon, then calls a() on the sliding menu.
 */
package com.quararex.sdw.joinwi.ui;

import android.view.View;

import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

final class RefreshClickListener implements View.OnClickListener {
final ReWifiListActivity activity;

RefreshClickListener(ReWifiListActivity reWifiListActivity) {
	this.activity = reWifiListActivity;
}

@Override
public void onClick(View v) {
    ReWifiListActivity.showActiveImage(activity, SettingsManager.getMobile(activity));
    activity.updateCheckFlowIcon();
    activity.slidingMenu.a();
}
}
