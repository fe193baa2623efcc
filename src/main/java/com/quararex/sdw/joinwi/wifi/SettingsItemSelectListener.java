package com.quararex.sdw.joinwi.wifi;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quararex.sdw.joinwi.wifi.util.AppSettings;

/**
 * 条目点击事件处理类
 * 
 * 
 */
final class SettingsItemSelectListener implements
		AdapterView.OnItemClickListener {
	final SettingsActivity activity;
	private final Dialog dialog;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 * @param dialog
	 */
	SettingsItemSelectListener(final SettingsActivity activity,
			final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {
		// The tapped position indexes standbyMinutes, so it must stay within that array; the label
		// and stored index come from getStandbyIndex, not from position.
		AppSettings.lastErrorCode = SettingsActivity.standbyMinutes[position];
		activity.closeWifiLabel
				.setText(SettingsActivity.timeLabels[SettingsActivity
						.getStandbyIndex()]);
		SettingsActivity.standbyIndex = SettingsActivity.getStandbyIndex();
		dialog.dismiss();
	}
}
