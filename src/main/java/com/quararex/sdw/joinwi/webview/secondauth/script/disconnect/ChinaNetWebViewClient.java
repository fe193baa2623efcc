/*
 * Follows the ChinaNet log-out page in the WebView for a ChinaNetDisconnect. Each overridden
 * callback re-installs a fresh chrome client through owner.attachWebChromeClient, tagged with its
 * own name, and most first log their arguments under the owner's TAG. Two callbacks do more:
 * onPageFinished pushes the page HTML into the parseHtmlSource interface until the owner sets
 * pageParsed, and onReceivedError reports a failed log-out. shouldOverrideUrlLoading keeps every
 * navigation inside this WebView.
 */
package com.quararex.sdw.joinwi.webview.secondauth.script.disconnect;

import android.os.Message;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.quararex.sdw.joinwi.webview.secondauth.AuthLogger;

final class ChinaNetWebViewClient extends WebViewClient {
	/**
	 * Set once in the constructor; supplies the context, the listener, pageParsed and the
	 * chrome-client hook.
	 */
	final ChinaNetDisconnect owner;

	@Override
	public final void doUpdateVisitedHistory(android.webkit.WebView view, String url, boolean isReload) {
		AuthLogger.getInstance(owner.context).logInfo(ChinaNetDisconnect.TAG, (new StringBuilder("doUpdateVisitedHistory--->url--->")).append(url).append("===isReload===").append(isReload).toString());
		// The chrome client is replaced on every event, so its tag names the latest callback.
		owner.attachWebChromeClient(view, "doUpdateVisitedHistory");
		super.doUpdateVisitedHistory(view, url, isReload);
	}

	@Override
	public final void onFormResubmission(android.webkit.WebView view, Message dontResend, Message resend) {
		AuthLogger.getInstance(owner.context).logInfo(ChinaNetDisconnect.TAG, ((new StringBuilder("onFormResubmission--->dontResend.arg1--->")).append(dontResend.arg1).append("===dontResend.arg2===").append(dontResend.arg2)).toString());
		owner.attachWebChromeClient(view, "onFormResubmission");
		// The default handling tells the WebView not to resend the form.
		super.onFormResubmission(view, dontResend, resend);
	}

	@Override
	public final void onLoadResource(android.webkit.WebView view, String url) {
		AuthLogger.getInstance(owner.context).logInfo(ChinaNetDisconnect.TAG, (new StringBuilder("onLoadResource--->url--->")).append(url).toString());
		owner.attachWebChromeClient(view, "onLoadResource");
		super.onLoadResource(view, url);
	}

	@Override
	public final void onPageFinished(android.webkit.WebView view, String url) {
		// Once the owner sets pageParsed the HTML is no longer sent, but the chrome client is
		// still replaced.
		if (!owner.pageParsed) {
			// Hands the loaded page's HTML to the parseHtmlSource interface
			view.loadUrl("javascript:window.parseHtmlSource.parse('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
		}
		owner.attachWebChromeClient(view, "onPageFinished");
	}

	@Override
	public final void onPageStarted(android.webkit.WebView view, String url, android.graphics.Bitmap bitmap) {
		// There is no super call here; this callback only swaps the chrome client.
		owner.attachWebChromeClient(view, "onPageStarted");
	}

	@Override
	public final void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
		AuthLogger.getInstance(owner.context).logInfo(ChinaNetDisconnect.TAG, ((new StringBuilder("onReceivedError--->errorCode:")).append(errorCode).append(";description:").append(description).append(";failingUrl:").append(failingUrl).toString()));
		// A load error counts as a failed log-out: result 2 goes through the owner's helper, code
		// 1000003 goes to the listener, and a toast shows the same text.
		ChinaNetDisconnect.reportDisconnectFailed(owner, "ChinaNet");
		owner.errorListener.onError("1000003##抱歉，无法打开您要请求的页面!");
		Toast.makeText(owner.context, "抱歉，无法打开您要请求的页面!", Toast.LENGTH_SHORT).show();
		owner.attachWebChromeClient(view, "onReceivedError");
	}

