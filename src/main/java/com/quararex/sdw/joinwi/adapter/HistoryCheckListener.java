/*
 * Toggles one history snapshot's shared flag when its row checkbox is clicked, sets the checkbox
 * image to match on the holder directly, and logs the new state. Because the image changes in
 * place, no list redraw is needed for the click to show.
 */
package com.quararex.sdw.joinwi.adapter;

import android.view.View;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.bin.HomeUrlSnapshot;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

final class HistoryCheckListener implements View.OnClickListener {
	/**
	 * Holds the adapter, but onClick does not read it.
	 */
	final HistoryAdapter adapter;
	private final HomeUrlSnapshot historyItem;
	private final WifiItemViewHolder holder;
	
	HistoryCheckListener(HistoryAdapter adapter, HomeUrlSnapshot historyItem, WifiItemViewHolder holder) {
		this.adapter = adapter;
		this.historyItem = historyItem;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		
		///如果当前checkbox为勾选状态
		if (historyItem.isShared()) {
			///当前checkbox状态为未勾选
			historyItem.setShared(false);
			///改变当前checkbox的图片
			holder.iconImage.setBackgroundResource(R.drawable.two_sys_news_un_selected);
		} else {
			///当前checkbox状态为勾选
			historyItem.setShared(true);
			///改变当前checkbox的图片
			holder.iconImage.setBackgroundResource(R.drawable.two_sys_news_selected);
		}
		// Logged after the toggle, so the value printed is the new flag.
		LogUtils.info(HistoryAdapter.TAG, "当前checkbox状态--->" + historyItem.isShared());
	}

}
