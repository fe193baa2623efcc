package com.quararex.sdw.joinwi.wifi;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.task.WebNaviRecordTask;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

final class HotSearchWebViewClient extends WebViewClient {
    final WifiWebViewHotSearchActivity activity;

    HotSearchWebViewClient(WifiWebViewHotSearchActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Message 1 hides the progress bar once loading ends.
        activity.handler.sendEmptyMessage(1);
        WifiWebViewHotSearchActivity.refreshHistoryButtons(activity);
        // With no back history, canGoBack is cleared, backView is hidden and the address bar is
        // reset to the fixed news URL.
        if (!activity.webView.canGoBack()) {
            activity.backLayout.setBackgroundResource(R.drawable.webview_menubtn_back_active);
            activity.canGoBack = false;
            activity.backView.setVisibility(View.GONE);
            activity.searchAddressInput.setText("http://news.portal.example/news.html");
        } else {
            activity.backLayout.setBackgroundResource(R.drawable.webview_menubtn_back);
            activity.canGoBack = true;
        }
        if (!activity.webView.canGoForward()) {
            activity.forwardLayout.setBackgroundResource(R.drawable.webview_menubtn_forward_active);
            activity.canForward = false;
        } else {
            activity.forwardLayout.setBackgroundResource(R.drawable.webview_menubtn_forward);
            activity.canForward = true;
        }
        // Only pages off the home URL that were not reached by back or forward are recorded. The
        // WebView's current URL is sent, not the url argument.
        if (!url.contains(WifiWebViewHotSearchActivity.HOME_URL) && !activity.goingBack
                && !activity.goingForward)
            (new WebNaviRecordTask(activity)).execute(SettingsManager
                    .getImsi(activity), SettingsManager.getImei(activity),
                    activity.webView.getUrl());
        WifiWebViewHotSearchActivity.updateTitle(activity);
        activity.saveHistory();
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.handler.sendEmptyMessage(0);
        activity.currentUrl = url;
        // A home page shows the bare home URL in the address bar, and backView is touched only
        // while touchHidden is set.
        if (url.contains(WifiWebViewHotSearchActivity.HOME_URL)) {
            activity.currentTitle = WifiWebViewHotSearchActivity.HOME_URL;
            if (activity.touchHidden)
                activity.backView.setVisibility(View.GONE);
        } else {
            activity.currentTitle = url;
            if (activity.touchHidden)
                activity.backView.setVisibility(View.VISIBLE);
        }
        activity.searchAddressInput.setText(activity.currentTitle);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
        // The error page receives currentTitle, which onPageStarted set for the failing load.
        activity.loadAssetPage("webapps/error.html", activity.currentTitle);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Refuse pages whose certificate could not be verified
        handler.cancel();
    }
}
