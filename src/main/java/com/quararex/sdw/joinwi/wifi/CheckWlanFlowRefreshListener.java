package com.quararex.sdw.joinwi.wifi;

import android.view.View;

/**
 * Any click calls enterEditMode; the clicked view is not used.
 */
final class CheckWlanFlowRefreshListener implements View.OnClickListener {
    final CheckWlanFlowActivity activity;

    CheckWlanFlowRefreshListener(CheckWlanFlowActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void onClick(View v) {
        activity.enterEditMode();
    }
}
