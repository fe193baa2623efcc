/*
 * Receives the message-list fetch result, keeps its data string on the activity and then stores,
 * reloads and redraws the list.
 */
package com.quararex.sdw.joinwi.wifi;

import android.text.TextUtils;
import android.widget.Toast;

import com.quararex.sdw.joinwi.callback.MapCallback;

import java.util.Map;

/**
 * 数据加载回调方法
 *
 */
final class MessageListDataCallback extends MapCallback {
	final MessageListActivity activity;

	/**
	 * 构造方法
	 *
	 * @param activity
	 */
	MessageListDataCallback(final MessageListActivity activity) {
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

		// A null map leaves messagesJson unchanged but still runs the store, load and refresh
		// steps below; an empty data string shows a failure toast unless the activity is
		// finishing.
		if (callBackParam != null) {
			activity.messagesJson = (String) callBackParam.get("data");
			if (TextUtils.isEmpty(activity.messagesJson)
					&& !activity.isFinishing()) {
				Toast.makeText(activity, "获取数据失败", Toast.LENGTH_SHORT).show();
			}
		}

		MessageListActivity.storeMessages(activity);
		MessageListActivity.loadMessages(activity);
		activity.refreshView();
	}
}
