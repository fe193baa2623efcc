/*
 * Fills a list of XAccessPoint entries for WifiMergeListActivity, one row each with the SSID, the
 * signal strength, a connection-type icon and label, and an arrow button. getView reuses the row
 * view but looks up its children again on every call, then picks the icon, label and type image
 * from the entry's ConnectType. A tap on the arrow goes through WifiMergeClickListener, which
 * reads the package-visible activity and items fields to call the activity's openInfoActivity.
 */
package com.quararex.sdw.joinwi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.bin.ConnectType;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.ui.WifiMergeListActivity;
import com.quararex.sdw.joinwi.wifi.util.WifiUtils;

import java.util.List;

public final class WifiMergeListAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;

	/**
	 * Package-visible so that WifiMergeClickListener can reach the activity and the list.
	 */
	WifiMergeListActivity activity;
	List items;

	public WifiMergeListAdapter(WifiMergeListActivity context,
			List list) {
		this.inflater = LayoutInflater.from(context);
		activity = context;
		this.items = list;
	}

	/**
	 * Set to the entry being bound on each getView call and read only within that call. Afterwards
	 * it holds the last entry that was bound.
	 */
	private XAccessPoint currentAp;

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			view = this.inflater.inflate(R.layout.wifi_list_item_re, null);
		}

		// A new holder is filled on every call and is not stored in the tag, so each bind repeats
		// all the findViewById lookups.
		WifiMergeViewHolder holder = new WifiMergeViewHolder();
		holder.nameText = (TextView) view.findViewById(R.id.list_item_name);
		holder.iconImage = (ImageView) view
				.findViewById(R.id.list_item_imageview);
		holder.imageInfo = (TextView) view
				.findViewById(R.id.list_item_imageinfo);
		holder.arrowButton = (ImageView) view
				.findViewById(R.id.list_item_arrow_btn);
		holder.typeImage = (ImageView) view
				.findViewById(R.id.list_item_type_image);
		holder.specialTypeImage = (ImageView) view
				.findViewById(R.id.list_item_special_type_image);
		holder.topBar = (LinearLayout) view.findViewById(R.id.list_item_topbar);
		holder.lockImage = (ImageView) view
				.findViewById(R.id.list_item_lock_imageview);
		holder.lockText = (TextView) view
				.findViewById(R.id.list_item_lock_text_textview);
		holder.signalImage = (ImageView) view
				.findViewById(R.id.list_item_signal_image);
		holder.rssiText = (TextView) view.findViewById(R.id.list_item_rssi);

		RelativeLayout everyBottomLayout = (RelativeLayout) view
				.findViewById(R.id.every_bottom_list_item);
		RelativeLayout currentBottomLayout = (RelativeLayout) view
				.findViewById(R.id.current_bottom_list_item);

		currentAp = (XAccessPoint) items.get(position);
		// Every row shows the general bottom area and hides the current-network area.
		everyBottomLayout.setVisibility(RelativeLayout.VISIBLE);
		currentBottomLayout.setVisibility(RelativeLayout.GONE);

		String ssid = this.currentAp.getLocalHistory().getSsid();
        holder.nameText.setText(ssid);
        
        // The scan level is scaled by WifiUtils.rssiToQuality with 100 as the second argument,
        // then shown as a percent with a leading space.
        holder.rssiText.setText(" " + WifiUtils.rssiToQuality(currentAp.getScanResult().level, 100) + "%");
        
        // The same scaling with 3 as the second argument; the result becomes the drawable level of
        // the signal icon.
        int signalLevel = WifiUtils.rssiToQuality(this.currentAp.getScanResult().level, 3);

		ConnectType connectType = this.currentAp.getLocalHistory().getType();

		// A ConnectType outside these five branches sets no icon, label or type image, so a reused
		// row keeps whatever the previous entry left there.
		if (connectType == ConnectType.OpenWifi) {
			holder.iconImage.setImageResource(R.drawable.wifi_signal_green);
			holder.iconImage.setImageLevel(signalLevel);
			holder.imageInfo
					.setText(activity.getString(R.string.wifi_adapter_open));
			holder.typeImage.setImageResource(R.drawable.wifi_list_type_open);
		} else if (connectType == ConnectType.NetworkShared) {

			holder.iconImage.setImageResource(R.drawable.wifi_signal_green);
			holder.iconImage.setImageLevel(signalLevel);
			holder.imageInfo
					.setText(activity.getString(R.string.wifi_adapter_share));
			holder.typeImage.setImageResource(R.drawable.wifi_list_type_shared);
		} else if (connectType == ConnectType.LocalHistory) {

			holder.iconImage.setImageResource(R.drawable.wifi_signal_green);
			holder.iconImage.setImageLevel(signalLevel);
			holder.imageInfo.setText(activity
					.getString(R.string.wifi_adapter_history));
			holder.typeImage.setImageResource(R.drawable.wifi_list_type_shared);
		} else if (connectType == ConnectType.UnknownWifi) {

			// Only UnknownWifi uses the grey signal drawable and the lock type image.
			holder.iconImage.setImageResource(R.drawable.wifi_signal_grey);
			holder.iconImage.setImageLevel(signalLevel);
			holder.imageInfo.setText(activity
					.getString(R.string.wifi_adapter_unknown));
			holder.typeImage.setImageResource(R.drawable.wifi_list_type_lock);
		} else if (connectType == ConnectType.SecondAuthentic) {

			holder.iconImage.setImageResource(R.drawable.wifi_signal_green);
			holder.iconImage.setImageLevel(signalLevel);
			holder.imageInfo.setText(activity
					.getString(R.string.wifi_adapter_carriers));
			holder.typeImage
					.setImageResource(R.drawable.wifi_list_type_carrier);
		}

		// A fresh listener for each bind captures this row's position and replaces the one left
		// from the row's earlier use.
		holder.arrowButton.setOnClickListener(new WifiMergeClickListener(WifiMergeListAdapter.this,position));
		holder.specialTypeImage.setVisibility(View.GONE);

		return view;
	}

}
