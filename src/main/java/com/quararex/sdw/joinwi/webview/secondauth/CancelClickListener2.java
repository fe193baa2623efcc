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
		// Only closes the dialog; the cancelled flag is left as it is.
		task.dialog.dismiss();
	}
}
