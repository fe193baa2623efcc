package com.quararex.sdw.joinwi.wifi;

import android.view.View;

final class CheckWlanFlowRetryListener implements View.OnClickListener {
	final CheckWlanFlowActivity activity;
	
	CheckWlanFlowRetryListener(final CheckWlanFlowActivity activity) {
		this.activity = activity;
	}
    
	@Override
	public void onClick(View v) {
		// Each click leaves edit mode, or closes the screen when not editing.
		CheckWlanFlowActivity.exitEditModeOrFinish(activity);
	}

}
