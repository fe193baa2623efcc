/*
 * Drives the Unicom disconnect page inside the WebView. Each overridden callback logs under
 * UnicomServiceScript.TAG and installs a fresh UnicomChromeClient labelled with the callback's
 * name. After each page finishes, until owner.pageParsed is set, it injects a script that sends
 * the page HTML to the updateHtml bridge for the success check. Link loads are kept in the same
 * WebView, so every new page goes through that check too. A load error is reported to the owner's
 * errorListener and shown as a toast.
 */
package com.quararex.sdw.joinwi.webview.secondauth.script.disconnect;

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

//WebViewClient，用于帮助WebView处理各种通知、请求事件的。  
final class UnicomWebViewClient extends WebViewClient {
     /**
      * Script that supplies the context, the errorListener, the pageParsed flag and the method
      * that installs chrome clients.
      */
     final UnicomServiceScript owner;
     UnicomWebViewClient(UnicomServiceScript outer) {
         this.owner = outer;
     }
     
     @Override
     public final void doUpdateVisitedHistory(WebView _webView, String url, boolean isReload) {
           AuthLogger.getInstance(owner.context);
            AuthLogger.logInfo(UnicomServiceScript.TAG, "doUpdateVisitedHistory--->url--->" + url + "===isReload===" + isReload);
            // Reinstalling the chrome client here, as in every callback below, replaces the
            // previous one, so chrome log lines carry the name of the most recent page event.
            owner.attachWebChromeClient(_webView,"doUpdateVisitedHistory");
            super.doUpdateVisitedHistory(_webView, url, isReload);
     }
     
     @Override
     public final void onFormResubmission(WebView _webView,
                     final Message dontResend, final Message resend) {
             AuthLogger.getInstance(owner.context);
             // dontResend is read without a check, so it must be non-null here; the default
             // handling then runs, which does not resend the form.
             AuthLogger.logInfo(UnicomServiceScript.TAG, "onFormResubmission--->dontResend.arg1--->" + dontResend.arg1 +"===dontResend.arg2==="+dontResend.arg2);
             owner.attachWebChromeClient(_webView,"onFormResubmission");
             super.onFormResubmission(_webView, dontResend, resend);
     }
     
     @Override
     public final void onLoadResource(WebView _webView, String url) {
             AuthLogger.getInstance(owner.context);
             AuthLogger.logInfo(UnicomServiceScript.TAG, "onLoadResource--->url--->" + url);
             owner.attachWebChromeClient(_webView,"onLoadResource");
             super.onLoadResource(_webView, url);
     }
     
     @Override
     public final void onPageFinished(WebView view, String url) {
		// The flag stops re-injection once the success text has been found. Without it, every
		// later page load would run the check again and send another message 1.
		if(!owner.pageParsed){
			// The page's root innerHTML is wrapped back in html tags and passed to
			// window.updateHtml.update; the script ignores its return value.
			view.loadUrl("javascript:window.updateHtml.update('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
		}
		owner.attachWebChromeClient(view,"onPageFinished");
     }
     
     @Override
     public final void onPageStarted(WebView _webView, String url, Bitmap favicon) {
         owner.attachWebChromeClient(_webView,"onPageStarted");
     }
     
     @Override
     public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
             AuthLogger.getInstance(owner.context);
             AuthLogger.logInfo(UnicomServiceScript.TAG, "onReceivedError--->errorCode:" + errorCode +";description:"+description +";failingUrl:"+failingUrl);
             // Each load error reported to this callback sends error 1000003 to errorListener and
             // shows the same text as a toast; nothing here retries the load.
             owner.errorListener.onError("1000003##\u62b1\u6b49\uff0c\u65e0\u6cd5\u6253\u5f00\u60a8\u8981\u8bf7\u6c42\u7684\u9875\u9762!");
             Toast.makeText(owner.context, "\u62b1\u6b49\uff0c\u65e0\u6cd5\u6253\u5f00\u60a8\u8981\u8bf7\u6c42\u7684\u9875\u9762!", Toast.LENGTH_SHORT).show();
             owner.attachWebChromeClient(view,"onReceivedError");
     }
     
     @Override
     public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
             AuthLogger.getInstance(owner.context);
             AuthLogger.logInfo(UnicomServiceScript.TAG, "onReceivedHttpAuthRequest--->host--->" + host + "---realm===" + realm);
             owner.attachWebChromeClient(view,"onReceivedHttpAuthRequest");
             super.onReceivedHttpAuthRequest(view, handler, host, realm);
     }
     
     @Override
     public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
             AuthLogger.getInstance(owner.context);
             AuthLogger.logInfo(UnicomServiceScript.TAG, "onReceivedSslError--->error.getPrimaryError--->" + error.getPrimaryError());
             // The default handling cancels the load on a certificate error, so pages with
             // certificate problems are not shown.
             super.onReceivedSslError(view, handler, error);
             owner.attachWebChromeClient(view,"onReceivedSslError");
     }
     
     @Override
     public final void onScaleChanged(WebView view, float oldScale, float newScale) {
             AuthLogger.getInstance(owner.context);
             AuthLogger.logInfo(UnicomServiceScript.TAG, "onScaleChanged--->oldScale--->"+oldScale +"---newScale==="+newScale);
             owner.attachWebChromeClient(view,"onScaleChanged");
             super.onScaleChanged(view, oldScale, newScale);
     }
     
     @Override
     public final void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
             AuthLogger.getInstance(owner.context);
             AuthLogger.logInfo(UnicomServiceScript.TAG, "onTooManyRedirects--->cancelMsg--->" + cancelMsg.arg1 + "---cancelMsg.arg2===" + cancelMsg.arg2);
             owner.attachWebChromeClient(view,"onTooManyRedirects");
             // The default handling cancels the load after too many redirects.
             super.onTooManyRedirects(view, cancelMsg, continueMsg);
     }
     
     @Override
     public final void onUnhandledKeyEvent(WebView view, KeyEvent event) {
             AuthLogger.getInstance(owner.context);
             AuthLogger.logInfo(UnicomServiceScript.TAG, "onUnhandledKeyEvent--->event.getAction--->" + event.getAction() + "---event.getKeyCode===" + event.getKeyCode());
             owner.attachWebChromeClient(view,"onUnhandledKeyEvent");
             super.onUnhandledKeyEvent(view, event);
     }
    
     @Override
     public final boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
             AuthLogger.getInstance(owner.context);
             AuthLogger.logInfo(UnicomServiceScript.TAG, "shouldOverrideKeyEvent--->event.getAction--->" + event.getAction() + "---event.getKeyCode===" + event.getKeyCode());
             owner.attachWebChromeClient(view,"shouldOverrideKeyEvent");
             // The default result lets the WebView handle key events itself.
             return super.shouldOverrideKeyEvent(view, event);
     }
     
     @Override
     public final boolean shouldOverrideUrlLoading(WebView view, String url) {
             AuthLogger.getInstance(owner.context);
             AuthLogger.logInfo(UnicomServiceScript.TAG, "shouldOverrideUrlLoading--->url:" + url);
             // Loading the URL here and returning true keeps every link in this WebView with this
             // client attached, so the next page also gets the injected check.
             view.loadUrl(url);
             owner.attachWebChromeClient(view,"shouldOverrideUrlLoading");
             return true;
     }
}
