package com.quararex.sdw.joinwi.webview.secondauth;

import android.app.Dialog;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;

/**
 * Shows a dialog with OK, retry and cancel buttons and counts down three seconds in the
 * background, refreshing the message each second. At zero, unless a button has set cancelled, it
 * dismisses the dialog, saves the auth log and opens the web view through the owning controller.
 * The three button listeners share dialog and cancelled with this task, and cancelled is read only
 * on the zero tick.
 */
final class CountdownTask extends AsyncTask
{
	final SecondAuthController owner;
	Dialog dialog;
	private int messageRes;
	private TextView contentView;
	boolean cancelled = false;

	/**
	 * Builds and shows the dialog on the constructing thread, so the task must be created on the
	 * UI thread; content is a string resource with one format argument, first filled with 3.
	 */
	public CountdownTask(SecondAuthController owner, int title, int content)
	{
		this.owner = owner;
		AuthLogger.getInstance(owner.context);
		AuthLogger.logInfo(SecondAuthController.TAG, "CountdownPop302Webview--->start");
		messageRes = content;
		dialog = new Dialog(owner.context, R.style.MyDialog);
		dialog.setContentView(R.layout.operator_conn_dialog);
		dialog.show();
		contentView = ((TextView)dialog.findViewById(R.id.operator_content));
		contentView.setText(owner.context.getString(messageRes, new Object[] { Integer.valueOf(3) }));
		((TextView)dialog.findViewById(R.id.dialog_prompt_tv_title)).setText(title);
		Button ok = (Button)dialog.findViewById(R.id.btn1);
		ok.setText(R.string.update_ok);
		ok.setOnClickListener(new OkClickListener(this));
		Button retry = (Button)dialog.findViewById(R.id.btn2);
		retry.setText(R.string.wifi_operator_retry);
		retry.setOnClickListener(new RetryClickListener(this));
		Button cancel = (Button)dialog.findViewById(R.id.btn3);
		cancel.setText(R.string.wifi_cancel);
		cancel.setOnClickListener(new CancelClickListener2(this));
	}
	
    /**
     * Each pass sleeps one second and then publishes i-1, giving ticks 2, 1 and 0; an interrupt
     * only cuts one wait short.
     */
    private Void runCountdown()
    {
        int i = 3;
        // The for-initialiser runs once, so this debug line is logged a single time, with i still
        // 3.
        for (AuthLogger.getInstance(owner.context), AuthLogger.logInfo(SecondAuthController.TAG, (new StringBuilder("doInBackground...i:")).append(i).toString()); i > 0; i--)
        {
            try
            {
                Thread.sleep(1000L);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            publishProgress(new Integer[] {
                Integer.valueOf(i - 1)
            });
        }

        return null;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        return runCountdown();
    }

	@Override
	protected final void onProgressUpdate(Object values[])
	{
		// The cast holds because runCountdown publishes only Integer arrays.
		Integer progress[] = (Integer[])values;
		AuthLogger.getInstance(owner.context);
		AuthLogger.logInfo(SecondAuthController.TAG, (new StringBuilder("onProgressUpdate...values[0]")).append(progress[0]).toString());
		// Ticks 2 and 1 only rewrite the message; tick 0 never updates the text and either closes
		// out the flow or does nothing.
		if (progress[0].intValue() == 0)
		{
			// Each of the three buttons sets this flag; only OkClickListener launches the web view itself.
			if (!cancelled)
			{
				dialog.dismiss();
				AuthLogger.getInstance(owner.context).saveLogAsync(owner.context, owner.history.getScriptCode());
				owner.launchWebView();
			}
		} else
			contentView.setText(owner.context.getString(messageRes, progress[0]));
	}	
}
