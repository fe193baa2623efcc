package com.quararex.sdw.joinwi.webview.secondauth.script.chinanet2;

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
import com.quararex.sdw.joinwi.webview.secondauth.exception.AuthException;

final class PageClient extends WebViewClient {

    final OpenChinaNetScript outer;

    PageClient(OpenChinaNetScript outer) {
        this.outer = outer;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        AuthLogger.getInstance(outer.context).logInfo(OpenChinaNetScript.TAG9, "doUpdateVisitedHistory--->url--->" + url + "===isReload===" + isReload);
        outer.setChromeClient(view, "doUpdateVisitedHistory");
        super.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        AuthLogger.getInstance(outer.context).logInfo(OpenChinaNetScript.TAG9, "onFormResubmission--->dontResend.arg1--->" + dontResend.arg1 + "===dontResend.arg2===" + dontResend.arg2);
        outer.setChromeClient(view, "onFormResubmission");
        super.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        AuthLogger.getInstance(outer.context).logInfo(OpenChinaNetScript.TAG9, "onLoadResource--->url--->" + url);
        outer.setChromeClient(view, "onLoadResource");
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        AuthLogger.getInstance(outer.context).logInfo(OpenChinaNetScript.TAG9, "onPageFinished-index--->" + outer.pageIndex + "===url--->" + url);
        if (!outer.saveMode) {
            view.loadUrl("javascript:window.updateHtml.update('onPageFinished'," +
                    " '<html>'+document.getElementsByTagName('html')[0].innerHTML+'" +
                    "</html>');");
        } else {
            view.loadUrl("javascript:window.saveDisconnHtml.saveSourceToCache(" +
                    "'<html>'+document.getElementsByTagName('html')[0].innerHTML+'" +
                    "</html>');");
        }
        outer.pageIndex++;
        outer.setChromeClient(view, "onPageFinished===" + outer.pageIndex + "===>");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        outer.setChromeClient(view, "onPageStarted");
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        try {
            outer.reset();
        } catch (AuthException e) {
            e.printStackTrace();
        }
        Toast.makeText(outer.context, "抱歉，无法打开您要请求的页面!", Toast.LENGTH_SHORT).show();
        outer.setChromeClient(view, "onReceivedError");
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        AuthLogger.getInstance(outer.context).logInfo(OpenChinaNetScript.TAG9, "onReceivedHttpAuthRequest--->host--->" + host + "---realm===" + realm);
        outer.setChromeClient(view, "onReceivedHttpAuthRequest");
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        AuthLogger.getInstance(outer.context).logInfo(OpenChinaNetScript.TAG9, "onReceivedSslError--->error.getPrimaryError--->" + error.getPrimaryError());
        super.onReceivedSslError(view, handler, error);
        outer.setChromeClient(view, "onReceivedSslError");
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        AuthLogger.getInstance(outer.context).logInfo(OpenChinaNetScript.TAG9, "onScaleChanged--->oldScale--->" + oldScale + "---newScale===" + newScale);
        outer.setChromeClient(view, "onScaleChanged");
        super.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        AuthLogger.getInstance(outer.context).logInfo(OpenChinaNetScript.TAG9, "onTooManyRedirects--->cancelMsg--->" + cancelMsg.arg1 + "---cancelMsg.arg2===" + cancelMsg.arg2);
        outer.setChromeClient(view, "onTooManyRedirects");
        super.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        AuthLogger.getInstance(outer.context).logInfo(OpenChinaNetScript.TAG9, "onUnhandledKeyEvent--->event.getAction--->" + event.getAction() + "---event.getKeyCode===" + event.getKeyCode());
        outer.setChromeClient(view, "onUnhandledKeyEvent");
        super.onUnhandledKeyEvent(view, event);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        AuthLogger.getInstance(outer.context).logInfo(OpenChinaNetScript.TAG9, "shouldOverrideKeyEvent--->event.getAction--->" + event.getAction() + "---event.getKeyCode===" + event.getKeyCode());
        outer.setChromeClient(view, "shouldOverrideKeyEvent");
        return super.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AuthLogger.getInstance(outer.context).logInfo(OpenChinaNetScript.TAG9, "shouldOverrideUrlLoading--->url:" + url);
        view.loadUrl(url);
        outer.setChromeClient(view, "shouldOverrideUrlLoading");
        return true;
    }
}
