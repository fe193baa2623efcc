/*
 * Logs each browser-chrome event of the captive-portal WebView and then leaves the outcome to the
 * WebChromeClient default. Every override does the same two steps: it calls AuthLogger.getInstance
 * with owner.context, then calls logInfo under ChinaUnicomConnector.TAG with a line built from
 * logPrefix, the event name and its arguments. The only state is the two final fields set in the
 * constructor, so the callbacks can arrive in any order without affecting one another.
 */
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
 * Chrome-side listener that only logs. Each override delegates to WebChromeClient, so dialogs,
 * windows and custom views keep the default behaviour. logPrefix starts every log line, so the
 * lines show which prefix this instance was built with.
 */
final class ChromeEventClient extends WebChromeClient {
    /**
     * Only owner.context is read here. Each callback passes it to AuthLogger.getInstance before
     * logging.
     */
    final ChinaUnicomConnector owner;
    /**
     * It is appended through String.valueOf, so a null prefix prints as "null" instead of
     * throwing.
     */
    private final String logPrefix;

    /**
     * Neither argument is checked. A null owner only fails at the first callback, when
     * owner.context is read.
     */
    ChromeEventClient(ChinaUnicomConnector owner2, String prefix) {
        this.owner = owner2;
        this.logPrefix = prefix;
    }

    @Override
    public final void getVisitedHistory(ValueCallback callback) {
        // The returned instance is not kept. logInfo is called statically right after, and every
        // override repeats this pair in the same order.
        AuthLogger.getInstance(this.owner.context);
        // callback.toString() throws on a null callback before super is reached.
        AuthLogger.logInfo(ChinaUnicomConnector.TAG, new StringBuilder(String.valueOf(this.logPrefix)).append(".getVisitedHistory--->callback--->").append(callback.toString()).toString());
        super.getVisitedHistory(callback);
    }

    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        AuthLogger.getInstance(this.owner.context);
        // The booleans are appended as text. For example, isDialog false and isUserGesture true
        // give "<prefix>.onCreateWindow--->dialog--->false---userGesture===true".
        AuthLogger.logInfo(ChinaUnicomConnector.TAG, new StringBuilder(String.valueOf(this.logPrefix)).append(".onCreateWindow--->dialog--->").append(isDialog).append("---userGesture===").append(isUserGesture).toString());
        // The default super returns false, so no new window is created for window.open or
        // target=_blank.
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public final void onHideCustomView() {
        AuthLogger.getInstance(this.owner.context);
        AuthLogger.logInfo(ChinaUnicomConnector.TAG, new StringBuilder(String.valueOf(this.logPrefix)).append(".onHideCustomView--->").toString());
        super.onHideCustomView();
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AuthLogger.getInstance(this.owner.context);
        // StringBuilder.append writes a null url or message as "null", so logging cannot fail on
        // these arguments.
        AuthLogger.logInfo(ChinaUnicomConnector.TAG, new StringBuilder(String.valueOf(this.logPrefix)).append(".onJsAlert--->url===").append(url).append("===message===").append(message).toString());
        // The default super returns false, so the WebView shows its own alert dialog. The same
        // default applies to confirm, prompt and beforeunload.
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public final boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        AuthLogger.getInstance(this.owner.context);
        AuthLogger.logInfo(ChinaUnicomConnector.TAG, new StringBuilder(String.valueOf(this.logPrefix)).append(".onJsBeforeUnload--->url===").append(url).append("===message===").append(message).toString());
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        AuthLogger.getInstance(this.owner.context);
        AuthLogger.logInfo(ChinaUnicomConnector.TAG, new StringBuilder(String.valueOf(this.logPrefix)).append(".onJsConfirm--->url===").append(url).append("===message===").append(message).toString());
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        AuthLogger.getInstance(this.owner.context);
        // defaultValue is logged as well, and a null value prints as "null". The JsPromptResult is
        // passed to super untouched, so the answer comes from the default handling.
        AuthLogger.logInfo(ChinaUnicomConnector.TAG, new StringBuilder(String.valueOf(this.logPrefix)).append(".onJsPrompt--->url===").append(url).append("===message===").append(message).append("---defaultValue===").append(defaultValue).toString());
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public final boolean onJsTimeout() {
        AuthLogger.getInstance(this.owner.context);
        // The prefix here is followed by two dots, unlike the other callbacks.
        AuthLogger.logInfo(ChinaUnicomConnector.TAG, new StringBuilder(String.valueOf(this.logPrefix)).append("..onJsTimeout--->").toString());
        // Returning super's value leaves the decision about a long-running script to the default
        // handling.
        return super.onJsTimeout();
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        AuthLogger.getInstance(this.owner.context);
        // This logs once per progress update, so a single page load can write many lines, one for
        // each reported value.
        AuthLogger.logInfo(ChinaUnicomConnector.TAG, new StringBuilder(String.valueOf(this.logPrefix)).append(".onProgressChanged.progress--->").append(progress).toString());
        super.onProgressChanged(view, progress);
    }

    @Override
    public final void onReceivedIcon(WebView view, Bitmap icon) {
        AuthLogger.getInstance(this.owner.context);
        // Only the event name is logged. The bitmap is passed on to super without being read.
        AuthLogger.logInfo(ChinaUnicomConnector.TAG, new StringBuilder(String.valueOf(this.logPrefix)).append(".onReceivedIcon--->").toString());
        super.onReceivedIcon(view, icon);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        AuthLogger.getInstance(this.owner.context);
        // A null title prints as "null". The title is otherwise only logged, and nothing in this
        // class stores it.
        AuthLogger.logInfo(ChinaUnicomConnector.TAG, new StringBuilder(String.valueOf(this.logPrefix)).append(".onReceivedTitle--->title===").append(title).toString());
        super.onReceivedTitle(view, title);
    }

    @Override
    public final void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        AuthLogger.getInstance(this.owner.context);
        // For example, url "a" with precomposed true gives
        // "<prefix>.onReceivedTouchIconUrl--->url===a---precomposed===true".
        AuthLogger.logInfo(ChinaUnicomConnector.TAG, new StringBuilder(String.valueOf(this.logPrefix)).append(".onReceivedTouchIconUrl--->url===").append(url).append("---precomposed===").append(precomposed).toString());
        super.onReceivedTouchIconUrl(view, url, precomposed);
    }

    @Override
    public final void onRequestFocus(WebView view) {
        AuthLogger.getInstance(this.owner.context);
        // Unlike most callbacks here, this line has no "--->" separator, so it ends at the event
        // name.
        AuthLogger.logInfo(ChinaUnicomConnector.TAG, new StringBuilder(String.valueOf(this.logPrefix)).append(".onRequestFocus").toString());
        super.onRequestFocus(view);
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback callback) {
        AuthLogger.getInstance(this.owner.context);
        // Neither the view nor the callback is logged. Both go to super as received.
        AuthLogger.logInfo(ChinaUnicomConnector.TAG, new StringBuilder(String.valueOf(this.logPrefix)).append(".onShowCustomView").toString());
        super.onShowCustomView(view, callback);
    }
}
