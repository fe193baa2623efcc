/*
 * Shows the bookmark records loaded from BookmarkDao in a list whose rows gain a checkbox while
 * selection mode is on. Each record's shared flag serves as its checked state: selectAll and
 * deselectAll set it on every record, isAllSelected reads it, and getSelectedCount deletes each
 * flagged record through the DAO while counting it. getView gives every row a
 * BookmarkCheckListener that flips the same flag, so the adapter methods and row clicks work on
 * one state held in the records themselves.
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
import com.quararex.sdw.joinwi.bin.HomeUrlRecord;
import com.quararex.sdw.joinwi.cache.BookmarkDao;

/**
 * 
 * 浏览器书签适配器
 * 
 */
public class BookmarkAdapter extends SelectableAdapter {
	
	/**
	 * Package-visible so BookmarkCheckListener can log under the same tag.
	 */
	static final String TAG = BookmarkAdapter.class.getSimpleName();
	
	private BookmarkDao bookmarkDao;

	/**
	 * Data is loaded during construction, so getCount and getView work as soon as the adapter
	 * exists.
	 */
	public BookmarkAdapter(Context ctx) {
		super(ctx);
		this.bookmarkDao = new BookmarkDao(ctx);
		loadData();
	}

	@Override
	public final void loadData() {
		// Replaces the whole list with a fresh read from the DAO, then closes the DAO.
		this.items = bookmarkDao.getAll();
		bookmarkDao.close();
	}

	@Override
	public final int getSelectedCount() {
		// Counts and deletes in one pass. For example, with three records of which two are shared,
		// it returns 2 and calls deleteById twice, each time with that record's value. The
		// in-memory list keeps those records until loadData runs again.
		int ret = 0;
		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				HomeUrlRecord h = (HomeUrlRecord) items.get(i);
				if (h.isShared()) {
					ret++;
					bookmarkDao.deleteById(h.getValue());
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
				HomeUrlRecord h = (HomeUrlRecord) items.get(i);
				if (!h.isShared()) {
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
				HomeUrlRecord h = (HomeUrlRecord) items.get(i);
				h.setShared(true);
			}
		}
	}

	@Override
	public final void deselectAll() {
		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				HomeUrlRecord h = (HomeUrlRecord) items.get(i);
				h.setShared(false);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LayoutInflater inflater = LayoutInflater.from(context);
		BookmarkViewHolder holder = null;
		// A row view is inflated and its children cached in a tagged holder only when there is no
		// view to recycle; otherwise the holder is taken from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.webview_bookmark_item, null);
			holder = new BookmarkViewHolder();
			holder.checkbox = (ImageView) convertView
					.findViewById(R.id.bookmark_checkbox);
			holder.checkboxLayout = (RelativeLayout) convertView
					.findViewById(R.id.bookmark_checkbox_layout);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.bookmark_icon);
			holder.title = (TextView) convertView
					.findViewById(R.id.bookmark_title);
			holder.url = (TextView) convertView.findViewById(R.id.bookmark_url);
			convertView.setTag(holder);
		} else {
			holder = (BookmarkViewHolder) convertView.getTag();
		}
		
		// A new listener bound to this record and holder is attached below on every call, so a
		// recycled row toggles the record it now shows.
		HomeUrlRecord item = (HomeUrlRecord) items.get(position);
		// The checkbox column is visible only in selection mode, and its image follows the
		// record's shared flag.
		if (this.isSelectionMode()) {
			holder.checkboxLayout.setVisibility(View.VISIBLE);
			if (item.isShared()) {
				holder.checkbox
						.setBackgroundResource(R.drawable.two_sys_news_selected);
			} else {
				holder.checkbox
						.setBackgroundResource(R.drawable.two_sys_news_un_selected);
			}
		} else {
			holder.checkboxLayout.setVisibility(View.GONE);
		}
		///设置checkbox的点击监听事件
		holder.checkbox.setOnClickListener(new BookmarkCheckListener(this, item, holder));
		holder.title.setText(item.getTitle());
		holder.url.setText(item.getUrl());
		
		return convertView;
	}

}
