/*
 * Select-all toggle: each click passes the opposite of allSelected to setAllSelected and then
 * notifies the adapter so the rows redraw.
 */
package com.quararex.sdw.joinwi.wifi;

import android.view.View;

/**
 * 选择按钮监听类
 *
 */
final class MessageListSelectModeClickListener implements View.OnClickListener {
	final MessageListActivity activity;

	/**
	 * 构造方法
	 *
	 * @param activity
	 */
	MessageListSelectModeClickListener(final MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Example: when allSelected is true a click passes false, otherwise true.
		if (activity.allSelected) {
			activity.setAllSelected(false);
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.setAllSelected(true);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
