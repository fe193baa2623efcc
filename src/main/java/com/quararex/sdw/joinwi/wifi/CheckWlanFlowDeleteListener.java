package com.quararex.sdw.joinwi.wifi;

import android.view.View;
import android.widget.Toast;

final class CheckWlanFlowDeleteListener implements View.OnClickListener {
    final CheckWlanFlowActivity activity;

    CheckWlanFlowDeleteListener(CheckWlanFlowActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void onClick(View v) {
        // Asks to delete only when something is selected; otherwise a short toast is shown instead.
        if (activity.selectedCount > 0) {
            CheckWlanFlowActivity.showDeleteConfirmDialog(activity);
            return;
        }
        Toast.makeText(activity, "请选择需要删除的消息", Toast.LENGTH_SHORT).show();
    }
}
