package com.quararex.sdw.joinwi.webview.secondauth.script.captive;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.quararex.sdw.joinwi.webview.secondauth.AuthLogger;
import com.quararex.sdw.joinwi.wifi.util.AppSettings;

final class ChinaNetWebViewClient extends WebViewClient {
    final ChinaNetConnectScript owner;

    ChinaNetWebViewClient(final ChinaNetConnectScript owner) {
        this.owner = owner;
    }

    @Override
    public final void doUpdateVisitedHistory(final WebView view, final String url, final boolean isReload) {
        AuthLogger.getInstance(owner.context);
        AuthLogger.logInfo(ChinaNetConnectScript.TAG, "doUpdateVisitedHistory--->url--->" + url + "===isReload===" + isReload);
        owner.bindChromeClient(view, "doUpdateVisitedHistory");
        super.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public final void onFormResubmission(final WebView view, final Message dontResend, final Message resend) {
        AuthLogger.getInstance(owner.context);
        AuthLogger.logInfo(ChinaNetConnectScript.TAG, "onFormResubmission--->dontResend.arg1--->" + dontResend.arg1 + "===dontResend.arg2===" + dontResend.arg2);
        owner.bindChromeClient(view, "onFormResubmission");
        super.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public final void onLoadResource(final WebView view, final String url) {
        AuthLogger.getInstance(owner.context);
        AuthLogger.logInfo(ChinaNetConnectScript.TAG, "onLoadResource--->url--->" + url);
        owner.bindChromeClient(view, "onLoadResource");
        super.onLoadResource(view, url);
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {
        // Hand the page source to the matching JavaScript bridge
        if (!owner.reconnecting) {
            view.loadUrl("javascript:window.updateHtml.update('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
        }
        else {
            AuthLogger.getInstance(owner.context);
            AuthLogger.logInfo(ChinaNetConnectScript.TAG, String.valueOf(owner.pageIndex) + " < 5" + "--->url--->" + view.getUrl());
            view.loadUrl("javascript:window.saveDisconnHtml.saveSourceToCache('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
        }
        owner.pageIndex = 1 + owner.pageIndex;
        AuthLogger.getInstance(owner.context);
        AuthLogger.logInfo(ChinaNetConnectScript.TAG, "onPageFinished-index--->" + owner.pageIndex);
        owner.bindChromeClient(view, "onPageFinished");
    }

    @Override
    public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        owner.bindChromeClient(view, "onPageStarted");
    }

    @Override
    public final void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
        AuthLogger.getInstance(owner.context);
        AuthLogger.logInfo(ChinaNetConnectScript.TAG, "onReceivedError--->errorCode:" + errorCode + ";description:" + description + ";failingUrl:" + failingUrl);
        if (errorCode == -9) {
            Toast.makeText(owner.context, description, Toast.LENGTH_LONG).show();
        }
        owner.reportConnectFailed("ChinaNet", owner.wifiManager);
        owner.errorListener.onError("1000003##抱歉，运营商没有返回结果!");
        owner.bindChromeClient(view, "onReceivedError");
    }

    @Override
    public final void onReceivedHttpAuthRequest(final WebView view, final HttpAuthHandler handler, final String host, final String realm) {
        AuthLogger.getInstance(owner.context);
        AuthLogger.logInfo(ChinaNetConnectScript.TAG, "onReceivedHttpAuthRequest--->host--->" + host + "---realm===" + realm);
        owner.bindChromeClient(view, "onReceivedHttpAuthRequest");
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public final void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
        AuthLogger.getInstance(owner.context);
        AuthLogger.logInfo(ChinaNetConnectScript.TAG, "onReceivedSslError--->error.getPrimaryError--->" + error.getPrimaryError());
        owner.bindChromeClient(view, "onReceivedSslError");
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public final void onScaleChanged(final WebView view, final float oldScale, final float newScale) {
        AuthLogger.getInstance(owner.context);
        AuthLogger.logInfo(ChinaNetConnectScript.TAG, "onScaleChanged--->oldScale--->" + oldScale + "---newScale===" + newScale);
        owner.bindChromeClient(view, "onScaleChanged");
        super.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public final void onTooManyRedirects(final WebView view, final Message cancelMsg, final Message continueMsg) {
        AuthLogger.getInstance(owner.context);
        AuthLogger.logInfo(ChinaNetConnectScript.TAG, "onTooManyRedirects--->cancelMsg--->" + cancelMsg.arg1 + "---cancelMsg.arg2===" + cancelMsg.arg2);
        owner.bindChromeClient(view, "onTooManyRedirects");
        super.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    @Override
    public final void onUnhandledKeyEvent(final WebView view, final KeyEvent event) {
        AuthLogger.getInstance(owner.context);
        AuthLogger.logInfo(ChinaNetConnectScript.TAG, "onUnhandledKeyEvent--->event.getAction--->" + event.getAction() + "---event.getKeyCode===" + event.getKeyCode());
        owner.bindChromeClient(view, "onUnhandledKeyEvent");
        super.onUnhandledKeyEvent(view, event);
    }

    @Override
    public final boolean shouldOverrideKeyEvent(final WebView view, final KeyEvent event) {
        AuthLogger.getInstance(owner.context);
        AuthLogger.logInfo(ChinaNetConnectScript.TAG, "shouldOverrideKeyEvent--->event.getAction--->" + event.getAction() + "---event.getKeyCode===" + event.getKeyCode());
        owner.bindChromeClient(view, "shouldOverrideKeyEvent");
        return super.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        AuthLogger.getInstance(owner.context);
        AuthLogger.logInfo(ChinaNetConnectScript.TAG, "shouldOverrideUrlLoading--->url:" + url);
        view.loadUrl(url);
        if (url.indexOf("index.do?") > 0) {
            try {
                // Keep the query string that follows "index.do?"
                AppSettings.address = url.substring(url.indexOf("index.do?") + 9, url.length());
                if (!TextUtils.isEmpty(AppSettings.address)) {
                    AuthLogger.getInstance(owner.context);
                    AuthLogger.logInfo(ChinaNetConnectScript.TAG, "ConnectChinaNet Constants.htmlUrl--->" + AppSettings.address);
                }
                else {
                    AuthLogger.getInstance(owner.context);
                    AuthLogger.logInfo(ChinaNetConnectScript.TAG, "index.do? error occur.");
                }
            }
            catch (Exception ex) {
                AuthLogger.getInstance(owner.context);
                AuthLogger.logInfo(ChinaNetConnectScript.TAG, "ConnectChinaNet parse htmlUrl exception occur.");
            }
        }
        owner.bindChromeClient(view, "shouldOverrideUrlLoading");
        return true;
    }
}
