/*
 * Background task that marks the hotspot with the given MAC as unshared in the local history
 * cache, started by both share-removal callbacks once the server reports success.
 */
package com.quararex.sdw.joinwi.adapter;

import android.os.AsyncTask;

import com.quararex.sdw.joinwi.cache.WifiHistoryCache;

final class ClearPasswordTask extends AsyncTask {

	String mac;
	final MyWifiListAdapter adapter;
	
	public ClearPasswordTask(MyWifiListAdapter myWifiListAdapter, String macString) {
		this.adapter = myWifiListAdapter;
		this.mac = macString;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The adapter's activity serves as the cache's context; the task returns null, so no
		// completion step follows on the UI thread.
		WifiHistoryCache cache = new WifiHistoryCache(this.adapter.activity);
		cache.markUnshared(this.mac);
		return null;
	}
}
