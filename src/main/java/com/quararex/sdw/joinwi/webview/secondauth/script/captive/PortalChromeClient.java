package com.quararex.sdw.joinwi.webview.secondauth.script.captive;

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
 * Logs WebChromeClient callbacks, tagged with the event that installed this client.
 */
final class PortalChromeClient extends WebChromeClient {

    final CmccConnectScript owner;
    private final String scriptFileName;

    PortalChromeClient(CmccConnectScript mainService, String fileName) {
        owner = mainService;
        scriptFileName = fileName;
    }

    @Override
    public final void getVisitedHistory(ValueCallback valuecallback) {
        AuthLogger.getInstance(owner.context)
                .logInfo(CmccConnectScript.TAG5,
                        (new StringBuilder(String.valueOf(scriptFileName)))
                                .append(".getVisitedHistory--->callback--->").append(valuecallback.toString()).toString());
        super.getVisitedHistory(valuecallback);
    }

    @Override
    public final boolean onCreateWindow(WebView webview, boolean isDialog, boolean isUserGesture, Message message) {
        AuthLogger.getInstance(owner.context)
                .logInfo(CmccConnectScript.TAG5,
                        (new StringBuilder(String.valueOf(scriptFileName)))
                                .append(".onCreateWindow--->dialog--->").append(isDialog).append("---userGesture===").append(isUserGesture).toString());

        return super.onCreateWindow(webview, isDialog, isUserGesture, message);
    }

    @Override
    public final void onHideCustomView() {
        AuthLogger.getInstance(owner.context)
                .logInfo(CmccConnectScript.TAG5,
                        (new StringBuilder(String.valueOf(scriptFileName)))
                                .append(".onHideCustomView--->").toString());
        super.onHideCustomView();
    }

    @Override
    public final boolean onJsAlert(WebView webview, String url, String message, JsResult jsresult) {
        AuthLogger.getInstance(owner.context)
                .logInfo(CmccConnectScript.TAG5,
                        (new StringBuilder(String.valueOf(scriptFileName)))
                                .append(".onJsAlert--->url===").append(url).append("===message===").append(message).toString());
        return super.onJsAlert(webview, url, message, jsresult);
    }

    @Override
    public final boolean onJsBeforeUnload(WebView webview, String url, String message, JsResult jsresult) {
        AuthLogger.getInstance(owner.context)
                .logInfo(CmccConnectScript.TAG5,
                        (new StringBuilder(String.valueOf(scriptFileName)))
                                .append(".onJsBeforeUnload--->url===").append(url).append("===message===").append(message).toString());
        return super.onJsBeforeUnload(webview, url, message, jsresult);
    }

    @Override
    public final boolean onJsConfirm(WebView webview, String url, String message, JsResult jsresult) {
        AuthLogger.getInstance(owner.context)
                .logInfo(CmccConnectScript.TAG5,
                        (new StringBuilder(String.valueOf(scriptFileName)))
                                .append(".onJsConfirm--->url===").append(url).append("===message===").append(message).toString());
        return super.onJsConfirm(webview, url, message, jsresult);
    }

    @Override
    public final boolean onJsPrompt(WebView webview, String url, String message, String defaultValue, JsPromptResult jspromptresult) {
        AuthLogger.getInstance(owner.context)
                .logInfo(CmccConnectScript.TAG5,
                        (new StringBuilder(String.valueOf(scriptFileName)))
                                .append(".onJsPrompt--->url===").append(url).append("===message===").append(message).append("---defaultValue===").append(defaultValue).toString());

        return super.onJsPrompt(webview, url, message, defaultValue, jspromptresult);
    }

    @Override
    public final boolean onJsTimeout() {
        AuthLogger.getInstance(owner.context)
                .logInfo(CmccConnectScript.TAG5,
                        (new StringBuilder(String.valueOf(scriptFileName)))
                                .append("..onJsTimeout--->").toString());
        return super.onJsTimeout();
    }

    @Override
    public final void onProgressChanged(WebView webview, int progress) {
        AuthLogger.getInstance(owner.context)
                .logInfo(CmccConnectScript.TAG5,
                        (new StringBuilder(String.valueOf(scriptFileName)))
                                .append(".onProgressChanged.progress--->").append(progress).toString());

        super.onProgressChanged(webview, progress);
    }

    @Override
    public final void onReceivedIcon(WebView webview, Bitmap bitmap) {
        AuthLogger.getInstance(owner.context)
                .logInfo(CmccConnectScript.TAG5,
                        (new StringBuilder(String.valueOf(scriptFileName)))
                                .append(".onReceivedIcon--->").toString());
        super.onReceivedIcon(webview, bitmap);
    }

    @Override
    public final void onReceivedTitle(WebView webview, String title) {
        AuthLogger.getInstance(owner.context)
                .logInfo(CmccConnectScript.TAG5,
                        (new StringBuilder(String.valueOf(scriptFileName)))
                                .append(".onReceivedTitle--->title===").append(title).toString());
        super.onReceivedTitle(webview, title);
    }

    @Override
    public final void onReceivedTouchIconUrl(WebView webview, String url, boolean precomposed) {
        AuthLogger.getInstance(owner.context)
                .logInfo(CmccConnectScript.TAG5,
                        (new StringBuilder(String.valueOf(scriptFileName)))
                                .append(".onReceivedTouchIconUrl--->url===").append(url).append("---precomposed===").append(precomposed).toString());
        super.onReceivedTouchIconUrl(webview, url, precomposed);
    }

    @Override
    public final void onRequestFocus(WebView webview) {
        AuthLogger.getInstance(owner.context)
                .logInfo(CmccConnectScript.TAG5,
                        (new StringBuilder(String.valueOf(scriptFileName)))
                                .append(".onRequestFocus").toString());
        super.onRequestFocus(webview);
    }

    @Override
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback customviewcallback) {
        AuthLogger.getInstance(owner.context)
                .logInfo(CmccConnectScript.TAG5,
                        (new StringBuilder(String.valueOf(scriptFileName)))
                                .append(".onShowCustomView").toString());
        super.onShowCustomView(view, customviewcallback);
    }
}
