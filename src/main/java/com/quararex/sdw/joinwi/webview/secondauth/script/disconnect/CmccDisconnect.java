/*
 * Signs out of the CMCC portal by loading stored HTML into the WebView and waiting for a matching
 * alert. startDisconnect arms a PeriodicTimer, loads AppSettings.city as the page and installs the
 * web clients. CmccChromeClient reports success and cancels the timer, while onTick only ever
 * reports a timeout.
 */
package com.quararex.sdw.joinwi.webview.secondauth.script.disconnect;

import android.text.TextUtils;
import android.webkit.WebView;

import com.quararex.sdw.joinwi.webview.secondauth.AuthLogger;
import com.quararex.sdw.joinwi.webview.secondauth.PeriodicTimer;
import com.quararex.sdw.joinwi.webview.secondauth.TickListener;
import com.quararex.sdw.joinwi.webview.secondauth.exception.AuthException;
import com.quararex.sdw.joinwi.wifi.util.AppSettings;

public class CmccDisconnect extends AbstractDisconnect implements TickListener {
    static final String TAG = CmccDisconnect.class.getSimpleName();
    PeriodicTimer timer = null;
    String [] verifyJsList;
    boolean pageParsed = false;
    
	final void attachWebChromeClient(WebView webView, String string) {
		webView.setWebChromeClient(new CmccChromeClient(this, string));
	}

	// Lets the web clients of this package report the disconnect result
	static void reportDisconnectResult(CmccDisconnect disconnect, String network, int result) {
		disconnect.reportWifiInfo(network, 30, result, null);
	}

	@Override
	public final void onTick() {
		// There is no network check here: every tick is a failure, with result 2 and code 1000005.
		reportWifiInfo("CMCC", 30, 2, null);
		errorListener.onError("1000005##下线超时.请联系运营商.");
	}

	@Override
	public final void reset() throws AuthException {
		super.reset();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	
	@Override
	public final void startDisconnect() {
		// With no stored HTML, nothing is loaded and no timer is made; the method reports result 1
		// and code 1000007.
		if (TextUtils.isEmpty(AppSettings.city)) {
			AuthLogger.getInstance(context).logInfo(TAG, "DisconnectCmcc disconnect() get Constants.htmlSource  is null--->");
			reportWifiInfo("CMCC", 30, 1, null);
			errorListener.onError("1000007## ");
		} else {
			long delay = scriptUtil.callFunctionGetNumber("getDisconnectTimeout").longValue();
			timer = new PeriodicTimer(delay);
			timer.setListener(this);
			verifyJsList = scriptUtil.callFunctionGetArray("verifyDisconnectedJS", 3);
			HtmlSourceCallback callback = new HtmlSourceCallback(this);
			webView.addJavascriptInterface(callback, "saveDisconnHtml");
			// The current URL serves as both base URL and history URL, so relative links in the
			// stored HTML resolve against the page already shown.
			webView.loadDataWithBaseURL(webView.getUrl(), AppSettings.city, "text/html", "UTF-8", webView.getUrl());
			webView.setWebViewClient(new CmccWebViewClient(this));
			attachWebChromeClient(this.webView, "self");
		}
	}    
}
