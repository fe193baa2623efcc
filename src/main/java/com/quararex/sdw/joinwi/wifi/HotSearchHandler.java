package com.quararex.sdw.joinwi.wifi;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Runs UI updates posted by the page callbacks: 0 shows the progress bar, 1 hides it (8 is GONE),
 * 3 finishes the activity, and other codes are ignored.
 */
final class HotSearchHandler extends Handler {
    final WifiWebViewHotSearchActivity activity;

    HotSearchHandler(WifiWebViewHotSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
                case 0:
                    this.activity.progressBar.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    this.activity.progressBar.setVisibility(View.GONE);
                    break;
                case 3:
                    this.activity.finish();
                    break;
            }
        }
        super.handleMessage(msg);
    }
}
