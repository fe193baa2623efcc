package com.quararex.sdw.joinwi.webview.secondauth.script.captive;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quararex.sdw.joinwi.webview.secondauth.AuthLogger;

final class ChinaNetChromeClient extends WebChromeClient {
    final ChinaNetConnectScript owner;
    private final String tag;

    ChinaNetChromeClient(final ChinaNetConnectScript owner, final String tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public final void getVisitedHistory(final ValueCallback callback) {
        AuthLogger.getInstance(owner.context);
        AuthLogger.logInfo(ChinaNetConnectScript.TAG, String.valueOf(this.tag) + ".getVisitedHistory--->callback--->" + callback.toString());
        super.getVisitedHistory(callback);
    }

    @Override
    public final boolean onCreateWindow(final WebView view, final boolean isDialog, final boolean isUserGesture, final Message resultMsg) {
        AuthLogger.getInstance(owner.context);
        AuthLogger.logInfo(ChinaNetConnectScript.TAG, String.valueOf(this.tag) + ".onCreateWindow--->dialog--->" + isDialog + "---userGesture===" + isUserGesture);
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public final void onHideCustomView() {
        AuthLogger.getInstance(owner.context);
        AuthLogger.logInfo(ChinaNetConnectScript.TAG, String.valueOf(this.tag) + ".onHideCustomView--->");
        super.onHideCustomView();
    }

    @Override
    public final boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
        AuthLogger.getInstance(owner.context);
        AuthLogger.logInfo(ChinaNetConnectScript.TAG, String.valueOf(this.tag) + ".onJsAlert--->url===" + url + "===message===" + message);
        if (!TextUtils.isEmpty(owner.verifyConnectedJS[0]) && message.startsWith(owner.verifyConnectedJS[0])) {
            owner.getPingStatus();
            owner.tryGetMacAddress();
            owner.foundNetwork();
        }
        result.confirm();
        return true;
    }

    @Override
    public final boolean onJsBeforeUnload(final WebView view, final String url, final String message, final JsResult result) {
        AuthLogger.getInstance(owner.context);
        AuthLogger.logInfo(ChinaNetConnectScript.TAG, String.valueOf(this.tag) + ".onJsBeforeUnload--->url===" + url + "===message===" + message);
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public final boolean onJsConfirm(final WebView view, final String url, final String message, final JsResult result) {
        AuthLogger.getInstance(owner.context);
        AuthLogger.logInfo(ChinaNetConnectScript.TAG, String.valueOf(this.tag) + ".onJsConfirm--->url===" + url + "===message===" + message);
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public final boolean onJsPrompt(final WebView view, final String url, final String message, final String defaultValue, final JsPromptResult result) {
        AuthLogger.getInstance(owner.context);
        AuthLogger.logInfo(ChinaNetConnectScript.TAG, String.valueOf(this.tag) + ".onJsPrompt--->url===" + url + "===message===" + message + "---defaultValue===" + defaultValue);
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public final boolean onJsTimeout() {
        AuthLogger.getInstance(owner.context);
        AuthLogger.logInfo(ChinaNetConnectScript.TAG, String.valueOf(this.tag) + "..onJsTimeout--->");
        return super.onJsTimeout();
    }

    @Override
    public final void onProgressChanged(final WebView view, final int progress) {
        AuthLogger.getInstance(owner.context);
        AuthLogger.logInfo(ChinaNetConnectScript.TAG, String.valueOf(this.tag) + ".onProgressChanged.progress--->" + progress);
        super.onProgressChanged(view, progress);
    }

    @Override
    public final void onReceivedIcon(final WebView view, final Bitmap icon) {
        AuthLogger.getInstance(owner.context);
        AuthLogger.logInfo(ChinaNetConnectScript.TAG, String.valueOf(this.tag) + ".onReceivedIcon--->");
        super.onReceivedIcon(view, icon);
    }

    @Override
    public final void onReceivedTitle(final WebView view, final String title) {
        AuthLogger.getInstance(owner.context);
        AuthLogger.logInfo(ChinaNetConnectScript.TAG, String.valueOf(this.tag) + ".onReceivedTitle--->title===" + title);
        super.onReceivedTitle(view, title);
    }

    @Override
    public final void onReceivedTouchIconUrl(final WebView view, final String url, final boolean precomposed) {
        AuthLogger.getInstance(owner.context);
        AuthLogger.logInfo(ChinaNetConnectScript.TAG, String.valueOf(this.tag) + ".onReceivedTouchIconUrl--->url===" + url + "---precomposed===" + precomposed);
        super.onReceivedTouchIconUrl(view, url, precomposed);
    }

    @Override
    public final void onRequestFocus(final WebView view) {
        AuthLogger.getInstance(owner.context);
        AuthLogger.logInfo(ChinaNetConnectScript.TAG, String.valueOf(this.tag) + ".onRequestFocus");
        super.onRequestFocus(view);
    }

    @Override
    public final void onShowCustomView(final View view, final CustomViewCallback callback) {
        AuthLogger.getInstance(owner.context);
        AuthLogger.logInfo(ChinaNetConnectScript.TAG, String.valueOf(this.tag) + ".onShowCustomView");
        super.onShowCustomView(view, callback);
    }

}
