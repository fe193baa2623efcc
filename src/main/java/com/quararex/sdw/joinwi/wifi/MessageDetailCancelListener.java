/*
 * Closes MessageDetailText from its cancel control; behaves exactly like the back listener, with
 * result 0.
 */
package com.quararex.sdw.joinwi.wifi;

import android.view.View;

final class MessageDetailCancelListener implements android.view.View.OnClickListener {

	final MessageDetailText activity;

	MessageDetailCancelListener(MessageDetailText messagedetailtext)
	{
		activity = messagedetailtext;
	}

	public final void onClick(View view)
	{
		activity.setResult(0);
		activity.finish();
	}
}
