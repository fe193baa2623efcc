package com.quararex.sdw.joinwi.webview.secondauth.script.chinanet2;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.quararex.sdw.joinwi.webview.secondauth.AuthLogger;
import com.quararex.sdw.joinwi.webview.secondauth.exception.AuthException;

final class ChromeClient extends WebChromeClient {

    final OpenChinaNetScript outer;
    private final String pageTag;

    ChromeClient(OpenChinaNetScript outer, String pageTag) {
        this.outer = outer;
        this.pageTag = pageTag;
    }

    @SuppressWarnings("all")
    @Override
    public void getVisitedHistory(ValueCallback callback) {
        AuthLogger.getInstance(outer.context).logInfo(OpenChinaNetScript.TAG9, pageTag + ".getVisitedHistory--->callback--->" + callback.toString());
        super.getVisitedHistory(callback);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
        AuthLogger.getInstance(outer.context).logInfo(OpenChinaNetScript.TAG9, pageTag + ".onCreateWindow--->dialog--->" + dialog + "---userGesture===" + userGesture);
        return super.onCreateWindow(view, dialog, userGesture, resultMsg);
    }

    @Override
    public void onHideCustomView() {
        AuthLogger.getInstance(outer.context).logInfo(OpenChinaNetScript.TAG9, pageTag + ".onHideCustomView--->");
        super.onHideCustomView();
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AuthLogger.getInstance(outer.context).logInfo(OpenChinaNetScript.TAG9, pageTag + ".onJsAlert--->url===" + url + "===message===" + message);
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        AuthLogger.getInstance(outer.context).logInfo(OpenChinaNetScript.TAG9, pageTag + ".onJsBeforeUnload--->url===" + url + "===message===" + message);
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        AuthLogger.getInstance(outer.context).logInfo(OpenChinaNetScript.TAG9, pageTag + ".onJsConfirm--->url===" + url + "===message===" + message);
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        AuthLogger.getInstance(outer.context).logInfo(OpenChinaNetScript.TAG9, pageTag + ".onJsPrompt--->url===" + url + "===message===" + message + "---defaultValue===" + defaultValue);
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsTimeout() {
        AuthLogger.getInstance(outer.context).logInfo(OpenChinaNetScript.TAG9, pageTag + "..onJsTimeout--->");
        return super.onJsTimeout();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        AuthLogger.getInstance(outer.context).logInfo(OpenChinaNetScript.TAG9, pageTag + ".onProgressChanged.progress--->" + newProgress);
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        AuthLogger.getInstance(outer.context).logInfo(OpenChinaNetScript.TAG9, pageTag + ".onReceivedIcon--->");
        super.onReceivedIcon(view, icon);
    }

    @SuppressWarnings("all")
    @Override
    public void onReceivedTitle(WebView view, String title) {
        AuthLogger.getInstance(outer.context).logInfo(OpenChinaNetScript.TAG9, pageTag + ".onReceivedTitle--->title===" + title);
        if (title.equals("找不到网页")) {
            Toast.makeText(outer.context, "不能访问运营商网站, 请尝试手动登录...", Toast.LENGTH_SHORT).show();
            try {
                outer.reset();
            } catch (AuthException e) {
                e.printStackTrace();
            }
        } else {
            super.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        AuthLogger.getInstance(outer.context).logInfo(OpenChinaNetScript.TAG9, pageTag + ".onReceivedTouchIconUrl--->url===" + url + "---precomposed===" + precomposed);
        super.onReceivedTouchIconUrl(view, url, precomposed);
    }

    @Override
    public void onRequestFocus(WebView view) {
        AuthLogger.getInstance(outer.context).logInfo(OpenChinaNetScript.TAG9, pageTag + ".onRequestFocus");
        super.onRequestFocus(view);
    }

    @SuppressWarnings("all")
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        AuthLogger.getInstance(outer.context).logInfo(OpenChinaNetScript.TAG9, pageTag + ".onShowCustomView");
        super.onShowCustomView(view, callback);
    }

}
