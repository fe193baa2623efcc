package com.quararex.sdw.joinwi.wifi;

import android.view.View;

final class MessageListActionClickListener implements View.OnClickListener {
	final MessageListActivity activity;

	/**
	 * 构造方法
	 *
	 * @param activity
	 */
	MessageListActionClickListener(final MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// Leaves edit mode, or closes the list when not editing.
		MessageListActivity.onBackClicked(activity);
	}
}
