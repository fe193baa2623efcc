/*
 * Click listener for a map-list row icon; it only writes a debug log and changes nothing.
 */
package com.quararex.sdw.joinwi.adapter;

import android.view.View;

import com.quararex.sdw.joinwi.wifi.util.LogUtils;

final class WifiMapIconListener implements View.OnClickListener {

	final WifiMapAdapter adapter;

	WifiMapIconListener(WifiMapAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		LogUtils.debug(WifiMapAdapter.TAG, "holder.icon.setOnClickListener--->");
	}

}
