/*
 * Spinner adapter over a fixed array of option strings. Each row is a fresh white dropdown item,
 * and the row at the index where SettingsActivity.standbyMinutes equals AppSettings.lastErrorCode
 * is shown checked.
 */
package com.quararex.sdw.joinwi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.quararex.sdw.joinwi.wifi.SettingsActivity;
import com.quararex.sdw.joinwi.wifi.util.AppSettings;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

public class EncryptionAdapter extends BaseAdapter {
    private static final String TAG = EncryptionAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    private String[] options;
    private Context context;

    public EncryptionAdapter(Context context, String[] objects) {
        inflater = LayoutInflater.from(context);
        options = objects;
        this.context = context;
    }

    @Override
    public int getCount() {
        return options.length;
    }

    @Override
    public Object getItem(int position) {
        return options[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored and a new row is inflated on each call. A row therefore never
        // carries a checked state from an earlier binding, which is why only setChecked(true) is
        // needed.
        convertView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, null);
        holder = new SpinnerHolder2();
        holder.textView = (CheckedTextView) convertView
                .findViewById(android.R.id.text1);
        holder.textView.setText(options[position]);
        holder.textView.setBackgroundColor(Color.WHITE);
        // 查找当前设置值对应的选项位置，找不到时默认第一项
        int num = 0;
        // Example: with standbyMinutes {5, 10, 30} and lastErrorCode 10, num becomes 1 and the
        // second option is checked; with no match, option 0 is checked.
        for (int i = 0; i < SettingsActivity.standbyMinutes.length; i++) {
            if (SettingsActivity.standbyMinutes[i] == AppSettings.lastErrorCode) {
                num = i;
                break;
            }
        }
        LogUtils.info(TAG,"--->num--->"+num);
        if(position ==num){
            holder.textView.setChecked(true);
        }
        return convertView;
    }
    /**
     * Shared by all getView calls and overwritten each time, so it refers only to the row built
     * last.
     */
    SpinnerHolder2 holder;
}
