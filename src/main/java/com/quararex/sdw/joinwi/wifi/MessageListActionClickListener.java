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
		// Any click on the view opens the actions through the list screen.
		MessageListActivity.showActions(activity);
	}
}
