/*
 * Receives the Wi-Fi list fetch result, stores its data string on the activity and shows the list
 * only when that string is non-empty.
 */
package com.quararex.sdw.joinwi.wifi;

import android.text.TextUtils;
import android.widget.Toast;

import com.quararex.sdw.joinwi.callback.MapCallback;

import java.util.Map;

/**
 * 数据加载回调方法
 * 
 *
 */
@SuppressWarnings("unchecked")
final class MyWifiListDataCallback extends MapCallback {
	final MyWifiListActivity activity;

	MyWifiListDataCallback(final MyWifiListActivity activity) {
		this.activity = activity;
	}

	/**
	 * 重载onResult方法
	 * 
	 * @param callBackParam
	 *            回调数据
	 */
	@Override
	public final void onResult(final Map callBackParam) {
		activity.json = (String) callBackParam.get("data");

        // On an empty result the list is not redrawn, and the long failure toast is skipped if the
        // activity is already finishing.
        if (TextUtils.isEmpty(activity.json)) {
   		 	if (!activity.isFinishing()) {
                Toast.makeText(activity, "获取数据失败", Toast.LENGTH_LONG)
                     .show();
            }
		}else {
		   MyWifiListActivity.showWifiList(activity);

		}
	}
}
