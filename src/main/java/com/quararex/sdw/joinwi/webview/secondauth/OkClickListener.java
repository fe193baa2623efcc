package com.quararex.sdw.joinwi.webview.secondauth;

import android.view.View;

/**
 * Skips the countdown: sets cancelled so the zero tick does nothing, then at once saves the log
 * and opens the web view, the same two steps the zero tick would have run.
 */
final class OkClickListener implements View.OnClickListener
{
	final CountdownTask task;

	OkClickListener(CountdownTask task)
	{
		this.task = task;
	}

	@Override
	public final void onClick(View v)
	{
		task.dialog.dismiss();
		task.cancelled = true;
		AuthLogger.getInstance(task.owner.context);
		AuthLogger.logInfo(SecondAuthController.TAG, "click ok button, then redirect to 302 webview");
		AuthLogger.getInstance(task.owner.context).saveLogAsync(task.owner.context, task.owner.history.getScriptCode());
		task.owner.launchWebView();
	}
}
