/*
 * Follows the CMCC log-out page in the WebView for a CmccDisconnect. Each overridden callback
 * hands owner.attachWebChromeClient its own name, so a new CmccChromeClient with that sourceTag
 * takes over. Most callbacks also log their arguments under CmccDisconnect.TAG and then run the
 * default handling. onPageFinished sends the page HTML to the saveDisconnHtml bridge while
 * owner.pageParsed is false, onReceivedError reports a failed log-out, and
 * shouldOverrideUrlLoading keeps each navigation in this WebView.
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

final class CmccWebViewClient extends WebViewClient {
	/**
	 * Set in the constructor; supplies the context, the listener, pageParsed and the chrome-client
	 * hook.
	 */
	final CmccDisconnect owner;

	CmccWebViewClient(CmccDisconnect disconnect) {
		owner = disconnect;
	}

	@Override
	public final void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
		AuthLogger.getInstance(owner.context).logInfo(CmccDisconnect.TAG, ((new StringBuilder("doUpdateVisitedHistory--->url--->")).append(url).append("===isReload===").append(isReload)).toString());
		// Swapping the chrome client here and in the other callbacks means alerts are handled by
		// an instance tagged with the latest event.
		owner.attachWebChromeClient(webView, "doUpdateVisitedHistory");
		super.doUpdateVisitedHistory(webView, url, isReload);
	}

	@Override
	public final void onFormResubmission(WebView webView, Message dontResend, Message resend) {
		AuthLogger.getInstance(owner.context).logInfo(CmccDisconnect.TAG, ((new StringBuilder("onFormResubmission--->dontResend.arg1--->")).append(dontResend.arg1).append("===dontResend.arg2===").append(dontResend.arg2)).toString());
		owner.attachWebChromeClient(webView, "onFormResubmission");
		// The default handling does not resend the form.
		super.onFormResubmission(webView, dontResend, resend);
	}

	@Override
	public final void onLoadResource(WebView webView, String url) {
		// This is called for each sub-resource, so one page may write many log lines.
		AuthLogger.getInstance(owner.context).logInfo(CmccDisconnect.TAG, (new StringBuilder("onLoadResource--->url--->")).append(url).toString());
		owner.attachWebChromeClient(webView, "onLoadResource");
		super.onLoadResource(webView, url);
	}

	@Override
	public final void onPageFinished(WebView webView, String url) {
		// The javascript: URL runs inside the loaded page and calls saveSourceToCache on the
		// object that startDisconnect registered as saveDisconnHtml; both names must stay in step.
		if (!owner.pageParsed) {
			// Hands the loaded page's HTML to the saveDisconnHtml interface
			webView.loadUrl("javascript:window.saveDisconnHtml.saveSourceToCache('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
		}
		owner.attachWebChromeClient(webView, "onPageFinished");
	}

	@Override
	public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
		// This callback only swaps the chrome client; super is not called.
		owner.attachWebChromeClient(webView, "onPageStarted");
	}

	@Override
	public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		AuthLogger.getInstance(owner.context).logInfo(CmccDisconnect.TAG, ((new StringBuilder("onReceivedError--->errorCode:")).append(errorCode).append(";description:").append(description).append(";failingUrl:").append(failingUrl).toString()));
		// Result 2 goes through the owner's static helper, code 1000003 goes to the listener, and
		// a toast shows the same text.
		CmccDisconnect.reportDisconnectResult(owner, "CMCC", 2);
		owner.errorListener.onError("1000003##抱歉，无法打开您要请求的页面!");
		Toast.makeText(owner.context, "抱歉，无法打开您要请求的页面!", Toast.LENGTH_SHORT).show();
		owner.attachWebChromeClient(webView, "onReceivedError");
	}

	@Override
	public final void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler handler, String host, String realm) {
		AuthLogger.getInstance(owner.context).logInfo(CmccDisconnect.TAG, ((new StringBuilder("onReceivedHttpAuthRequest--->host--->")).append(host).append("---realm===").append(realm)).toString());
		owner.attachWebChromeClient(webView, "onReceivedHttpAuthRequest");
		// The default handling cancels the auth request.
		super.onReceivedHttpAuthRequest(webView, handler, host, realm);
	}

	@Override
	public final void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
		AuthLogger.getInstance(owner.context).logInfo(CmccDisconnect.TAG, (new StringBuilder("onReceivedSslError--->error.getPrimaryError--->")).append(error.getPrimaryError()).toString());
		// The default handling cancels the load; the chrome client is swapped afterwards.
		super.onReceivedSslError(webView, handler, error);
		owner.attachWebChromeClient(webView, "onReceivedSslError");
	}

	@Override
	public final void onScaleChanged(WebView webView, float oldScale, float newScale) {
		AuthLogger.getInstance(owner.context).logInfo(CmccDisconnect.TAG, ((new StringBuilder("onScaleChanged--->oldScale--->")).append(oldScale).append("---newScale===").append(newScale)).toString());
		owner.attachWebChromeClient(webView, "onScaleChanged");
		super.onScaleChanged(webView, oldScale, newScale);
	}

	@Override
	public final void onTooManyRedirects(WebView webView, Message cancelMsg, Message continueMsg) {
		AuthLogger.getInstance(owner.context).logInfo(CmccDisconnect.TAG, ((new StringBuilder("onTooManyRedirects--->cancelMsg--->")).append(cancelMsg.arg1).append("---cancelMsg.arg2===").append(cancelMsg.arg2)).toString());
		owner.attachWebChromeClient(webView, "onTooManyRedirects");
		// The default handling cancels the load.
		super.onTooManyRedirects(webView, cancelMsg, continueMsg);
	}

	@Override
	public final void onUnhandledKeyEvent(WebView webView, KeyEvent event) {
		AuthLogger.getInstance(owner.context).logInfo(CmccDisconnect.TAG, ((new StringBuilder("onUnhandledKeyEvent--->event.getAction--->")).append(event.getAction()).append("---event.getKeyCode===").append(event.getKeyCode())).toString());
		owner.attachWebChromeClient(webView, "onUnhandledKeyEvent");
		super.onUnhandledKeyEvent(webView, event);
	}

	@Override
	public final boolean shouldOverrideKeyEvent(WebView webView, KeyEvent event) {
		AuthLogger.getInstance(owner.context).logInfo(CmccDisconnect.TAG, ((new StringBuilder("shouldOverrideKeyEvent--->event.getAction--->")).append(event.getAction()).append("---event.getKeyCode===").append(event.getKeyCode())).toString());
		owner.attachWebChromeClient(webView, "shouldOverrideKeyEvent");
		// The default returns false, which lets the WebView handle the key.
		return super.shouldOverrideKeyEvent(webView, event);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		AuthLogger.getInstance(owner.context).logInfo(CmccDisconnect.TAG, "shouldOverrideUrlLoading--->url:" + url);
		// Loads the URL here and returns true, so navigation stays in this WebView with its
		// clients and the saveDisconnHtml bridge.
		webView.loadUrl(url);
		owner.attachWebChromeClient(webView, "shouldOverrideUrlLoading");
		return true;
	}
}
