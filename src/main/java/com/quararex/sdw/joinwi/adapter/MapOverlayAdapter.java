/*
 * Fills the map's pop-up bubble with one row per access point, showing an icon chosen by location
 * type, the SSID and the location text from the point's LocalHistory. Clicking a row's content
 * layout goes to a MapOverlayClickListener. That listener hides the bubble view given to the
 * constructor, records the point and opens the detail screen. The adapter keeps the caller's list
 * object itself, so any change the caller makes to it shows on the next redraw.
 */
package com.quararex.sdw.joinwi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.bin.LocalHistory;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.wifi.util.IconUtils;

import java.util.List;

public class MapOverlayAdapter extends BaseAdapter {
	
	static final String TAG = MapOverlayAdapter.class.getSimpleName();
	
	/**
	 * Package-visible so MapOverlayClickListener can start an activity from this context.
	 */
	Context context;
	
	/**
	 * The bubble view that the click listener hides before opening the detail screen.
	 */
	View overlayView;
	
	private List<XAccessPoint> items;

	private LayoutInflater inflater = null;

	public MapOverlayAdapter(Context context, List<XAccessPoint> items, View overlayView) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
		this.overlayView = overlayView;
	}

	@Override
	public int getCount() {
		return (items != null) ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this reads the list without a null check, so the list must be non-null
		// and the position valid.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		MapOverlayHolder holder;
		// Inflates and caches child views only when no view is recycled; otherwise the holder is
		// taken from the tag.
		if (view == null) {
			view = inflater.inflate(R.layout.overlay_pop_item, null);
			holder = new MapOverlayHolder(this);
			holder.iconView = (ImageView) view.findViewById(R.id.map_icon);
			holder.bubbleTitleView = (TextView) view.findViewById(R.id.map_bubbleTitle);
			holder.bubbleTextView = (TextView) view.findViewById(R.id.map_bubbleText);
			holder.rightArrowView = (ImageView) view.findViewById(R.id.map_rightarrow);
			holder.contentLayout = (LinearLayout) view.findViewById(R.id.layout_content);
			view.setTag(holder);
		} else {
			holder = (MapOverlayHolder) view.getTag();
		}
		// Each point must carry a LocalHistory, because its fields fill the row.
		final XAccessPoint point = items.get(position);
		final LocalHistory item = point.getLocalHistory();
		///显示位置图标
		holder.iconView.setImageResource(IconUtils.getIconResId(item.getLocationType()));
		///显示位置名称
		holder.bubbleTitleView.setText(item.getSsid());
		///显示位置描述
		holder.bubbleTextView.setText(item.getLocation());
		
		// Bound again on every call, so a recycled row opens the point it now shows.
		holder.contentLayout.setOnClickListener(new MapOverlayClickListener(this, point));
		
		return view;
	}

}
