/*
 * Handles the server reply to a delete-share request sent from the usable-hotspot dialog. On
 * status "0" it starts ClearPasswordTask for the MAC, removes every list row whose title equals
 * the MAC, refreshes the list and shows the server message or a default text. Any other status,
 * including a missing one, shows a failure toast.
 */
package com.quararex.sdw.joinwi.adapter;

import android.widget.Toast;

import com.quararex.sdw.joinwi.bin.ApInfo;
import com.quararex.sdw.joinwi.callback.MapCallback;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class DeleteShareCallback extends MapCallback {
	private final String mac;
	final ConfirmDeleteListener listener;
	
	DeleteShareCallback(final ConfirmDeleteListener listener, final String string) {

		this.listener = listener;
		this.mac = string;
	}

	@Override
	public final void onResult(Map map) {
		String resultCode = (String) map.get("status");
		String userMsg = (String) map.get("userMessage");
		LogUtils.info(MyWifiListAdapter.TAG, "MyWifiListAdapter status====" + resultCode + " ;userMessage==== " + userMsg);
		if("0".equals(resultCode)){
			ClearPasswordTask task = new ClearPasswordTask(this.listener.adapter, this.mac);
			task.execute("");
			
			// Matches are collected first and removed afterwards, because removing from items
			// inside the for-each would throw ConcurrentModificationException. Example: titles A,
			// B, A with mac A leave only B.
			List<ApInfo> deleteItems = new ArrayList<ApInfo>();
			for(ApInfo wifiInfoItem : (List<ApInfo>) this.listener.adapter.items){
				if(mac.equals(wifiInfoItem.getTitle())){
					deleteItems.add(wifiInfoItem);
				}
			}
			this.listener.adapter.items.removeAll(deleteItems);
			this.listener.adapter.notifyDataSetChanged();
			// The default text is used only when the message is exactly empty.
			if(!"".equals(userMsg)){
				Toast.makeText(this.listener.adapter.activity, userMsg, Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(this.listener.adapter.activity, "已成功删除该热点的共享记录。", Toast.LENGTH_LONG).show();
			}
		}else{
			Toast.makeText(this.listener.adapter.activity, "删除共享失败", Toast.LENGTH_LONG).show();
		}
	}
}
