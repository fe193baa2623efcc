package com.quararex.sdw.joinwi.wifi;

import android.view.View;

final class CheckWlanFlowToggleListener implements View.OnClickListener {
    final CheckWlanFlowActivity activity;

    CheckWlanFlowToggleListener(CheckWlanFlowActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void onClick(View v) {
        // Flips the selection of every row, then notifies the adapter so the checkbox images
        // redraw.
        if (activity.allSelected) {
            activity.selectAll(false);
            activity.messageAdapter.notifyDataSetChanged();
        } else {
            activity.selectAll(true);
            activity.messageAdapter.notifyDataSetChanged();
        }
    }
}
