package com.quararex.sdw.joinwi.webview.secondauth.script.chinanet;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quararex.sdw.joinwi.webview.secondauth.AuthLogger;

/**
 * Chrome client that logs each page callback under ChinaNetOpener.TAG8. Each entry is prefixed
 * with the tag given at construction, so entries from different WebViews can be told apart. Every
 * callback except onJsAlert then falls back to the default WebChromeClient behaviour.
 */
final class ScriptWebChromeClient extends WebChromeClient {

    private final String tag;

    final ChinaNetOpener owner;

    ScriptWebChromeClient(final ChinaNetOpener owner, final String tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public void getVisitedHistory(final ValueCallback callback) {
        AuthLogger.getInstance(owner.context).logInfo(ChinaNetOpener.TAG8,
                tag + ".getVisitedHistory--->" + "callback--->"
                        + callback.toString());
        super.getVisitedHistory(callback);
    }

    @Override
    public boolean onCreateWindow(final WebView view, final boolean dialog,
            final boolean userGesture, final Message resultMsg) {
        AuthLogger.getInstance(owner.context).logInfo(ChinaNetOpener.TAG8,
                tag + ".onCreateWindow--->" + "dialog--->" + dialog
                        + "---userGesture===" + userGesture);
        // The default returns false, so windows the page asks to open are not created.
        return super.onCreateWindow(view, dialog, userGesture, resultMsg);
    }

    @Override
    public void onHideCustomView() {
        AuthLogger.getInstance(owner.context).logInfo(ChinaNetOpener.TAG8,
                tag + ".onHideCustomView--->");
        super.onHideCustomView();
    }

    @Override
    public boolean onJsAlert(final WebView view, final String url,
            final String message, final JsResult result) {
        AuthLogger.getInstance(owner.context).logInfo(ChinaNetOpener.TAG8,
                tag + ".onJsAlert--->" + "url===" + url + "===message==="
                        + message);
        // Returning true tells WebView the alert is handled here, so no dialog is shown and the
        // message only reaches the log.
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsBeforeUnload(final WebView view, final String url,
            final String message, final JsResult result) {
        AuthLogger.getInstance(owner.context).logInfo(ChinaNetOpener.TAG8,
                tag + ".onJsBeforeUnload--->" + "url===" + url
                        + "===message===" + message);
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(final WebView view, final String url,
            final String message, final JsResult result) {
        AuthLogger.getInstance(owner.context).logInfo(ChinaNetOpener.TAG8,
                tag + ".onJsConfirm--->" + "url===" + url + "===message==="
                        + message);
        // The default returns false, so WebView shows its own confirm dialog.
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(final WebView view, final String url,
            final String message, final String defaultValue,
            final JsPromptResult result) {
        AuthLogger.getInstance(owner.context).logInfo(ChinaNetOpener.TAG8,
                tag + ".onJsPrompt--->" + "url===" + url + "===message==="
                        + message + "---defaultValue===" + defaultValue);
        // The default returns false, so WebView shows its own prompt dialog.
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsTimeout() {
        AuthLogger.getInstance(owner.context).logInfo(ChinaNetOpener.TAG8,
                tag + "..onJsTimeout--->");
        return super.onJsTimeout();
    }

    @Override
    public void onProgressChanged(final WebView view, final int progress) {
        AuthLogger.getInstance(owner.context).logInfo(ChinaNetOpener.TAG8,
                tag + ".onProgressChanged.progress--->" + progress);
        // Progress runs from 0 to 100 and every step is logged, so one page load can write many
        // lines.
        super.onProgressChanged(view, progress);
    }

    @Override
    public void onReceivedIcon(final WebView view, final Bitmap icon) {
        AuthLogger.getInstance(owner.context).logInfo(ChinaNetOpener.TAG8,
                tag + ".onReceivedIcon--->");
        super.onReceivedIcon(view, icon);
    }

    @Override
    public void onReceivedTitle(final WebView view, final String title) {
        AuthLogger.getInstance(owner.context).logInfo(ChinaNetOpener.TAG8,
                tag + ".onReceivedTitle--->" + "title===" + title);
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onReceivedTouchIconUrl(final WebView view, final String url,
            final boolean precomposed) {
        AuthLogger.getInstance(owner.context).logInfo(ChinaNetOpener.TAG8,
                tag + ".onReceivedTouchIconUrl--->" + "url===" + url
                        + "---precomposed===" + precomposed);
        super.onReceivedTouchIconUrl(view, url, precomposed);
    }

    @Override
    public void onRequestFocus(final WebView view) {
        AuthLogger.getInstance(owner.context).logInfo(ChinaNetOpener.TAG8,
                tag + ".onRequestFocus");
        super.onRequestFocus(view);
    }

    @Override
    public void onShowCustomView(final View view,
            final WebChromeClient.CustomViewCallback callback) {
        AuthLogger.getInstance(owner.context).logInfo(ChinaNetOpener.TAG8,
                tag + ".onShowCustomView");
        super.onShowCustomView(view, callback);
    }
}
