/*
 * Runs the Unicom disconnect. startDisconnect loads AppSettings.city as HTML into the WebView,
 * registers UnicomHtmlCallback as updateHtml and installs the Unicom WebView and chrome clients.
 * After each page, those clients inject a script that checks for the text returned by the script
 * function verifyDisconnectedPage. A match flows through UnicomHtmlCallback and UnicomHandler to a
 * success report. Whenever the timer calls onTick, error 1000005 is reported instead, and reset
 * cancels and drops that timer.
 */
package com.quararex.sdw.joinwi.webview.secondauth.script.disconnect;

import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import com.quararex.sdw.joinwi.webview.secondauth.PeriodicTimer;
import com.quararex.sdw.joinwi.webview.secondauth.TickListener;
import com.quararex.sdw.joinwi.webview.secondauth.AuthLogger;
import com.quararex.sdw.joinwi.webview.secondauth.exception.AuthException;
import com.quararex.sdw.joinwi.wifi.util.AppSettings;

public class UnicomServiceScript extends AbstractDisconnect implements TickListener{
	static final String TAG = UnicomServiceScript.class.getSimpleName();
	/**
	 * Set by UnicomHtmlCallback on a match; once it is true, onPageFinished stops injecting the
	 * check script.
	 */
	boolean pageParsed = false;
	boolean disconnectSuccess = false;	
	String verifyJsList;
	PeriodicTimer timer = null;
	Handler handler = new UnicomHandler(this);
	
	
	@Override
	public final void reset() throws AuthException {
		super.reset();
		if(timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	
	@Override
	public final void startDisconnect() {
		// An empty or null AppSettings.city reports error 1000007 and leaves the WebView and timer
		// untouched.
		if (TextUtils.isEmpty(AppSettings.city)) {
    		AuthLogger.getInstance(context);
    		AuthLogger.logInfo(TAG, "DisconnectChinaUnicom.java disconnect() get Constants.htmlSource  is null--->");
			errorListener.onError("1000007## ");
		} else {
			long unicomtimeout = scriptUtil.callFunctionGetNumber("getDisconnectTimeout").longValue();
			timer = new PeriodicTimer(unicomtimeout);
			timer.setListener(this);
			
			verifyJsList = scriptUtil.callFunctionGetString("verifyDisconnectedPage");
			AuthLogger.getInstance(context);
        	AuthLogger.logInfo(TAG, "mWebView.getUrl()--->" + webView.getUrl());
        	// The current URL serves as both base and history URL, so relative links in the loaded
        	// HTML resolve against the page already shown.
        	webView.loadDataWithBaseURL(webView.getUrl(), AppSettings.city, "text/html",
			              "UTF-8", webView.getUrl());
			UnicomHtmlCallback htmlCallback = new UnicomHtmlCallback(this);
			// The name updateHtml must match window.updateHtml in the script injected by
			// UnicomWebViewClient.onPageFinished.
			webView.addJavascriptInterface(htmlCallback, "updateHtml");
			webView.setWebViewClient(new UnicomWebViewClient(this));
			attachWebChromeClient(webView,"self");
		}
	}


	//WebView是显示网页的主要类，在这里监听加载事件。  
	final void attachWebChromeClient(WebView _webView,String paramString) {
		_webView.setWebChromeClient(new UnicomChromeClient(this,paramString));
	}
		
	@Override
	public final void onTick() {
		errorListener.onError("1000005##\u4e0b\u7ebf\u8d85\u65f6.\u8bf7\u8054\u7cfb\u8fd0\u8425\u5546.");
	}
}
