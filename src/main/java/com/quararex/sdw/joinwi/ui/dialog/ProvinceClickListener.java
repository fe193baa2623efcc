/*
 * Handles a tap on a province row. It logs the name and level, and when the dialog has a callback
 * it writes the province to the access point's local history, if one exists, and to
 * SettingsManager before notifying the callback. The dialog is dismissed whether or not a callback
 * is set.
 */
package com.quararex.sdw.joinwi.ui.dialog;

import android.text.TextUtils;
import android.view.View;

import com.quararex.sdw.joinwi.bin.PortalInfo;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

final class ProvinceClickListener implements View.OnClickListener {
	final ProvinceAdapter adapter;
	private final ProvinceViewHolder holder;
	private final PortalInfo province;

	ProvinceClickListener(ProvinceAdapter adapter, ProvinceViewHolder holder,PortalInfo province) {
		this.adapter = adapter;
		this.holder = holder;
		this.province = province;
	}

	@Override
	public final void onClick(View v) {
		LogUtils.info(ProvinceListDialog.TAG, "~~~~~~~~~~~~~点击");
		LogUtils.info(ProvinceListDialog.TAG, "~~~~~~~provinceName ===="+holder.nameView.getText().toString());
		LogUtils.info(ProvinceListDialog.TAG, "~~~~~~~provinceCode ===="+province.getLevel());
				if(adapter.owner.callback != null){
					if (adapter.owner.accessPoint != null) {
						adapter.owner.accessPoint.getLocalHistory().setProvinceName(province.getName());
						adapter.owner.accessPoint.getLocalHistory().setProvinceCode(province.getLevel() + "");
					}
					
					// A level of 0 is stored as an empty code. For example, level 0 saves "" and
					// level 11 saves "11", while the access point copy above keeps "0".
					SettingsManager.setProvCode(adapter.context, province.getLevel() == 0 ? "" : province.getLevel() + "");
					SettingsManager.setProvName(adapter.context, TextUtils.isEmpty(province.getName()) ? "" : province.getName());
					//回调
					adapter.owner.callback.onProvinceChosen();
				}
		
		// dialog响应
		adapter.owner.dialog.dismiss();
	}

}
