/*
 * A progress dialog whose back key first does the default dismissal and then cancels the owning
 * SystemMessageTask with interruption. Because the task is cancelled, its onCancelled runs instead
 * of onPostExecute.
 */
package com.quararex.sdw.joinwi.task;

import android.app.ProgressDialog;
import android.content.Context;

final class 
CancelableProgressDialog
extends ProgressDialog
{
	final SystemMessageTask	owner;
	
	CancelableProgressDialog(SystemMessageTask owner, Context context)
	{
		super(context);	
		
		this.owner = owner;
	}
	
	@Override
	public final void onBackPressed()
	{
		super.onBackPressed();
		
		this.owner.cancel(true);
	}
}
