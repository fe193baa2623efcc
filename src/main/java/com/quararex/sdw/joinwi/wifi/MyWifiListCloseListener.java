/*
 * Close button handler that finishes the Wi-Fi list activity on every click, with no result set
 * here.
 */
package com.quararex.sdw.joinwi.wifi;

import android.view.View;

/**
 * 关闭按钮监听类
 * 
 *
 */

final class MyWifiListCloseListener implements View.OnClickListener {
	final MyWifiListActivity activity;

	MyWifiListCloseListener(final MyWifiListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {

		activity.finish();
	}
}
