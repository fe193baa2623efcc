/*
 * Shows browser history snapshots from HistoryDao in a list whose rows gain a checkbox while
 * selection mode is on, with each snapshot's shared flag as its checked state. The select and
 * count methods and the per-row HistoryCheckListener all read or flip that one flag.
 * getSelectedCount deletes every flagged snapshot through the DAO while counting it. Rows reuse
 * WifiItemViewHolder, mapping its fields onto the history layout's views.
 */
package com.quararex.sdw.joinwi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.bin.HomeUrlSnapshot;
import com.quararex.sdw.joinwi.cache.HistoryDao;

public class HistoryAdapter extends SelectableAdapter {
	
	/**
	 * Package-visible so HistoryCheckListener can log under the same tag.
	 */
	static final String TAG = HistoryAdapter.class.getSimpleName();
	
	/**
	 * Replaced on every loadData, so deletes go through the DAO that was created last.
	 */
	private HistoryDao historyDao;

	private final int maxItems = 50;

	public HistoryAdapter(Context ctx) {
		super(ctx);
		historyDao = new HistoryDao(ctx);
		loadData();
	}
	
	@Override
	public final void loadData() {
		// Each load builds a new HistoryDao from the context before reading every snapshot.
		this.historyDao = new HistoryDao(context);
		this.items = historyDao.getAll();
	}
	
	@Override
	public final int getSelectedCount() {
		// For example, with four snapshots of which one is shared, it returns 1 and calls
		// deleteById once with that snapshot's value. The list in memory is unchanged.
		int ret = 0;
		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				HomeUrlSnapshot item = (HomeUrlSnapshot) items.get(i);
				if (item.isShared()) {
					ret++;
					historyDao.deleteById(item.getValue());
				}
			}
		}
		return ret;
	}

	@Override
	public final boolean isAllSelected() {
		// Starts true, so a null or empty list counts as all selected.
		boolean ret = true;
		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				HomeUrlSnapshot item = (HomeUrlSnapshot) items.get(i);
				if (!item.isShared()) {
					ret = false;
					break;
				}
			}
		}
		return ret;
	}

	@Override
	public final void selectAll() {
		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				HomeUrlSnapshot item = (HomeUrlSnapshot) items.get(i);
				item.setShared(true);
			}
		}
	}

	@Override
	public final void deselectAll() {
		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				HomeUrlSnapshot item = (HomeUrlSnapshot) items.get(i);
				item.setShared(false);
			}
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LayoutInflater inflater = LayoutInflater.from(context);
		WifiItemViewHolder holder = null;
		// Inflates and caches child views only when no view is recycled; otherwise the holder is
		// taken from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.webview_history_item, null);
			holder = new WifiItemViewHolder();
			// The holder's field names do not match these views: rootLayout holds the checkbox
			// layout, iconImage the checkbox, arrowImage the icon, nameText the title and infoText
			// the url.
			holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.history_checkbox_layout);
			holder.iconImage = (ImageView) convertView.findViewById(R.id.history_checkbox);
			holder.arrowImage = (ImageView) convertView.findViewById(R.id.history_icon);
			holder.nameText = (TextView) convertView.findViewById(R.id.history_title);
			holder.infoText = (TextView) convertView.findViewById(R.id.history_url);
			convertView.setTag(holder);
		} else {
			holder = (WifiItemViewHolder) convertView.getTag();
		}
		
		// The snapshot is read here so that the listener attached below acts on the one this
		// recycled row now shows.
		HomeUrlSnapshot item = (HomeUrlSnapshot) items.get(position);
		// The checkbox column appears only in selection mode, and its image follows the shared
		// flag.
		if (this.isSelectionMode()) {
			holder.rootLayout.setVisibility(View.VISIBLE);
			if (item.isShared()) {
				holder.iconImage.setBackgroundResource(R.drawable.two_sys_news_selected);
			} else {
				holder.iconImage.setBackgroundResource(R.drawable.two_sys_news_un_selected);
			}
		} else {
			holder.rootLayout.setVisibility(View.GONE);
		}
		///设置checkbox的点击监听事件
		holder.iconImage.setOnClickListener(new HistoryCheckListener(this, item, holder));
		holder.nameText.setText(item.getTitle());
		holder.infoText.setText(item.getUrl());
		
		return convertView;
	}

}
