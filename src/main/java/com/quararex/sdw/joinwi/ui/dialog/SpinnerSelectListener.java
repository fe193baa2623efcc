/*
 * Stores the WEP key index chosen in a WepJoinDialog spinner into the given hotspot's local
 * history. Each selection parses the selected item's string. When nothing is selected, the first
 * item is used instead.
 */
package com.quararex.sdw.joinwi.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

/**
 * WEP对话框-Spinner的Item选择响应
 */
final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    final WepJoinDialog owner;
    private final XAccessPoint   accessPoint;

    SpinnerSelectListener(WepJoinDialog owner, XAccessPoint accessPoint) {
        this.owner = owner;
        this.accessPoint = accessPoint;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        LogUtils.info(WepJoinDialog.TAG, "spinner select--->" + parent.getAdapter().getItem(position));
        // 将选中项(String)转成整数,存到accessPoint中
        String security = (String) parent.getAdapter().getItem(position);
        // Spinner items must be numeric strings, or parseInt throws NumberFormatException. The
        // parsed number becomes the hotspot's WEP key index.
        accessPoint.getLocalHistory().setWepTxKeyIndex(Integer.parseInt(security));
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        LogUtils.info(WepJoinDialog.TAG, "spinner select--->" + parent.getAdapter().getItem(0));
        // The fallback reads position 0, and that item must also be a numeric string. For example,
        // an item "1" sets the key index to 1.
        accessPoint.getLocalHistory().setWepTxKeyIndex(Integer.parseInt((String) parent.getAdapter().getItem(0)));
    }
}
