/*
 * Shows the hot business-area result on the more-search screen when its status is "0", and
 * otherwise shows a no-data toast. Then, whatever the outcome, it dismisses the loading dialog and
 * calls WifiMapMoreSearch.onLoadFinished if a dialog exists.
 */
package com.quararex.sdw.joinwi.map;

import android.widget.Toast;

import com.quararex.sdw.joinwi.callback.MapCallback;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.util.Map;

final class MoreSearchMapCallback extends MapCallback {
	final WifiMapMoreSearch search;

	MoreSearchMapCallback(WifiMapMoreSearch wifimapmoresearch) {
		this.search = wifimapmoresearch;
	}

	@Override
	public final void onResult(Map result) {
		if (!result.isEmpty()) {
			if ("0".equalsIgnoreCase((String) result.get("status"))) {
				LogUtils.info(WifiMapMoreSearch.TAG, "map-->" + result);
				WifiMapMoreSearch.showMapResult(search, result);
			} else {
				Toast.makeText(search, "暂无数据!", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(search, "暂无数据!", Toast.LENGTH_SHORT).show();
		}
		if (search.loadingDialog != null) {
			search.loadingDialog.dismiss();
			WifiMapMoreSearch.onLoadFinished(search);
		}
	}
}
