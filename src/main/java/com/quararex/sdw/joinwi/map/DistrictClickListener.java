package com.quararex.sdw.joinwi.map;

import android.content.Intent;
import android.view.View;

import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.wifi.MainActivity;
import com.quararex.sdw.joinwi.wifi.util.AppSettings;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

/**
 * <p>
 * 商圈地址点击监听器
 * </p>
 */
final class DistrictClickListener implements View.OnClickListener {
	final WifiMapMoreSearch wifiMapMoreSearch;
	private final XAccessPoint point;

	DistrictClickListener(WifiMapMoreSearch layout, XAccessPoint xAccessPoint) {
		this.wifiMapMoreSearch = layout;
		this.point = xAccessPoint;
	}

	@Override
	public final void onClick(View view) {
		LogUtils.error(WifiMapMoreSearch.TAG, "loadDistrict---TextView---onclick:" + point.getLocalHistory().getBdName());

		// The business area travels in these globals (token its code, serverAddress its district
		// code, appVersion its name); they must be set before startActivity so the map sees them.
		AppSettings.userId = "businessArea";
		AppSettings.token = point.getLocalHistory().getBdCode();
		AppSettings.serverAddress = point.getLocalHistory().getDistrictCode();
		AppSettings.appVersion = point.getLocalHistory().getBdName();

		Intent intent = new Intent(wifiMapMoreSearch, MainActivity.class);
		intent.putExtra("wantedOper", "wifimap");
		wifiMapMoreSearch.startActivity(intent);
		// Finishing after the start removes the search page from the back stack.
		wifiMapMoreSearch.finish();
	}

}
