/*
 * Builds and shows a dialog listing provinces read from ProvinceCache. It wires a ProvinceAdapter
 * whose row listeners reach back into this object's callback, accessPoint and dialog fields.
 * createDialog must run before any row tap, because the listener dismisses the dialog field that
 * it sets.
 */
package com.quararex.sdw.joinwi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.cache.ProvinceCache;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.util.List;

public class ProvinceListDialog{

	static final String TAG = ProvinceListDialog.class.getSimpleName();
	private Context context;
	protected ProvinceCallback callback;
	private List provinces;
	private ListView listView;
	private ProvinceAdapter adapter;
	/**
	 * Set by createDialog and dismissed by ProvinceClickListener after a tap.
	 */
	Dialog dialog;
	XAccessPoint accessPoint;

	public ProvinceListDialog(Context context,  ProvinceCallback callback,XAccessPoint accessPoint) {
		this.context = context;
		this.callback = callback;
		this.accessPoint = accessPoint;
	}

	public final Dialog createDialog() {
		// The list is loaded once per instance, and later createDialog calls reuse it.
		if (provinces == null) {
			ProvinceCache provinceCache = new ProvinceCache(context);
			provinces = provinceCache.getAll();
		}

		dialog = new Dialog(context, R.style.MyDialog);
		dialog.setContentView(R.layout.wifi_province_list);
		dialog.getWindow().setLayout(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		dialog.show();

		listView = (ListView) dialog.findViewById(R.id.lv_province);
		adapter = new ProvinceAdapter(this, context, provinces);
		listView.setAdapter(adapter);
		LogUtils.info(TAG, "=============进入dialog=============");

		return dialog;
	}
}
