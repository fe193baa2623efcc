/*
 * Handles the server reply to an unshare request sent from the invalid-password dialog. On status
 * "0" it clears the local share mark in the background, removes rows whose title equals the MAC,
 * refreshes the list and shows a fixed success text. Unlike DeleteShareCallback, it never shows
 * the server's message.
 */
package com.quararex.sdw.joinwi.adapter;

import android.widget.Toast;

import com.quararex.sdw.joinwi.bin.ApInfo;
import com.quararex.sdw.joinwi.callback.MapCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class UnshareCallback extends MapCallback {
	
	private final String mac;
	final ConfirmUnshareListener listener;
	
	UnshareCallback(final ConfirmUnshareListener listener, String macString) {

		this.listener = listener;
		this.mac = macString;
	}

	@Override
	public final void onResult(Map map) {
		String resultCode = (String) map.get("status");
		if("0".equals(resultCode)){
			ClearPasswordTask task = new ClearPasswordTask(this.listener.adapter, this.mac);
			task.execute("");
			// Matches are gathered first and removed afterwards, so items is not modified during
			// the for-each.
			List<ApInfo> deleteItem = new ArrayList<ApInfo>();
			for(ApInfo wifiInfoItem : (List<ApInfo>) this.listener.adapter.items){
				if(mac.equals(wifiInfoItem.getTitle())){
					deleteItem.add(wifiInfoItem);
				}
			}
			this.listener.adapter.items.removeAll(deleteItem);
			this.listener.adapter.notifyDataSetChanged();
			Toast.makeText(this.listener.adapter.activity, "已成功删除该热点的共享记录。", Toast.LENGTH_LONG).show();
		}else{
			Toast.makeText(this.listener.adapter.activity, "删除共享失败。", Toast.LENGTH_LONG).show();
		}
	}
}
