package com.quararex.sdw.joinwi.wifi;

import android.view.View;

final class CheckWlanFlowRetryListener implements View.OnClickListener {
	final CheckWlanFlowActivity activity;
	
	CheckWlanFlowRetryListener(final CheckWlanFlowActivity activity) {
		this.activity = activity;
	}
    
	@Override
	public void onClick(View v) {
		// Each click calls retryWlanFlow on the owning activity.
		CheckWlanFlowActivity.retryWlanFlow(activity);
	}

}
