/*
 * Backs a list of LocationInfo entries and shows each one as a row whose text is the entry's code.
 * setData copies the caller's list into the adapter's own list. getView then inflates a new row or
 * reuses a recycled one, and caches the row's TextView in a HotCityViewHolder stored as the view's
 * tag.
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

public class HotCityAdapter2 extends BaseAdapter {

	private LayoutInflater inflater = null;

	private List cities;
	private static final String TAG = HotCityAdapter2.class.getSimpleName();

	public HotCityAdapter2(Context context) {
		inflater = LayoutInflater.from(context);
		cities = new ArrayList();
		// With a null argument, updateCities returns at its first check, so the adapter starts
		// with an empty list.
		updateCities(null);
	}

	/**
	 * Replaces the contents rather than the list object, so later changes to the caller's list do
	 * not reach the adapter. An element that is not a LocationInfo throws after the old entries
	 * have already been cleared.
	 */
	private void updateCities(List list) {
		if (cities == null || list == null) {
			return;
		}

		if (cities.size() > 0) {
			cities.clear();
		}

		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			LocationInfo city = (LocationInfo) iterator.next();
			cities.add(city);
		}
		LogUtils.error(TAG, "list.size()--->" + list.size() + ";mList.size():"
				+ cities.size());
	}

	public final void setData(List list) {
		updateCities(list);
	}

	@Override
	public int getCount() {
		return cities != null ? cities.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return cities != null ? (LocationInfo) cities.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LocationInfo city = (LocationInfo) cities.get(position);
		HotCityViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wifimap_hotcitylist_item,
					null);
			holder = new HotCityViewHolder(HotCityAdapter2.this);

			holder.nameView = (TextView) convertView
					.findViewById(R.id.wifimap_list_name);
			convertView.setTag(holder);
		} else {
			holder = (HotCityViewHolder) convertView.getTag();
		}

		holder.nameView.setText(city.getCode());
		return convertView;
	}

}
