package com.quararex.sdw.joinwi.webview.secondauth;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.quararex.sdw.joinwi.wifi.MainActivity;

/**
 * Closes its dialog and starts MainActivity with type 0 and wantedOper set to disconnect, leaving
 * that screen to carry out the disconnect.
 */
final class DisconnectClickListener implements View.OnClickListener
{
	final SecondAuthController owner;
	private final Dialog dialog;

	DisconnectClickListener(SecondAuthController owner, Dialog dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v)
	{
		dialog.dismiss();
		Intent intent = new Intent(owner.context, MainActivity.class);
		// These two extras are all MainActivity receives from this path.
		intent.putExtra("type", 0);
		intent.putExtra("wantedOper", "disconnect");
		owner.context.startActivity(intent);
	}
}
