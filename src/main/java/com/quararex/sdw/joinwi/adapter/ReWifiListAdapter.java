/*
 * List adapter for nearby hotspots, kept as XAccessPoint items in the adapter's own LinkedList.
 * Each row shows the signal percent and icon level from the scan result, plus a type label from
 * the local history's ConnectType. It switches to a highlighted style when the type order is 6 and
 * a message exists. The left, center and right areas get ConnectDialogListener,
 * ConnectClickListener and ShareClickListener, which read points and activity directly and act on
 * the item at the bound position.
 */
package com.quararex.sdw.joinwi.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.quararex.sdw.joinwi.bin.LocalHistory;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.ui.ReWifiListActivity;
import com.quararex.sdw.joinwi.wifi.util.WifiUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 附近热点适配器
 */
public final class ReWifiListAdapter extends BaseAdapter {

    /**
     * Package-visible: the click listeners call onApSelected on it and use it to build dialogs.
     */
    ReWifiListActivity activity;
    private LayoutInflater inflater;
    /**
     * Raw list of XAccessPoint; getView and the listeners cast each element to XAccessPoint.
     */
    LinkedList points;

    public ReWifiListAdapter(ReWifiListActivity currentActivity,
            List accessPointslist) {
        inflater = LayoutInflater.from(currentActivity);
        activity = currentActivity;
        points = new LinkedList();
        // Copies the given list element by element, so later changes to the caller's list are not
        // seen until updateData.
        setItems(accessPointslist);
    }

    private void setItems(List accessPointslist) {
        // A null list leaves the current items unchanged, while an empty list clears them.
        if (accessPointslist != null) {
            if (points.size() > 0) {
                points.clear();
            }
            for (Iterator iterator = accessPointslist.iterator(); iterator.hasNext();) {
                XAccessPoint accessPoint = (XAccessPoint) iterator.next();
                points.addLast(accessPoint);
            }

        }
    }

    /**
     * Replaces the items but does not call notifyDataSetChanged, so the caller must call it for
     * the list to redraw.
     */
    public final void updateData(List accessPointslist) {
        setItems(accessPointslist);
    }

    public final int getCount() {
        return points.size();
    }

