/*
 * Signs out of the ChinaNet portal in a WebView and decides whether the sign-out worked.
 * startDisconnect builds the log-out URL from script functions, loads it, arms a PeriodicTimer
 * with the script's timeout, and installs a page-parsing JavaScript interface and web clients that
 * hold this object. markPageVerified, markDisconnectRequested and handleAlertMatch record what the
 * pages showed. onTick later turns disconnectRequested, or a network probe, into success or a
 * timeout error. onDisconnected reports success and calls reset, which cancels and drops the
 * timer.
 */
package com.quararex.sdw.joinwi.webview.secondauth.script.disconnect;

import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.quararex.sdw.joinwi.webview.secondauth.AuthLogger;
import com.quararex.sdw.joinwi.webview.secondauth.LoginHelper;
import com.quararex.sdw.joinwi.webview.secondauth.PeriodicTimer;
import com.quararex.sdw.joinwi.webview.secondauth.TickListener;
import com.quararex.sdw.joinwi.webview.secondauth.exception.AuthException;
import com.quararex.sdw.joinwi.wifi.util.AppSettings;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

public class ChinaNetDisconnect extends AbstractDisconnect implements TickListener {
    static final String TAG = ChinaNetDisconnect.class.getSimpleName();
    private PeriodicTimer timer = null;
    /**
     * onTick checks this first: when it is true, the tick reports success without probing the
     * network.
     */
    boolean disconnectRequested;
    String verifyPage;
    String[] verifyJsList;
    /**
     * While this is false, ChinaNetWebViewClient.onPageFinished sends each finished page's HTML to
     * the parser. markPageVerified and handleAlertMatch set it to true.
     */
    boolean pageParsed;

    public ChinaNetDisconnect() {        
        pageParsed = false;
    }
    
	/**
	 * Each call builds a new chrome client tagged with the name of the event that asked for it, so
	 * the current client carries the name of the newest event.
	 */
	final void attachWebChromeClient(WebView view, String string) {
		view.setWebChromeClient(new ChinaNetChromeClient(this, string));
	}

	// Lets the web clients of this package report a failed disconnect
	static void reportDisconnectFailed(ChinaNetDisconnect disconnect, String network) {
		disconnect.reportWifiInfo(network, 30, 2, null);
	}

	/**
	 * The log-out result page was found: later pages are not parsed.
	 */
	final void markPageVerified() {
		pageParsed = true;
	}

	/**
	 * The log-out went through; the next tick reports success.
	 */
	final void markDisconnectRequested() {
		disconnectRequested = true;
	}

	/**
	 * The portal's alert said the log-out went through: reports success now.
	 */
	final void handleAlertMatch() {
		pageParsed = true;
		onDisconnected(true);
	}

	/**
	 * Records internet access as off, reports result 1, sends code 200 to the listener, and shows
	 * a toast only when asked; reset then cancels the timer. An AuthException from reset is only
	 * printed, so the success already reported stands.
	 */
	final void onDisconnected(boolean toast) {
		SettingsManager.setAccessInternet(context, false);
		AuthLogger.getInstance(context).logInfo(TAG, "成功下线--->");
		reportWifiInfo("ChinaNet", 30, 1, null);
		errorListener.onError("200## ");
		if (toast)
			Toast.makeText(context, "下线成功.", Toast.LENGTH_SHORT).show();
		try {
			reset();
		} catch (AuthException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final void onTick() {
		AuthLogger.getInstance(context).logInfo(TAG, (new StringBuilder("DisconnectChinaNet-->processTimeoutEvent--->")).append(disconnectRequested).toString());
		// Example: disconnectRequested true gives success without a toast. False with checkNetwork
		// false also gives success, since a failed probe is taken as offline. checkNetwork true
		// gives result 2 and the timeout message, and a thrown exception gives result 2 and the
		// exception message.
		if (disconnectRequested) {
			onDisconnected(false);
		} else {
			try {
				boolean pingSucc = LoginHelper.checkNetwork(context, "DisconnectChinaNet");
				AuthLogger.getInstance(context).logInfo(TAG, (new StringBuilder("DisconnectChinaNet-->processTimeoutEvent---ping-->")).append(pingSucc).toString());
				if (!pingSucc) {
					onDisconnected(false);
				} else {
					reportWifiInfo("ChinaNet", 30, 2, null);
					errorListener.onError("1000005##下线超时.请联系运营商.");
				}
			} catch (Exception e) {
				reportWifiInfo("ChinaNet", 30, 2, null);
				errorListener.onError("1000005##下线异常.请联系运营商.");
			}
		}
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
		String disconnUrl = scriptUtil.callFunctionGetString("disconnectUrl");
		if (!TextUtils.isEmpty(AppSettings.address)) {
			// The address is appended straight after the script's URL with no separator, so that
			// URL must end where the address belongs; an empty address leaves it unchanged.
			disconnUrl = (new StringBuilder(String.valueOf(disconnUrl))).append(AppSettings.address).toString();
		}
		AuthLogger.getInstance(context).logInfo(TAG, (new StringBuilder("下线地址--->")).append(disconnUrl).toString());
		verifyPage = scriptUtil.callFunctionGetString("verifyDisconnectedPage");
		verifyJsList = scriptUtil.callFunctionGetArray("verifyDisconnectedJS", 3);
		webView.loadUrl(disconnUrl);

		// longValue drops any fraction: a script timeout of 1500.9 gives a delay of 1500.
		long delay = scriptUtil.callFunctionGetNumber("getDisconnectTimeout").longValue();
		timer = new PeriodicTimer(delay);
		timer.setListener(this);
		ChinaNetHtmlParser callback = new ChinaNetHtmlParser(this);
		// This name must match window.parseHtmlSource in the javascript: call that
		// ChinaNetWebViewClient.onPageFinished runs.
		webView.addJavascriptInterface(callback, "parseHtmlSource");
		webView.setWebViewClient(new ChinaNetWebViewClient(this));
		attachWebChromeClient(webView, "self");
	}
}
