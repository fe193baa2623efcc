package com.quararex.sdw.joinwi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.bin.SessionInfo;

import java.util.List;

/**
 * Shows one row per SessionInfo in the history list, labelled with its session id.
 */
public final class SearchHistoryAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;

	private List items;

	public SearchHistoryAdapter(Context context, List history) {
		inflater = LayoutInflater.from(context);
		// The list is kept by reference, so the caller's changes show on the next redraw. A null
		// list gives zero rows.
		items = history;
	}

	/**
	 * How many items are in the data set represented by this Adapter.
	 */
	public final int getCount() {
		return items != null ? items.size() : 0;
	}

	/**
	 * Get the data item associated with the specified position in the data set.
	 */
	public final Object getItem(int position) {
		return items != null ? (SessionInfo) items.get(position)
				: null;
	}

	/**
	 * Get the row id associated with the specified position in the list.
	 */
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Get a View that displays the data at the specified position in the data
	 * set.
	 */
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		// Every element must be a SessionInfo, or this cast throws.
		SessionInfo item = (SessionInfo) items.get(position);

		SearchHistoryViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wifimap_searchhistory_item,
					null);
			// The holder is stored as the row's tag, so a recycled row skips the lookup.
			holder = new SearchHistoryViewHolder(SearchHistoryAdapter.this);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.history_name);
			convertView.setTag(holder);
		} else {
			holder = (SearchHistoryViewHolder) convertView.getTag();
		}

		holder.nameView.setText(item.getSessionId());

		return convertView;
	}

}
