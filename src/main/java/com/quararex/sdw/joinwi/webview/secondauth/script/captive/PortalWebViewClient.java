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

final class PortalWebViewClient extends WebViewClient {

    final CmccConnectScript owner;

    PortalWebViewClient(CmccConnectScript connectScript) {
        this.owner = connectScript;
    }

    @Override
    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        AuthLogger.getInstance(owner.context)
                .logInfo(CmccConnectScript.TAG5,
                        "doUpdateVisitedHistory--->url--->" + url + "===isReload===" + isReload);

        owner.bindChromeClient(view, "doUpdateVisitedHistory");
        super.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public final void onFormResubmission(WebView view, Message dontResend, Message resend) {
        AuthLogger.getInstance(owner.context)
                .logInfo(CmccConnectScript.TAG5,
                        "onFormResubmission--->dontResend.arg1--->" + dontResend.arg1
                                + "===dontResend.arg2===" + dontResend.arg2);
        owner.bindChromeClient(view, "onFormResubmission");
        super.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        AuthLogger.getInstance(owner.context)
                .logInfo(CmccConnectScript.TAG5, "onLoadResource--->url--->" + url);

        owner.bindChromeClient(view, "onLoadResource");
        super.onLoadResource(view, url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {

        if (!owner.connectPageMatched) {
            String updateInnerHtml =
                    "javascript:window.updateHtml.update('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');";
            view.loadUrl(updateInnerHtml);//connect
        } else {
            AuthLogger.getInstance(owner.context).logInfo(CmccConnectScript.TAG5, "" + owner.pageIndex
                    + " < 5" + "cmcc--->url--->" + view.getUrl());

            String updateInnerHtml =
                    "javascript:window.saveDisconnHtml.saveSourceToCache('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');";
            view.loadUrl(updateInnerHtml);//write HTML
        }
        owner.pageIndex++;

        AuthLogger.getInstance(owner.context)
                .logInfo(CmccConnectScript.TAG5, "onPageFinished-index--->" + owner.pageIndex);
        owner.bindChromeClient(view, "onPageFinished");

    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        owner.bindChromeClient(view, "onPageStarted");
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description,   String failingUrl) {

        AuthLogger.getInstance(owner.context)
                .logInfo(CmccConnectScript.TAG5,
                        "onReceivedError--->errorCode:" + errorCode + ";description:"
                                + description + ";failingUrl:" + failingUrl);

        owner.reportConnectFailed("CMCC", owner.wifiManager);
        owner.errorListener.onError("1000003##抱歉，无法打开您要请求的页面!");

        Toast.makeText(owner.context, "抱歉，无法打开您要请求的页面!", Toast.LENGTH_SHORT).show();

        owner.bindChromeClient(view, "onReceivedError");
    }

    @Override
    public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host,
            String realm) {
        AuthLogger.getInstance(owner.context)
                .logInfo(CmccConnectScript.TAG5,
                        "onReceivedHttpAuthRequest--->host--->" + host + "---realm===" + realm);
        owner.bindChromeClient(view, "onReceivedHttpAuthRequest");
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        AuthLogger.getInstance(owner.context).logInfo(CmccConnectScript.TAG5,
                "onReceivedSslError--->error.getPrimaryError--->" + error.getPrimaryError());
        super.onReceivedSslError(view, handler, error);
        owner.bindChromeClient(view, "onReceivedSslError");
    }

    @Override
    public final void onScaleChanged(WebView view, float oldScale, float newScale) {
        AuthLogger.getInstance(owner.context)
                .logInfo(CmccConnectScript.TAG5,
                        "onScaleChanged--->oldScale--->" + oldScale + "---newScale===" + newScale);
        owner.bindChromeClient(view, "onScaleChanged");
        super.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public final void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        AuthLogger.getInstance(owner.context)
                .logInfo(CmccConnectScript.TAG5,
                        "onTooManyRedirects--->cancelMsg--->" + cancelMsg.arg1
                                + "---cancelMsg.arg2===" + cancelMsg.arg2);
        owner.bindChromeClient(view, "onTooManyRedirects");
        super.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    @Override
    public final void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        AuthLogger.getInstance(owner.context)
                .logInfo(CmccConnectScript.TAG5,
                        "onUnhandledKeyEvent--->event.getAction--->" + event.getAction()
                                + "---event.getKeyCode===" + event.getKeyCode());
        owner.bindChromeClient(view, "onUnhandledKeyEvent");
        super.onUnhandledKeyEvent(view, event);
    }

    @Override
    public final boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        AuthLogger.getInstance(owner.context)
                .logInfo(CmccConnectScript.TAG5,
                        "shouldOverrideKeyEvent--->event.getAction--->" + event.getAction()
                                + "---event.getKeyCode===" + event.getKeyCode());
        owner.bindChromeClient(view, "shouldOverrideKeyEvent");
        return super.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        AuthLogger.getInstance(owner.context)
                .logInfo(CmccConnectScript.TAG5, "shouldOverrideUrlLoading--->url:" + url);

        view.loadUrl(url);
        owner.bindChromeClient(view, "shouldOverrideUrlLoading");
        return true;
    }

}
