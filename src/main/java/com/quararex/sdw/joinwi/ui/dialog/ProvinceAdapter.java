/*
 * Feeds a ProvinceListDialog's ListView from a list of PortalInfo entries, one row per entry
 * showing its name. Rows are recycled through a ProvinceViewHolder kept as the view tag. Each bind
 * attaches a fresh ProvinceClickListener carrying that row's PortalInfo, so a tap acts on the
 * current position even after recycling.
 */
package com.quararex.sdw.joinwi.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.bin.PortalInfo;

import java.util.ArrayList;
import java.util.List;

final class ProvinceAdapter extends BaseAdapter {
	final ProvinceListDialog owner;
	private LayoutInflater inflater;
	/**
	 * Raw list of PortalInfo items; the constructor replaces this empty list with its argument.
	 */
	private List provinces = new ArrayList();
	Context context;

	public ProvinceAdapter(ProvinceListDialog owner, Context context,
			List provinces) {
		super();
		this.owner = owner;
		this.inflater = LayoutInflater.from(context);
		this.provinces = provinces;
		this.context = context;

	}

	@Override
	public final int getCount() {
		return provinces.size();
	}

	@Override
	public final Object getItem(int position) {
		return provinces.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, since the list has no separate stable ids.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ProvinceViewHolder holder = null;
		if (convertView == null) {
			holder = new ProvinceViewHolder(owner);
			// With a null parent, the root layout params of the item layout are not applied.
			convertView = inflater.inflate(R.layout.wifi_province_item2, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.province_name);

			convertView.setTag(holder);
		} else {
			holder = (ProvinceViewHolder) convertView.getTag();
		}

		final PortalInfo province = (PortalInfo) provinces
				.get(position);
		holder.nameView.setText(province.getName());
		// 省份列表的item点击处理
		holder.nameView.setOnClickListener(new ProvinceClickListener(this,holder,province));
		return convertView;
	}

}
