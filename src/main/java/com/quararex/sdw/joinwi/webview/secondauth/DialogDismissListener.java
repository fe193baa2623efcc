package com.quararex.sdw.joinwi.webview.secondauth;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that closes the dialog passed to its constructor and does nothing else.
 */
final class DialogDismissListener implements View.OnClickListener
{
	final SecondAuthController owner;
	private final Dialog dialog;

	DialogDismissListener(SecondAuthController owner, Dialog dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v)
	{
		dialog.dismiss();
	}
}
