/*
 * Handles the transit choice in the point-detail dialog. It closes the dialog and then the
 * activity, and then either toasts that the current position is unknown or records the choice.
 */
package com.quararex.sdw.joinwi.map;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.quararex.sdw.joinwi.wifi.util.AppSettings;

final class RouteTransitListener implements View.OnClickListener {
	final WifiMapPointDetailActivity activity;

	private final Dialog dialog;

	RouteTransitListener(WifiMapPointDetailActivity paramPointDetailActivity, Dialog dialog) {
		this.activity = paramPointDetailActivity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
		this.activity.finish();
		if (AppSettings.lastGeoPoint == null) {
			Toast.makeText(this.activity, "没有获取到您的当前位置,无法为您提供此服务.", Toast.LENGTH_SHORT).show();
		} else {
			// The global AppSettings.userId is the only place this choice is recorded.
			AppSettings.userId = "route_transit";
		}
	}
}
