/*
 * Click handler that closes the want-to-share screen by finishing its activity, for any clicked
 * view.
 */
package com.quararex.sdw.joinwi.map;

import android.view.View;

final class WantToShareCloseListener implements View.OnClickListener {

	final WifiMapWantToShareActivity activity;
	
	WantToShareCloseListener(WifiMapWantToShareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