	@Override
	public final void onReceivedHttpAuthRequest(android.webkit.WebView view, android.webkit.HttpAuthHandler handler, String host, String realm) {
		AuthLogger.getInstance(owner.context).logInfo(ChinaNetDisconnect.TAG, (new StringBuilder("onReceivedHttpAuthRequest--->host--->")).append(host).append("---realm===").append(realm).toString());
		owner.attachWebChromeClient(view, "onReceivedHttpAuthRequest");
		// The default handling cancels the HTTP auth request.
		super.onReceivedHttpAuthRequest(view, handler, host, realm);
	}

	@Override
	public final void onReceivedSslError(android.webkit.WebView view, android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
		AuthLogger.getInstance(owner.context).logInfo(ChinaNetDisconnect.TAG, (new StringBuilder("onReceivedSslError--->error.getPrimaryError--->")).append(error.getPrimaryError()).toString());
		// The default handling cancels the load on an SSL error; the chrome client is swapped
		// after it.
		super.onReceivedSslError(view, handler, error);
		owner.attachWebChromeClient(view, "onReceivedSslError");
	}

	@Override
	public final void onScaleChanged(android.webkit.WebView view, float oldScale, float newScale) {
		AuthLogger.getInstance(owner.context).logInfo(ChinaNetDisconnect.TAG, ((new StringBuilder("onScaleChanged--->oldScale--->")).append(oldScale).append("---newScale===").append(newScale).toString()));
		owner.attachWebChromeClient(view, "onScaleChanged");
		super.onScaleChanged(view, oldScale, newScale);
	}

	@Override
	public final void onTooManyRedirects(android.webkit.WebView view, Message cancelMsg, Message continueMsg) {
		AuthLogger.getInstance(owner.context).logInfo(ChinaNetDisconnect.TAG, ((new StringBuilder("onTooManyRedirects--->cancelMsg--->")).append(cancelMsg.arg1).append("---cancelMsg.arg2===").append(cancelMsg.arg2)).toString());
		owner.attachWebChromeClient(view, "onTooManyRedirects");
		// The default handling cancels the redirected load.
		super.onTooManyRedirects(view, cancelMsg, continueMsg);
	}

	@Override
	public final void onUnhandledKeyEvent(android.webkit.WebView view, android.view.KeyEvent event) {
		AuthLogger.getInstance(owner.context).logInfo(ChinaNetDisconnect.TAG, ((new StringBuilder("onUnhandledKeyEvent--->event.getAction--->")).append(event.getAction()).append("---event.getKeyCode===").append(event.getKeyCode())).toString());
		owner.attachWebChromeClient(view, "onUnhandledKeyEvent");
		super.onUnhandledKeyEvent(view, event);
	}

	@Override
	public final boolean shouldOverrideKeyEvent(android.webkit.WebView view, android.view.KeyEvent event) {
		AuthLogger.getInstance(owner.context).logInfo(ChinaNetDisconnect.TAG, ((new StringBuilder("shouldOverrideKeyEvent--->event.getAction--->")).append(event.getAction()).append("---event.getKeyCode===").append(event.getKeyCode())).toString());
		owner.attachWebChromeClient(view, "shouldOverrideKeyEvent");
		// The default returns false, so the WebView handles the key itself.
		return super.shouldOverrideKeyEvent(view, event);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
		AuthLogger.getInstance(owner.context).logInfo(ChinaNetDisconnect.TAG, "shouldOverrideUrlLoading--->url:" + url);
		// Loads the URL in this same WebView, keeping the installed clients and interface, and
		// returns true so the WebView does not also handle the navigation.
		view.loadUrl(url);
		owner.attachWebChromeClient(view, "shouldOverrideUrlLoading");
		return true;
	}

	ChinaNetWebViewClient(ChinaNetDisconnect chinaNetDisconnect) {
		owner = chinaNetDisconnect;
	}
}
