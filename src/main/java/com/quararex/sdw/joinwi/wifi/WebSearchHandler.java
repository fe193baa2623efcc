package com.quararex.sdw.joinwi.wifi;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Codes: 0 shows the progress bar, 1 hides it (8 is GONE), 3 finishes the activity. Other codes,
 * or an interrupted thread, do nothing.
 */
final class WebSearchHandler extends Handler {
    final WifiWebViewSearchActivity activity;

    WebSearchHandler(WifiWebViewSearchActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
                case 0:
                    activity.progressBar.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    activity.progressBar.setVisibility(View.GONE);
                    break;
                case 3:
                    activity.finish();
                    break;
            }
        }
        super.handleMessage(msg);
    }
}
