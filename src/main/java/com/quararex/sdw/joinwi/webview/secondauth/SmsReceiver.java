package com.quararex.sdw.joinwi.webview.secondauth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes each received broadcast to the helper's SmsListener, read on every call so a listener set
 * after registration still gets messages.
 */
final class SmsReceiver extends BroadcastReceiver
{
	final SmsHelper smsHelper;

	SmsReceiver(SmsHelper smsHelper)
	{
		this.smsHelper = smsHelper;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		try
		{
			if(smsHelper.smsListener != null)
				smsHelper.smsListener.onSmsReceived(intent);
		}
		catch(Exception e)
		{
			// Listener exceptions are printed and not rethrown.
			e.printStackTrace();
		}
	}
}
