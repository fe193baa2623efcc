/*
 * Lists ExtraInfo entries in single-TextView rows, each showing the entry's source text. setData
 * copies the given list's elements into the adapter's own list. Later changes to the caller's list
 * therefore do not reach the adapter, and getView reads only this copy.
 */
package com.quararex.sdw.joinwi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.bin.ExtraInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * 城市列表数据适配器
 * 
 */
public final class CityListAdapter extends BaseAdapter {

	private List<ExtraInfo> items;

	private LayoutInflater inflater = null;

	/**
	 * 构造函数
	 * 
	 * @param ctx
	 */
	public CityListAdapter(Context ctx) {
		super();
		this.inflater = LayoutInflater.from(ctx);
		this.items = new ArrayList<ExtraInfo>();
		// Passing null does nothing, so the adapter starts empty.
		updateList(null);
	}

	/**
	 * A null list keeps the current items. Otherwise the items are cleared and refilled in the
	 * list's order. For example, items [a, b] followed by setData([c]) become [c], and a later
	 * setData(null) still leaves [c].
	 */
	private void updateList(List<ExtraInfo> list) {
		if (items != null && list != null) {
			if (items.size() > 0) {
				items.clear();
			}
			Iterator<ExtraInfo> it = list.iterator();
			while (it.hasNext()) {
				ExtraInfo obj = it.next();
				items.add(obj);
			}
		}
	}

	/**
	 * 设置适配器内的数据
	 * 
	 * @param list
	 */
	public final void setData(List<ExtraInfo> list) {
		updateList(list);
	}

	@Override
	public final int getCount() {
		return (items != null) ? items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return (items != null) ? items.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		// The position must be below getCount.
		ExtraInfo obj = items.get(position);
		CityHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.wifimap_hotcitylist_item, null);
			holder = new CityHolder(this);
			holder.nameView = (TextView) view.findViewById(R.id.wifimap_list_name);
			view.setTag(holder);
		} else {
			holder = (CityHolder) view.getTag();
		}
		holder.nameView.setText(obj.getSource());
		return view;
	}

}
