/*
 * Lists only the map points marked selected, each with an icon by location type, SSID, location
 * text, a coloured dot chosen by auth flag and a distance in metres. updateList keeps the
 * adapter's own filtered copy, so the caller's list is not changed. Each row's icon gets a
 * WifiMapIconListener, which only logs the click.
 */
package com.quararex.sdw.joinwi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.bin.LocalHistory;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.map.WifiMapPointItem;
import com.quararex.sdw.joinwi.wifi.util.IconUtils;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WifiMapAdapter extends BaseAdapter {
	
	static final String TAG = WifiMapAdapter.class.getSimpleName();
	
	private List<WifiMapPointItem> items;

	private LayoutInflater inflater = null;

	public WifiMapAdapter(Context context, List<WifiMapPointItem> list) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.items = new ArrayList<WifiMapPointItem>();
		// The list must be non-null here, because updateList reads it without a check.
		updateList(list);
	}

	/**
	 * Clears the items and keeps only points whose isSelected is true. For example, five points
	 * with two selected leave two items and log "list.size()--->5;mList.size():2".
	 */
	private void updateList(List<WifiMapPointItem> list) {
		if (items.size() > 0) {
			items.clear();
		}
		Iterator<WifiMapPointItem> it = list.iterator();
		while (it.hasNext()) {
			WifiMapPointItem obj = it.next();
			if (obj.isSelected()){
				items.add(obj);	
			}
		}
		LogUtils.debug(TAG, "list.size()--->" + list.size() + ";mList.size():"
				+ items.size());
	}

	public final void setData(List<WifiMapPointItem> list) {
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
		// The position must be below getCount, and each point must carry a LocalHistory.
		WifiMapPointItem obj = items.get(position);
		final XAccessPoint point = obj.getAccessPoint();
		WifiMapHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.wifimap_list_item, null);
			holder = new WifiMapHolder(this);
			holder.iconView = (ImageView) view.findViewById(R.id.wifimap_list_icon);
			holder.nameView = (TextView) view.findViewById(R.id.wifimap_list_name);
			holder.typeIconView = (ImageView) view.findViewById(R.id.wifimap_list_typeicon);
			holder.descriptionView = (TextView) view.findViewById(R.id.wifimap_list_description);
			holder.distanceView = (TextView) view.findViewById(R.id.wifimap_list_distance);
			view.setTag(holder);
		} else {
			holder = (WifiMapHolder) view.getTag();
		}
		// The auth flag picks the dot without regard to case: E is green, B is red and R is blue.
		// Any other flag leaves the dot image as it is.
		final LocalHistory item = point.getLocalHistory();
		///显示位置图标
		holder.iconView.setImageResource(IconUtils.getIconResId(item.getLocationType()));
		///显示位置名称
		holder.nameView.setText(item.getSsid());
		///显示位置描述
		holder.descriptionView.setText(item.getLocation());
		///显示绿点红点蓝点小图标
		if ("E".equalsIgnoreCase(item.getAuthFlag())) {
			holder.typeIconView.setImageResource(R.drawable.wifimap_point_green_small);
		} else if ("B".equalsIgnoreCase(item.getAuthFlag())) {
			holder.typeIconView.setImageResource(R.drawable.wifimap_point_red_small);
		} else if ("R".equalsIgnoreCase(item.getAuthFlag())) {
			holder.typeIconView.setImageResource(R.drawable.wifimap_point_blue_small);
		}
		///显示距离
		holder.distanceView.setText(item.getDistance() + "米");
		///图标监听器
		holder.iconView.setOnClickListener(new WifiMapIconListener(this));
		
		// The distance is shown as the raw value followed by the metre unit.
		return view;
	}

}
