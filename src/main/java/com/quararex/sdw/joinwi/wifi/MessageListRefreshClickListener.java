/*
 * Edit button handler: each click calls enterEditMode on the message list activity, after which
 * row taps are handled as selection toggles while editMode is set.
 */
package com.quararex.sdw.joinwi.wifi;

import android.view.View;

/**
 * 编辑按钮监听器
 *
 */
final class MessageListRefreshClickListener implements View.OnClickListener {
	final MessageListActivity activity;

	/**
	 * 构造方法
	 *
	 * @param activity
	 */
	MessageListRefreshClickListener(final MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.enterEditMode();
	}
}
