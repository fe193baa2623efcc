package com.quararex.sdw.joinwi.webview.secondauth;

import android.view.View;

final class RetryClickListener implements View.OnClickListener
{
	final CountdownTask task;

	RetryClickListener(CountdownTask task)
	{
		this.task = task;
	}

	@Override
	public final void onClick(View v)
	{
		task.dialog.dismiss();
		// Set so the zero tick does not open the web view over the new attempt.
		task.cancelled = true;
		AuthLogger.getInstance(task.owner.context);
		AuthLogger.logInfo(SecondAuthController.TAG, "click retry, retry connect the Carrier");
		// Replays the last attempt with the parameters WifiConnectThread saved on the owner.
		task.owner.launchSecondAuth("afterLoginOccurError", task.owner.saType, task.owner.templateName, task.owner.scriptFileName, task.owner.loginParams);
	}
}
