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

final class WebSearchWebViewClient extends WebViewClient {
    final WifiWebViewSearchActivity activity;

    WebSearchWebViewClient(WifiWebViewSearchActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Message 1 hides the progress bar once loading ends.
        activity.progressHandler.sendEmptyMessage(1);
        WifiWebViewSearchActivity.refreshHistoryButtons(activity);
        // With no back history, backEnabled is cleared, backView is hidden and the address bar is
        // reset to the fixed welcome URL.
        if (!activity.webView.canGoBack()) {
            activity.backLayout.setBackgroundResource(R.drawable.webview_menubtn_back_active);
            activity.backEnabled = false;
            activity.backView.setVisibility(View.GONE);
            activity.addressInput.setText("http://portal.example/welcome.jsp");
        } else {
            activity.backLayout.setBackgroundResource(R.drawable.webview_menubtn_back);
            activity.backEnabled = true;
        }
        if (!activity.webView.canGoForward()) {
            activity.forwardLayout.setBackgroundResource(R.drawable.webview_menubtn_forward_active);
            activity.forwardEnabled = false;
        } else {
            activity.forwardLayout.setBackgroundResource(R.drawable.webview_menubtn_forward);
            activity.forwardEnabled = true;
        }
        // Only pages off the home URL that were not reached by back or forward are recorded. The
        // WebView's current URL is sent, not the url argument.
        if (!(url.contains(WifiWebViewSearchActivity.getHomeUrl()) || activity.goingBack || activity.goingForward))
            (new WebNaviRecordTask(activity)).execute(SettingsManager
                    .getImsi(activity), SettingsManager.getImei(activity),
                    activity.webView.getUrl());
        WifiWebViewSearchActivity.updateTitle(activity);
        activity.saveHistory();
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressHandler.sendEmptyMessage(0);
        activity.currentUrl = url;
        // A home page shows the bare home URL and the welcome page, and backView is touched only
        // while touchMode is set.
        if (url.contains(WifiWebViewSearchActivity.getHomeUrl())) {
            activity.lastUrl = WifiWebViewSearchActivity.getHomeUrl();
            activity.showWelcomePage();
            if (activity.touchMode)
                activity.backView.setVisibility(View.GONE);
        } else {
            activity.lastUrl = url;
            if (activity.touchMode)
                activity.backView.setVisibility(View.VISIBLE);
        }
        activity.addressInput.setText(activity.lastUrl);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
        // The error page receives lastUrl, which onPageStarted set for the failing load.
        activity.loadAssetPage("webapps/error.html", activity.lastUrl);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Refuse pages whose certificate could not be verified
        handler.cancel();
    }
}
