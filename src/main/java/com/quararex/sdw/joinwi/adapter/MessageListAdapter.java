/*
 * Shows ServerConfig entries as message rows with sender, date and body text. The constructor
 * keeps the list it is given as is, and the list may be null, in which case getCount reports zero
 * rows.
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
import com.quararex.sdw.joinwi.bin.ServerConfig;

import java.util.List;

public final class MessageListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List messages;

    public MessageListAdapter(Context c, List v) {
        this.context = c;
        this.inflater = LayoutInflater.from(context);

        this.messages = v;
    }

    @Override
    public final int getCount() {
        return (messages != null) ? messages.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return this.messages.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, final View convertView, final ViewGroup parent) {
        MessageListViewHolder viewHolder = null;
        // Works on a local variable because the convertView parameter is final.
        View view = convertView;

        // A new row gets a fresh holder stored in its tag, while a recycled row reuses the holder
        // from its tag.
        if(view == null) {
            view = this.inflater.inflate(R.layout.wifi_message_list_item2, null);

            viewHolder = new MessageListViewHolder();

            viewHolder.senderText = (TextView)view.findViewById(R.id.btn_list_sender);
            viewHolder.dateText = (TextView)view.findViewById(R.id.btn_list_date);
            viewHolder.messageText = (TextView)view.findViewById(R.id.btn_list_message);

            ImageView newImage = (ImageView)view.findViewById(R.id.btn_new);
            // The new marker is hidden once, when the row is inflated. Nothing else changes it, so
            // reused rows keep it hidden.
            newImage.setVisibility(View.GONE);

            view.setTag(viewHolder);
        }else {
            viewHolder = (MessageListViewHolder)view.getTag();
        }
        // Every element must be a ServerConfig. The sender line formats getVersion into the sender
        // string, the date shows getApiKey and the body shows getHost.
        ServerConfig newMessage = (ServerConfig)this.messages.get(position);
        viewHolder.senderText.setText(this.context.getString(R.string.sender, newMessage.getVersion()));
        viewHolder.dateText.setText(newMessage.getApiKey());
        viewHolder.messageText.setText(newMessage.getHost());
        return view;
    }
}
