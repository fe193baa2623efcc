/*
 * Opens the Wi-Fi list from the personal center with the share count as Count and the used count
 * as Used, using request code 2, distinct from the message list's 1.
 */
package com.quararex.sdw.joinwi.wifi;

import android.content.Intent;
import android.view.View;

/**
 * WIFI列表点击监听器
 * 
 */
final class PersonalCenterWifiListClickListener implements
		View.OnClickListener {
	final PersonalCenterActivity activity;

	/**
	 * 构造方法
	 * 
	 * @param activity
	 */
	PersonalCenterWifiListClickListener(
			final PersonalCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent(activity, MyWifiListActivity.class);
		intent.putExtra("Count", activity.myShareCount);
		intent.putExtra("Used", activity.myShareUsed);
		activity.startActivityForResult(intent, 2);
	}
}
