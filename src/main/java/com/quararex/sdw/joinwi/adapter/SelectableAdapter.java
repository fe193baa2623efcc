/*
 * Base for list adapters whose rows can be checked. It holds the context, the raw items list that
 * each subclass fills in loadData, and a selection-mode flag that subclasses read in getView. Its
 * getCount and getItem treat a null list as empty.
 */
package com.quararex.sdw.joinwi.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class SelectableAdapter extends BaseAdapter {
	
	Context context;
	
	/**
	 * Raw list with no type, filled by subclasses; each subclass casts the elements to its own
	 * record type.
	 */
	List items = null;

	/**
	 * Starts false. Setting it does not refresh the rows, which pick up the new mode on their next
	 * getView.
	 */
	private boolean selectionMode = false;

	public SelectableAdapter(Context context) {
		super();
		this.context = context;
	}
	
	public abstract void loadData();

	public final void setSelectionMode(boolean value) {
		selectionMode = value;
	}

	/** 删除所有已勾选的条目，返回删除的数量 */
	public abstract int getSelectedCount();

	public abstract boolean isAllSelected();

	public abstract void selectAll();

	public abstract void deselectAll();

	public final boolean isSelectionMode() {
		return selectionMode;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
