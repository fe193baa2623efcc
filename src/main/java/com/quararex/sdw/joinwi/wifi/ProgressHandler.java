/*
 * Shows (what 0) or hides (what 1) the progress dialog of MessageDetailUrl; other codes are only
 * passed on to the base handler.
 */
package com.quararex.sdw.joinwi.wifi;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {

	final MessageDetailUrl activity;

	ProgressHandler(MessageDetailUrl messagedetailurl)
	{
		activity = messagedetailurl;

	}

	public final void handleMessage(Message message)
	{
		if (!Thread.currentThread().isInterrupted())
		{
			switch (message.what)
			{
			case 0:
				activity.progressDialog.show();
				break;

			case 1:
				activity.progressDialog.hide();
				break;
			}
		}
		super.handleMessage(message);
	}
}
