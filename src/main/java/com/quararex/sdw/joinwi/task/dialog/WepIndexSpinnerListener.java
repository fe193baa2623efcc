/*
 * Stores the WEP transmit key index picked in the dialog's spinner on the access point's local
 * history.
 */
package com.quararex.sdw.joinwi.task.dialog;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

final class WepIndexSpinnerListener implements AdapterView.OnItemSelectedListener{
	
	private final XAccessPoint point;
	final WepInfoDialog owner;
	
	WepIndexSpinnerListener(WepInfoDialog owner, XAccessPoint accessPoint){
		this.owner = owner;
		point = accessPoint;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        // Spinner items are the strings "1" to "4", so parseInt yields 1 to 4; picking the second
        // entry stores 2, not converted to a zero-based index.
        LogUtils.info(WepInfoDialog.TAG, "spinner select--->" + ((Adapter) adapterView.getAdapter()).getItem(pos));
        String index = (String) ((Adapter) adapterView.getAdapter()).getItem(pos);
        point.getLocalHistory().setWepTxKeyIndex(Integer.parseInt(index));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // With nothing selected, the first item is used, which stores index 1.
        LogUtils.info(WepInfoDialog.TAG, "spinner select--->" + ((Adapter) adapterView.getAdapter()).getItem(0));
        String index = (String) ((Adapter) adapterView.getAdapter()).getItem(0);
        point.getLocalHistory().setWepTxKeyIndex(Integer.parseInt(index));
    }

}
