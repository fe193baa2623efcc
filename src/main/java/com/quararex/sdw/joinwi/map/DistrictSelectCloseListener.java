/*
 * Closes the business-area selection activity when the view this listener is attached to is
 * clicked.
 */
package com.quararex.sdw.joinwi.map;

import android.view.View;

final class DistrictSelectCloseListener implements View.OnClickListener {
	/**
	 * 商圈选择Activity
	 */
	final WifiMapSelectDistrictActivity activity;

	/**
	 * 构造商圈选择Activity关闭按钮监听器
	 * 
	 * @param wifiMapSelectDistrictActivity
	 *            商圈选择Activity
	 */
	DistrictSelectCloseListener(WifiMapSelectDistrictActivity wifiMapSelectDistrictActivity) {
		this.activity = wifiMapSelectDistrictActivity;
	}

	/**
	 * 单击关闭页面
	 */
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
