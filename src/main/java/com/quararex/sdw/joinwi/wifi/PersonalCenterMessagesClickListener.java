/*
 * Opens the message list from the personal center, passing the system message count as Count and
 * the to-read count as HasReadCount, with request code 1 so the result returns to this activity.
 */
package com.quararex.sdw.joinwi.wifi;

import android.content.Intent;
import android.view.View;

/**
 * 消息中心点击事件监听类
 * 
 * 
 */
final class PersonalCenterMessagesClickListener implements
		View.OnClickListener {
	final PersonalCenterActivity activity;

	/**
	 * 构造方法
	 * 
	 * @param activity
	 */
	PersonalCenterMessagesClickListener(final PersonalCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent(activity, MessageListActivity.class);
		intent.putExtra("Count", activity.systemMessageCount);
		intent.putExtra("HasReadCount", activity.toReadCount);
		activity.startActivityForResult(intent, 1);
	}
}
