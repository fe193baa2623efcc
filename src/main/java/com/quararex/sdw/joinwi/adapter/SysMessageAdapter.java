/*
 * Shows a list of AccountInfo messages as rows with a sender, a time, a subject, an optional check
 * box and a new marker. setMessageList swaps in the list and setMode chooses normal or edit
 * display. getView binds one item into a recycled or freshly inflated row, whose views are cached
 * in a SysMessageViewHolder tag.
 */
package com.quararex.sdw.joinwi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.bin.AccountInfo;

import java.util.ArrayList;
import java.util.Calendar;

public final class SysMessageAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList messageList;
    /**
     * Display mode read by getView, where 1 hides the check box and 2 shows it. It is 0 until
     * setMode is called, and then getView does not touch the check box, so a recycled row keeps
     * its old visibility.
     */
    private int mode;

    public SysMessageAdapter(Context c) {
        this.context = c;
        this.inflater = LayoutInflater.from(context);
        this.messageList = new ArrayList();
    }

    public final void setMode(int aMode) {
        this.mode = aMode;
    }

    /**
     * Keeps the given list itself and replaces null with an empty list, so getCount and getItem
     * never dereference null. Observers are not notified here.
     */
    public final void setMessageList(ArrayList list) {
        if(list == null)
            this.messageList = new ArrayList();
        else
            this.messageList = list;
    }

    @Override
    public final int getCount() {
        return this.messageList.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.messageList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AccountInfo sysMessageItem = (AccountInfo)this.messageList.get(position);
        SysMessageViewHolder viewHolder = null;

        if(convertView == null) {
            convertView = this.inflater.inflate(R.layout.wifi_menu_message_item, null);
            viewHolder = new SysMessageViewHolder(SysMessageAdapter.this);
            viewHolder.serviceText = (TextView)convertView.findViewById(R.id.sysMsg_item_tv_service);
            viewHolder.timeText = (TextView)convertView.findViewById(R.id.sysMsg_item_tv_time);
            viewHolder.themeText = (TextView)convertView.findViewById(R.id.sysMsg_item_tv_theme);
            viewHolder.checkBox = (ImageView)convertView.findViewById(R.id.sysMsg_img_checkbox);
            viewHolder.newImage = (ImageView)convertView.findViewById(R.id.sysMsg_item_img_new);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (SysMessageViewHolder)convertView.getTag();
        }

        // The sender line formats getNickname into the sender string resource.
        viewHolder.serviceText.setText(this.context.getString(R.string.sender, sysMessageItem.getNickname()));

        Calendar today = Calendar.getInstance();
        // Split on '-', this value must give at least three parts with a numeric third part, or
        // the indexing or parsing below throws.
        String[] dateTime = sysMessageItem.getPhone().split("-");

        // Only the third part is checked against today's day of month. If today is the 14th, 14
        // shows the getEmail time, 13 shows the yesterday label before it, and any other value
        // shows the second and third parts.
        if(Integer.parseInt(dateTime[2]) == today.get(Calendar.DAY_OF_MONTH)) {
            viewHolder.timeText.setText("时间：" + sysMessageItem.getEmail());
        }else if(Integer.parseInt(dateTime[2]) == today.get(Calendar.DAY_OF_MONTH) - 1) {
            viewHolder.timeText.setText("时间：昨天 " + sysMessageItem.getEmail());
        }else {
            viewHolder.timeText.setText("时间："+dateTime[1]+"-"+dateTime[2]);
        }

        switch (mode) {
            case 1:
                //normal
                viewHolder.checkBox.setVisibility(View.GONE);
                break;
            case 2:
                //edit
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                // In edit mode, the check box background shows the selected drawable when
                // isLoggedIn is true and the unselected one when it is false.
                if(sysMessageItem.isLoggedIn())
                    viewHolder.checkBox.setBackgroundResource(R.drawable.two_sys_news_selected);
                else
                    viewHolder.checkBox.setBackgroundResource(R.drawable.two_sys_news_un_selected);
            default:
                break;
        }

        // The new marker shows only when getGender returns exactly "0"; any other value, including
        // null, hides it.
        if("0".equals(sysMessageItem.getGender()))
            viewHolder.newImage.setVisibility(View.VISIBLE);
        else
            viewHolder.newImage.setVisibility(View.GONE);

        viewHolder.themeText.setText(sysMessageItem.getToken());
        viewHolder.themeText.setTextColor(Color.BLACK);
        return convertView;
    }
}
