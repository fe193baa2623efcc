/*
 * Handles a click on a bubble row. It hides the overlay, stores the clicked point in the static
 * AppSettings.lastAccessPoint, and starts WifiMapPointDetailActivity with an intent that carries
 * no extras. The chosen point reaches the next screen only through that static field, so it is
 * assigned before the activity starts.
 */
package com.quararex.sdw.joinwi.adapter;

import android.content.Intent;
import android.view.View;

import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.map.WifiMapPointDetailActivity;
import com.quararex.sdw.joinwi.wifi.util.AppSettings;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

final class MapOverlayClickListener implements View.OnClickListener {
	
	final MapOverlayAdapter adapter;
	private final XAccessPoint point;
	
	MapOverlayClickListener(MapOverlayAdapter adapter, XAccessPoint point) {
		this.adapter = adapter;
		this.point = point;
	}

	@Override
	public final void onClick(View v) {
		LogUtils.debug(MapOverlayAdapter.TAG, "holder.icon.setOnClickListener--->");
		//隐藏气泡
		adapter.overlayView.setVisibility(View.GONE);
		//记录上一次单击事件地址信息
		AppSettings.lastAccessPoint = point;
		// Starts from the adapter's context.
		Intent intent = new Intent(adapter.context, WifiMapPointDetailActivity.class);
		adapter.context.startActivity(intent);
	}

}
