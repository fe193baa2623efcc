/*
 * Deletes the message shown in MessageDetailUrl at once, without a confirmation dialog, then
 * closes the screen with result 1, like the confirmed delete on the text screen.
 */
package com.quararex.sdw.joinwi.wifi;

import android.view.View;
import android.widget.Toast;

final class UrlDeleteListener implements android.view.View.OnClickListener {

	final MessageDetailUrl activity;

	UrlDeleteListener(MessageDetailUrl messagedetailurl)
	{
		activity = messagedetailurl;
	}

	public final void onClick(View view)
	{
		activity.messageStore.deleteById(activity.message.getValue().intValue());
		Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
		activity.setResult(1);
		activity.finish();
	}
}
