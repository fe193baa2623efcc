/*
 * Receives share data, stores its data string on the activity, shows a toast on an empty result,
 * and then posts message 0 to a new PersonalCenterShareHandler, which calls showSummary.
 */
package com.quararex.sdw.joinwi.wifi;

import android.text.TextUtils;
import android.widget.Toast;

import com.quararex.sdw.joinwi.callback.MapCallback;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.util.Map;

/**
 * 数据获取回调方法
 * 
 */
final class PersonalCenterShareCallback extends MapCallback {
	final PersonalCenterActivity activity;

	/**
	 * 构造方法
	 * 
	 * @param activity
	 */
	PersonalCenterShareCallback(final PersonalCenterActivity activity) {
		this.activity = activity;
	}

	/**
	 * 重载onResult方法
	 * 
	 * @param callBackParam
	 *            回调传入数据
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final void onResult(final Map callBackParam) {
		LogUtils.info("share", "doCallBack");
		activity.json = (String) callBackParam.get("data");

		if (TextUtils.isEmpty(activity.json) && !activity.isFinishing()) {
			Toast.makeText(activity, "获取数据失败", Toast.LENGTH_SHORT).show();
		}

		// The summary is shown even after a failed fetch; the handler is bound to the Looper of
		// the thread running this callback, so that thread needs one.
		new PersonalCenterShareHandler(this).sendEmptyMessage(0);
	}
}
