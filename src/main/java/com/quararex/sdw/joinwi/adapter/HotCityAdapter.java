/*
 * Lists LocationInfo entries in single-TextView rows, each showing the entry's code. setData
 * copies the given list's elements into the adapter's own list, so the caller's list can change
 * afterwards without affecting it. It shares the hot-city row layout with CityListAdapter.
 */
package com.quararex.sdw.joinwi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.bin.LocationInfo;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HotCityAdapter extends BaseAdapter {
	
	private static final String TAG = HotCityAdapter.class.getSimpleName();

	private List<LocationInfo> items;

	private LayoutInflater inflater = null;

	public HotCityAdapter(Context context) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.items = new ArrayList<LocationInfo>();
		// Passing null does nothing, so the adapter starts empty.
		updateList(null);
	}

	/**
	 * A null list keeps the current items. Otherwise the items are cleared, refilled in order and
	 * both sizes are logged, which are equal after the copy.
	 */
	private void updateList(List<LocationInfo> list) {
		if (items != null && list != null) {
			if (items.size() > 0) {
				items.clear();
			}
			Iterator<LocationInfo> it = list.iterator();
			while (it.hasNext()) {
				LocationInfo obj = it.next();

				items.add(obj);
			}
			LogUtils.debug(TAG, "list.size()--->" + list.size() + ";mList.size():" + items.size());
		}
	}

	public final void setData(List<LocationInfo> list) {
		updateList(list);
	}

	@Override
	public int getCount() {
		return (items != null) ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (items != null) ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// The position must be below getCount.
		LocationInfo info = items.get(position);
		HotCityHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.wifimap_hotcitylist_item, null);
			holder = new HotCityHolder(this);
			holder.nameView = (TextView) view.findViewById(R.id.wifimap_list_name);
			view.setTag(holder);
		} else {
			holder = (HotCityHolder) view.getTag();
		}
		holder.nameView.setText(info.getCode());
		return view;
	}

}
