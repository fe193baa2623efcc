/*
 * Item click listener for the guide gallery. Its handler is empty, so picking an item does nothing
 * here.
 */
package com.quararex.sdw.joinwi.wifi;

import android.view.View;
import android.widget.AdapterView;

final class GuideItemClickListener implements AdapterView.OnItemClickListener {
	
	final GuideActivity activity;

	GuideItemClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
	}

}
