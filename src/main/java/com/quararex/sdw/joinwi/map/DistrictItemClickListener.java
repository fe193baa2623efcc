/*
 * Handles a tap on the district list in the selection dialog. It closes the dialog, makes the
 * tapped LocationInfo the activity's current selection and posts message 1, on which
 * DistrictSelectHandler runs the business-area search.
 */
package com.quararex.sdw.joinwi.map;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.quararex.sdw.joinwi.bin.LocationInfo;

/**
 * <p>
 * 城市选择Activity列表点击时的listener
 * </p>
 */
final class DistrictItemClickListener implements AdapterView.OnItemClickListener {
	final WifiMapSelectDistrictActivity activity;
	private final Dialog dialog;

	DistrictItemClickListener(WifiMapSelectDistrictActivity wifiMapSelectDistrictActivity, Dialog dialog) {
		this.activity = wifiMapSelectDistrictActivity;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView arg0, View v, int position, long giveId) {
		dialog.dismiss();
		// 选择城市之后的动作
		activity.currentCityInfo = ((LocationInfo) activity.districtList.get(position));
		activity.handler.sendEmptyMessage(1);

	}

}
