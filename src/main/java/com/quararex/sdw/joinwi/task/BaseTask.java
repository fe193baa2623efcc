/*
 * Runs a subclass's request(params) on the AsyncTask worker thread and returns its map as the task
 * result. Subclasses set listener from their execute arguments and pass the result to it through
 * deliverResult.
 */
package com.quararex.sdw.joinwi.task;

import android.content.Context;
import android.os.AsyncTask;

import com.quararex.sdw.joinwi.callback.MapCallback;

import java.util.Map;

public class 
BaseTask 
extends AsyncTask
{
	protected Context 			context;
	protected MapCallback		listener = null;	//侦听一个Task完成

	public BaseTask(Context context) 
	{
		this.context = context;
	}
	
	protected Map request(Object ...params) {	return null;	}
	
	@Override
	protected Object doInBackground(Object[] params) 
	{
		return request(params);
	}

	protected final void deliverResult(Map map) 
	{
		if(null != this.listener)
		{
			this.listener.onResult(map);
		}
	}
}
