/*
 * Builds the drop-down rows of a spinner from a list of LocationInfo, showing each entry's phone
 * value. A row whose text equals the selected name given to the constructor is shown checked.
 */
package com.quararex.sdw.joinwi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.quararex.sdw.joinwi.bin.LocationInfo;

import java.util.List;

/**
 * 
 * 下拉选择适配器，与当前选中值相同的条目显示为勾选
 * 
 */
public final class SpinnerAdapter extends BaseAdapter {
	
	private List items;
	private LayoutInflater inflater;
	private String selectedName;
	private Context context;
	
	/**
	 * Overwritten on every getView call, so it only ever refers to the last row built.
	 */
	SpinnerHolder holder;
	
	public SpinnerAdapter(Context ctx, String selectedName, List list) {
		this.inflater = LayoutInflater.from(ctx);
		this.items = list;
		this.context = ctx;
		this.selectedName = selectedName;
	}

	@Override
	public final int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is ignored, so no row is recycled.
		convertView= inflater.inflate(
				android.R.layout.simple_spinner_dropdown_item, null);
		holder = new SpinnerHolder(this);
		holder.textView = (CheckedTextView) convertView.findViewById(android.R.id.text1);
		// Elements must be LocationInfo; the text shown and compared is getPhone.
		String name = ((LocationInfo) items.get(position)).getPhone();
		holder.textView.setText(name);
		holder.textView.setBackgroundColor(Color.WHITE);
		// selectedName must be non-null. Only a match sets the row checked; other rows stay
		// unchecked.
		if (selectedName.equals(name)) {
			holder.textView.setChecked(true);
		}
		return convertView;
	}

}
