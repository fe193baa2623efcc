/*
 * Routes the opener's WebView events. Most callbacks log, install a new ScriptWebChromeClient
 * through installChromeClient tagged with the callback's name, and keep the default handling.
 * onPageFinished pushes the whole page HTML into a JavaScript bridge and counts pages in the
 * owner's pageIndex. onReceivedError resets the owner. Every link is loaded in this same WebView.
 */
package com.quararex.sdw.joinwi.webview.secondauth.script.chinanet;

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

final class ChinaNetWebViewClient extends WebViewClient {
	
	final ChinaNetOpener owner;
	
	ChinaNetWebViewClient(ChinaNetOpener openner) {
		this.owner = openner;
	}
	
	@Override
	public final void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
		AuthLogger.getInstance(this.owner.context);
		AuthLogger.logInfo(ChinaNetOpener.TAG8, "doUpdateVisitedHistory--->url--->" + url + "===isReload===" + isReload);
		
		this.owner.installChromeClient(webView, "doUpdateVisitedHistory");
		super.doUpdateVisitedHistory(webView, url, isReload);
	}

	@Override
	public final void onFormResubmission(WebView webView, Message dontResend, Message resend) {
		AuthLogger.getInstance(this.owner.context);
		AuthLogger.logInfo(ChinaNetOpener.TAG8, "onFormResubmission--->dontResend.arg1--->" + dontResend.arg1 + "===dontResend.arg2===" + dontResend.arg2);
		
		this.owner.installChromeClient(webView, "onFormResubmission");
		super.onFormResubmission(webView, dontResend, resend);
	}

	@Override
	public final void onLoadResource(WebView webView, String url) {
		AuthLogger.getInstance(this.owner.context);
		AuthLogger.logInfo(ChinaNetOpener.TAG8, "onLoadResource--->url--->" + url);
		
		this.owner.installChromeClient(webView, "onLoadResource");
		super.onLoadResource(webView, url);
	}

	@Override
	public final void onPageFinished(WebView webView, String url) {
		AuthLogger.getInstance(this.owner.context);
		AuthLogger.logInfo(ChinaNetOpener.TAG8, "onPageFinished-index--->" + this.owner.pageIndex + "===url--->" + url);
		
		// Rebuilds the document by wrapping the html element's innerHTML in html tags, then passes
		// it as a string to the bridge that saveDisconnected selects.
		if (!this.owner.saveDisconnected) {
			webView.loadUrl("javascript:window.updateHtml.update('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
		} else {
			webView.loadUrl("javascript:window.saveDisconnHtml.saveSourceToCache('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
		}
		
		// The count is raised after the dump, so the chrome-client label carries the number of
		// pages finished so far, this one included.
		this.owner.pageIndex++;
		this.owner.installChromeClient(webView, "onPageFinished===" + this.owner.pageIndex + "===>");
	}

	@Override
	public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
		this.owner.installChromeClient(webView, "onPageStarted");
	}

	@Override
	public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		// Resets first, which cancels the timers and unregisters the SMS receiver, then reports
		// code 1000003 and shows a toast. The default handling is not called.
		try {
			this.owner.reset();
		} catch (AuthException e) {
			e.printStackTrace();
		}
		
		this.owner.errorListener.onError("1000003##正在帮您自动连接中...");
		
		Toast.makeText(this.owner.context, "抱歉，无法打开您要请求的页面!", Toast.LENGTH_SHORT).show();
		this.owner.installChromeClient(webView, "onReceivedError");
	}

	@Override
	public final void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler handler, String host, String realm) {
		AuthLogger.getInstance(this.owner.context);
		AuthLogger.logInfo(ChinaNetOpener.TAG8, "onReceivedHttpAuthRequest--->host--->" + host + "---realm===" + realm);
		
		this.owner.installChromeClient(webView, "onReceivedHttpAuthRequest");
		super.onReceivedHttpAuthRequest(webView, handler, host, realm);
	}

	@Override
	public final void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
		AuthLogger.getInstance(this.owner.context);
		AuthLogger.logInfo(ChinaNetOpener.TAG8, "onReceivedSslError--->error.getPrimaryError--->" + error.getPrimaryError());
		// The default WebViewClient handling cancels the load that hit the SSL error.
		super.onReceivedSslError(webView, handler, error);
		
		this.owner.installChromeClient(webView, "onReceivedSslError");
	}

	@Override
	public final void onScaleChanged(WebView webView, float oldScale, float newScale) {
		AuthLogger.getInstance(this.owner.context);
		AuthLogger.logInfo(ChinaNetOpener.TAG8, "onScaleChanged--->oldScale--->" + oldScale + "---newScale===" + newScale);
		
		this.owner.installChromeClient(webView, "onScaleChanged");
		super.onScaleChanged(webView, oldScale, newScale);
	}

	@Override
	public final void onTooManyRedirects(WebView webView, Message cancelMsg, Message continueMsg) {
		AuthLogger.getInstance(this.owner.context);
		AuthLogger.logInfo(ChinaNetOpener.TAG8, "onTooManyRedirects--->cancelMsg--->" + cancelMsg.arg1 + "---cancelMsg.arg2===" + cancelMsg.arg2);
		
		this.owner.installChromeClient(webView, "onTooManyRedirects");
		super.onTooManyRedirects(webView, cancelMsg, continueMsg);
	}

	@Override
	public final void onUnhandledKeyEvent(WebView webView, KeyEvent event) {
		AuthLogger.getInstance(this.owner.context);
		AuthLogger.logInfo(ChinaNetOpener.TAG8, "onUnhandledKeyEvent--->event.getAction--->" + event.getAction() + "---event.getKeyCode===" + event.getKeyCode());
		
		this.owner.installChromeClient(webView, "onUnhandledKeyEvent");
		super.onUnhandledKeyEvent(webView, event);
	}

	@Override
	public final boolean shouldOverrideKeyEvent(WebView webView, KeyEvent event) {
		AuthLogger.getInstance(this.owner.context);
		AuthLogger.logInfo(ChinaNetOpener.TAG8, "shouldOverrideKeyEvent--->event.getAction--->" + event.getAction() + "---event.getKeyCode===" + event.getKeyCode());
		
		this.owner.installChromeClient(webView, "shouldOverrideKeyEvent");
		return super.shouldOverrideKeyEvent(webView, event);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		AuthLogger.getInstance(this.owner.context);
		AuthLogger.logInfo(ChinaNetOpener.TAG8, "shouldOverrideUrlLoading--->url:" + url);
		
		// Loading the URL here and returning true keeps every navigation inside this WebView, so
		// each new page runs through these callbacks again.
		webView.loadUrl(url);
		this.owner.installChromeClient(webView, "shouldOverrideUrlLoading");
		return true;
	}

}
