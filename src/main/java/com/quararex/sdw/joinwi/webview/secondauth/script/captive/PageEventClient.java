/*
 * Handles the connector WebView's page events, and each callback passes its own name to the
 * owner's attachChromeClient. onPageFinished drives the flow: while the owner's htmlReady is
 * false, it runs script that hands the whole document to the bridge method update, and once it is
 * true, to saveSourceToCache. It then counts the page in pageIndex. Every link is loaded in this
 * same WebView, and a load error is reported to the owner's errorListener and shown as a toast.
 */
package com.quararex.sdw.joinwi.webview.secondauth.script.captive;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.quararex.sdw.joinwi.webview.secondauth.AuthLogger;

final class PageEventClient extends WebViewClient {
    final ChinaUnicomConnector owner;

    PageEventClient(ChinaUnicomConnector owner2) {
        this.owner = owner2;
    }

    @Override
    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        AuthLogger.getInstance(this.owner.context);
        AuthLogger.logInfo(ChinaUnicomConnector.TAG, "doUpdateVisitedHistory--->url--->" + url + "===isReload===" + isReload);
        this.owner.attachChromeClient(view, "doUpdateVisitedHistory");
        super.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public final void onFormResubmission(WebView view, Message dontResend, Message resend) {
        AuthLogger.getInstance(this.owner.context);
        AuthLogger.logInfo(ChinaUnicomConnector.TAG, "onFormResubmission--->dontResend.arg1--->" + dontResend.arg1 + "===dontResend.arg2===" + dontResend.arg2);
        this.owner.attachChromeClient(view, "onFormResubmission");
        // The default implementation sends dontResend, so the form is not posted again.
        super.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        AuthLogger.getInstance(this.owner.context);
        AuthLogger.logInfo(ChinaUnicomConnector.TAG, "onLoadResource--->url--->" + url);
        this.owner.attachChromeClient(view, "onLoadResource");
        super.onLoadResource(view, url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Hand the page's HTML to the registered JavaScript interface
        if (!this.owner.htmlReady) {
            // innerHTML of the html element leaves out that element's own tag, so the script wraps
            // it in <html> and </html> before the call; attributes on the original html tag are
            // not carried over.
            view.loadUrl("javascript:window.updateHtml.update('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
        } else {
            AuthLogger.getInstance(this.owner.context);
            // With pageIndex 2 this logs "2 < 5ChinaUnicom--->url--->" followed by the current
            // URL.
            AuthLogger.logInfo(ChinaUnicomConnector.TAG, new StringBuilder(String.valueOf(this.owner.pageIndex)).append(" < 5").append("ChinaUnicom--->url--->").append(view.getUrl()).toString());
            view.loadUrl("javascript:window.saveDisconnHtml.saveSourceToCache('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
        }
        // Counts finished pages in both branches; the disconnect callback uses this count in the
        // name of the file it records.
        this.owner.pageIndex++;
        AuthLogger.getInstance(this.owner.context);
        AuthLogger.logInfo(ChinaUnicomConnector.TAG, "onPageFinished-index--->" + this.owner.pageIndex);
        this.owner.attachChromeClient(view, "onPageFinished");
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Only attaches the chrome client; nothing is logged and the base method is not called.
        this.owner.attachChromeClient(view, "onPageStarted");
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        AuthLogger.getInstance(this.owner.context);
        AuthLogger.logInfo(ChinaUnicomConnector.TAG, "onReceivedError--->errorCode:" + errorCode + ";description:" + description + ";failingUrl:" + failingUrl);
        // The owner's error listener gets a single string in which a numeric code and the message
        // are joined by ##. The same message, which says the requested page cannot be opened, is
        // shown as a short toast.
        this.owner.errorListener.onError("1000003##抱歉，无法打开您要请求的页面!");
        Toast.makeText(this.owner.context, "抱歉，无法打开您要请求的页面!", Toast.LENGTH_SHORT).show();
        this.owner.attachChromeClient(view, "onReceivedError");
    }

    @Override
    public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        AuthLogger.getInstance(this.owner.context);
        AuthLogger.logInfo(ChinaUnicomConnector.TAG, "onReceivedHttpAuthRequest--->host--->" + host + "---realm===" + realm);
        this.owner.attachChromeClient(view, "onReceivedHttpAuthRequest");
        // The default implementation cancels the authentication request, so no credentials are
        // sent.
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        AuthLogger.getInstance(this.owner.context);
        AuthLogger.logInfo(ChinaUnicomConnector.TAG, "onReceivedSslError--->error.getPrimaryError--->" + error.getPrimaryError());
        // The default implementation cancels the load that hit the certificate error.
        super.onReceivedSslError(view, handler, error);
        this.owner.attachChromeClient(view, "onReceivedSslError");
    }

    @Override
    public final void onScaleChanged(WebView view, float oldScale, float newScale) {
        AuthLogger.getInstance(this.owner.context);
        AuthLogger.logInfo(ChinaUnicomConnector.TAG, "onScaleChanged--->oldScale--->" + oldScale + "---newScale===" + newScale);
        this.owner.attachChromeClient(view, "onScaleChanged");
        super.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public final void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        AuthLogger.getInstance(this.owner.context);
        AuthLogger.logInfo(ChinaUnicomConnector.TAG, "onTooManyRedirects--->cancelMsg--->" + cancelMsg.arg1 + "---cancelMsg.arg2===" + cancelMsg.arg2);
        this.owner.attachChromeClient(view, "onTooManyRedirects");
        // The default implementation sends cancelMsg, so the redirect chain is stopped.
        super.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    @Override
    public final void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        AuthLogger.getInstance(this.owner.context);
        AuthLogger.logInfo(ChinaUnicomConnector.TAG, "onUnhandledKeyEvent--->event.getAction--->" + event.getAction() + "---event.getKeyCode===" + event.getKeyCode());
        this.owner.attachChromeClient(view, "onUnhandledKeyEvent");
        super.onUnhandledKeyEvent(view, event);
    }

    @Override
    public final boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        AuthLogger.getInstance(this.owner.context);
        AuthLogger.logInfo(ChinaUnicomConnector.TAG, "shouldOverrideKeyEvent--->event.getAction--->" + event.getAction() + "---event.getKeyCode===" + event.getKeyCode());
        this.owner.attachChromeClient(view, "shouldOverrideKeyEvent");
        // The default returns false, leaving the key event to the WebView.
        return super.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        AuthLogger.getInstance(this.owner.context);
        AuthLogger.logInfo(ChinaUnicomConnector.TAG, "shouldOverrideUrlLoading--->url:" + url);
        // Returning true tells the WebView that the host handled the URL, so this explicit loadUrl
        // is what keeps every link opening in this WebView; without it, navigation would stop.
        view.loadUrl(url);
        this.owner.attachChromeClient(view, "shouldOverrideUrlLoading");
        return true;
    }
}
