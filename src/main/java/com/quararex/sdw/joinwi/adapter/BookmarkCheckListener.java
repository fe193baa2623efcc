/*
 * Toggles one bookmark's shared flag when its row checkbox is clicked, swaps the checkbox image to
 * match, and logs the result. It sets the image on the holder directly, so the row changes without
 * the adapter redrawing the list.
 */
package com.quararex.sdw.joinwi.adapter;

import android.view.View;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.bin.HomeUrlRecord;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

final class BookmarkCheckListener implements View.OnClickListener {
	
	final BookmarkAdapter adapter;
	private final HomeUrlRecord bookmark;
	private final BookmarkViewHolder holder;
	
	BookmarkCheckListener(BookmarkAdapter adapter, HomeUrlRecord bookmark, BookmarkViewHolder holder){
		this.adapter = adapter;
		this.bookmark = bookmark;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		///如果当前checkbox为勾选状态
		if (bookmark.isShared()) {
			///当前checkbox状态为未勾选
			bookmark.setShared(false);
			///改变当前checkbox的图片
			holder.checkbox
					.setBackgroundResource(R.drawable.two_sys_news_un_selected);
		} else {
			///当前checkbox状态为勾选
			bookmark.setShared(true);
			///改变当前checkbox的图片
			holder.checkbox
					.setBackgroundResource(R.drawable.two_sys_news_selected);
		}
		// Logged after the toggle, so the value shown is the new state.
		LogUtils.info(BookmarkAdapter.TAG, "当前checkbox状态--->" + bookmark.isShared());
	}

}
