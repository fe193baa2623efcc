package com.quararex.sdw.joinwi.webview.secondauth;

import android.app.Dialog;
import android.view.View;

/**
 * Closes its dialog and restarts second auth under the tag disconnectTimeoutDialog. The type,
 * template, script name and parameters are the ones saved by the last WifiConnectThread run.
 */
final class TimeoutRetryClickListener implements View.OnClickListener
{
	final SecondAuthController owner;
	private final Dialog dialog;

	TimeoutRetryClickListener(SecondAuthController controller, Dialog dialog)
	{
		this.owner = controller;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v)
	{
		dialog.dismiss();
		owner.launchSecondAuth("disconnectTimeoutDialog", owner.saType, owner.templateName, owner.scriptFileName, owner.loginParams);
	}
}
