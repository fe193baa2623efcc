package com.quararex.sdw.joinwi.wifi;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class HotSearchChromeClient extends WebChromeClient {
    final WifiWebViewHotSearchActivity activity;

    HotSearchChromeClient(WifiWebViewHotSearchActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        // At 100 the bar is hidden, as onPageFinished also does; hiding it twice changes nothing.
        if (newProgress == 100)
            activity.handler.sendEmptyMessage(1);
        super.onProgressChanged(view, newProgress);
    }
}
