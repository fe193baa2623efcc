/*
 * Delete button handler for the message list.
 */
package com.quararex.sdw.joinwi.wifi;

import android.view.View;
import android.widget.Toast;

/**
 * 删除点击监听器
 *
 */
final class MessageListDeleteClickListener implements View.OnClickListener {
	final MessageListActivity activity;

	/**
	 * 构造方法
	 *
	 * @param activity
	 */
	MessageListDeleteClickListener(final MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// selectedCount is raised and lowered by the item click listener as rows are toggled, so
		// zero means nothing is checked for deletion.
		if (activity.selectedCount > 0) {
			MessageListActivity.showDeleteDialog(activity);
		} else {
			Toast.makeText(activity, "请选择需要删除的消息", Toast.LENGTH_SHORT).show();
		}
	}
}
