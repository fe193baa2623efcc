package com.quararex.sdw.joinwi.webview.secondauth;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that closes the dialog passed to its constructor and does nothing else.
 */
final class DismissDialogListener implements View.OnClickListener
{
	final SecondAuthController owner;
	private final Dialog dialog;

	DismissDialogListener(SecondAuthController controller, Dialog dialog)
	{
		this.owner = controller;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v)
	{
		dialog.dismiss();
	}
}
