package com.quararex.sdw.joinwi.webview.secondauth;

import android.view.View;

final class CancelClickListener2 implements View.OnClickListener
{
	final CountdownTask task;

	CancelClickListener2(CountdownTask task)
	{
		this.task = task;
	}

	@Override
	public final void onClick(View v)
	{
		task.dialog.dismiss();
		// Set so the zero tick neither saves the log nor opens the web view.
		task.cancelled = true;
	}
}