    public final Object getItem(int position) {
        return points.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ReWifiViewHolder holder;
        // Views are looked up only on first inflation; recycled rows get their ReWifiViewHolder
        // back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.wifi_list_item_modify_re, null);
            holder = new ReWifiViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.list_item_tv_name);
            holder.signalIcon = (ImageView) convertView.findViewById(R.id.list_item_img_rssi);
            holder.rssiView = (TextView) convertView.findViewById(R.id.list_item_tv_rssi);
            holder.typeView = (TextView) convertView.findViewById(R.id.list_item_tv_wifiType);
            holder.connectIcon = (ImageView) convertView
                    .findViewById(R.id.list_item_img_connect);
            holder.leftLayout = (RelativeLayout) convertView
                    .findViewById(R.id.wifi_list_left);
            holder.centerLayout = (RelativeLayout) convertView
                    .findViewById(R.id.wifi_list_center);
            holder.rightLayout = (RelativeLayout) convertView
                    .findViewById(R.id.wifi_list_right);
            holder.itemLayout = (LinearLayout) convertView
                    .findViewById(R.id.per_wifi_list_item);
            holder.specialTypeIcon = (ImageView) convertView.findViewById(R.id.list_item_special_type_image);
            convertView.setTag(holder);
        } else {
            holder = (ReWifiViewHolder) convertView.getTag();
        }
        XAccessPoint xAccessPoint = (XAccessPoint) points.get(position);
        LocalHistory localHistory = xAccessPoint.getLocalHistory();
        // The same scan level is scaled twice: with maximum 100 for the percent text and with
        // maximum 3 for the level passed to setImageLevel on the signal drawable.
        int rssiPercent = WifiUtils.rssiToQuality(xAccessPoint.getScanResult().level, 100);
        holder.rssiView.setText(" " + rssiPercent + "%");
        int level = WifiUtils.rssiToQuality(xAccessPoint.getScanResult().level, 3);
        // localHistory is used without a null check, so every point must carry a local history.
        ConnectType type = localHistory.getType();

        // Every type below sets the same signal level; only UnknownWifi uses the grey drawable,
        // and each type takes its label from a string resource.
        if (type == ConnectType.OpenWifi) {
            holder.signalIcon.setImageResource(R.drawable.wifi_signal_green);
            holder.signalIcon.setImageLevel(level);
            String openWifiText = activity.getString(R.string.wifi_adapter_open);
            holder.typeView.setText(openWifiText);
        } else if (type == ConnectType.NetworkShared) {
            holder.signalIcon.setImageResource(R.drawable.wifi_signal_green);
            holder.signalIcon.setImageLevel(level);
            String shareText = activity.getString(R.string.wifi_adapter_share);
            holder.typeView.setText(shareText);

        } else if (type == ConnectType.LocalHistory) {
            holder.signalIcon.setImageResource(R.drawable.wifi_signal_green);
            holder.signalIcon.setImageLevel(level);
            String historyText = activity.getString(R.string.wifi_adapter_history);
            holder.typeView.setText(historyText);

        } else if (type == ConnectType.UnknownWifi) {
            holder.signalIcon.setImageResource(R.drawable.wifi_signal_grey);
            holder.signalIcon.setImageLevel(level);
            String unknownText = activity.getString(R.string.wifi_adapter_unknown);
            holder.typeView.setText(unknownText);

        } else if (type == ConnectType.SecondAuthentic) {
            holder.signalIcon.setImageResource(R.drawable.wifi_signal_green);
            holder.signalIcon.setImageLevel(level);

            // The first matching SSID substring wins. If none matches, typeView is cleared.
            if (localHistory.getSsid().contains("CMCC")) {

                String cmccText = activity.getString(R.string.wifi_adapter_cmcc);
                holder.typeView.setText(cmccText);

            } else if (localHistory.getSsid().contains("ChinaUnicom")) {

                String chinaUnicomText = activity.getString(R.string.wifi_adapter_chinaunicom);
                holder.typeView.setText(chinaUnicomText);


            } else if (localHistory.getSsid().contains("ChinaNet")) {

                String chinaNetText = activity.getString(R.string.wifi_adapter_chinanet);
                holder.typeView.setText(chinaNetText);

            } else {
                holder.typeView.setText("");
            }
        }
        // This runs after the type label is set, so here the disconnect label replaces it. Both
        // branches set the name, connect icon, background and text colors, because a recycled row
        // may still carry the other style.
        if (localHistory.getTypeOrder() == 6 && !TextUtils.isEmpty(localHistory.getMsg())) {

            CharSequence ssidName = localHistory.getSsid();
            SpannableString spanName = new SpannableString(ssidName);
            // The color span covers the whole SSID, from 0 to its length.
            spanName.setSpan(new ForegroundColorSpan(Color.parseColor("#14bef1")), 0, ssidName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.nameView.setText(spanName);
            holder.connectIcon.setImageResource(R.drawable.two_btn_link_blue);
            holder.itemLayout.setBackgroundResource(R.drawable.bar_high_lightx);

            String disconnectText =  activity.getString(R.string.sa_dialog_btn_disconnect);
            holder.typeView.setText(disconnectText);

            holder.rssiView.setTextColor(Color.parseColor("#14bef1"));
            holder.typeView.setTextColor(Color.parseColor("#14bef1"));
        } else {
            String networkName = localHistory.getSsid();
            holder.nameView.setText(networkName);
            holder.connectIcon.setImageResource(R.drawable.two_btn_link_gray);
            holder.itemLayout.setBackgroundResource(R.drawable.two_list_item_bg);
            holder.rssiView.setTextColor(Color.parseColor("#757575"));
            holder.typeView.setTextColor(Color.parseColor("#757575"));
        }
        // Both branches set visibility, so a recycled row does not keep the marker from its
        // previous item; the marker shows only when isEapAuth returns true.
        if (!xAccessPoint.getLocalHistory().isEapAuth()) {
            holder.specialTypeIcon.setVisibility(View.GONE);
        } else {
            holder.specialTypeIcon
                    .setVisibility(View.VISIBLE);
        }

        // Listeners are rebuilt on every bind with the current position, so recycled rows act on
        // the item they now show.
        holder.leftLayout.setOnClickListener(new ConnectDialogListener(this, position));
        holder.centerLayout.setOnClickListener(new ConnectClickListener(this, position));
        holder.rightLayout.setOnClickListener(new ShareClickListener(this, position));
        return convertView;
    }
}
