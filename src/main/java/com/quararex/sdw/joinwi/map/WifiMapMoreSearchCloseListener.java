/*
 * Ends the more-search screen when the attached view is clicked, by finishing that activity.
 */
package com.quararex.sdw.joinwi.map;

import android.view.View;

/**
 * <p>
 * 中止搜索页面按钮监听器
 * </p>
 */
final class WifiMapMoreSearchCloseListener implements View.OnClickListener {
	final WifiMapMoreSearch wifiMapMoreSearch;

	WifiMapMoreSearchCloseListener(WifiMapMoreSearch layout) {
		this.wifiMapMoreSearch = layout;
	}

	@Override
	public final void onClick(View v) {
		wifiMapMoreSearch.finish();
	}
}
