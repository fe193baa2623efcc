/*
 * Handles the delete button of a My Shares row: it logs the item, then asks the adapter for the
 * delete confirmation dialog, passing the item's title as the MAC and its link URL as the
 * usability flag.
 */
package com.quararex.sdw.joinwi.adapter;

import android.view.View;

import com.quararex.sdw.joinwi.bin.ApInfo;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

final class DeleteClickListener implements View.OnClickListener {
	
	private final ApInfo wifiInfo;
	final MyWifiListAdapter adapter;
	
	DeleteClickListener(MyWifiListAdapter myWifiListAdapter, ApInfo wifiInfo) {
        this.adapter = myWifiListAdapter;
		this.wifiInfo = wifiInfo;
	}

	@Override
	public final void onClick(View v) {
		LogUtils.info("share", "adapter -- > SSID= "+wifiInfo.getSubtitle()+" ;WifiMac= "+wifiInfo.getTitle()+" ;isUsable= "+wifiInfo.getLinkUrl());
		// The dialog is skipped while the activity is finishing, because showing a dialog on a
		// finishing activity can fail.
		if (!this.adapter.activity.isFinishing()) {
			this.adapter.showDeleteDialog(wifiInfo.getTitle(), wifiInfo.getLinkUrl());
		}
	}
}
