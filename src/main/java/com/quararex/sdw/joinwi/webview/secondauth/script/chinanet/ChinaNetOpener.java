/*
 * Drives a carrier WLAN sign-up flow inside a WebView and then waits for the confirmation SMS.
 * onOpenResult loads the start URL taken from the script, registers two JavaScript bridges,
 * prepares a timeout timer and installs ChinaNetWebViewClient. That client sends each finished
 * page's HTML to one of the two bridges, depending on saveDisconnected. ReloadHandler later loads
 * pendingHtml, creates the SmsHelper and starts the SMS wait. The SMS text arrives through
 * onSmsBody or through onTick polling, and handleSmsContent then parses it. reset releases the
 * receiver and both timers, and many failure paths call it.
 */
package com.quararex.sdw.joinwi.webview.secondauth.script.chinanet;

import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.quararex.sdw.joinwi.webview.secondauth.AuthLogger;
import com.quararex.sdw.joinwi.webview.secondauth.PeriodicTimer;
import com.quararex.sdw.joinwi.webview.secondauth.ScriptWebManager;
import com.quararex.sdw.joinwi.webview.secondauth.SmsHelper;
import com.quararex.sdw.joinwi.webview.secondauth.exception.AuthException;

public class ChinaNetOpener extends SmsReceiverBase {
	final static String TAG8 = ChinaNetOpener.class.getSimpleName();
	/**
	 * Set by startReloadTimer. ReloadHandler acts only while this is true and pendingHtml is
	 * non-empty.
	 */
	boolean reloadPending;
	String pendingHtml;
	public int pageIndex;
	private boolean autoConnect;
	/**
	 * Shared with TimeoutListener so that only the first of "no SMS received" and "timed out" is
	 * reported.
	 */
	boolean smsFailed;
	/**
	 * Chooses the bridge onPageFinished calls: false means updateHtml, true (after beginFirstLoad)
	 * means saveDisconnHtml.
	 */
	boolean saveDisconnected = false;
	PeriodicTimer reloadTimer = null;
	private PeriodicTimer timeoutTimer = null;
	SmsHelper smsReader = null;
	/**
	 * Runs message 1 (the reload step) on the thread that constructed this opener.
	 */
	Handler handler = new ReloadHandler(this);

	void installChromeClient(WebView mWebView, String data) {
		
		WebChromeClient sscwc = new ScriptWebChromeClient(this, data);
		mWebView.setWebChromeClient(sscwc);
		
	}

	/**
	 * The opening page was found: later pages go to the saveDisconnHtml bridge.
	 */
	final void beginFirstLoad() {
		saveDisconnected = true;
	}

	/**
	 * pendingHtml is ready: ReloadHandler reloads it and starts the SMS wait.
	 */
	final void startReloadTimer() {
		reloadPending = true;
	}

	/**
	 * Parses the body with the rules returned by the script's getSMSAccountAndPwdRule. Parse
	 * errors "2000" and "2001" are reported as code 1000003, then the flow resets and stops.
	 */
	private void handleSmsContent(String body) {
		String[] errorKeys = { "2001" };
		String[] rules = this.scriptUtil.callFunctionGetArray("getSMSAccountAndPwdRule", 2);

		String[] values = null;
		try {
			values = this.smsReader.parseSmsMsg(body, errorKeys, rules);
		} catch (AuthException e) {
			AuthLogger.getInstance(this.context);
			AuthLogger.logError(TAG8, "exception--->" + e.getMessage());

			if ((e.getMessage().equals("2000")) || (e.getMessage().equals("2001"))) {
				this.errorListener.onError("1000003##出现异常,请尝试手动登录...");
				Toast.makeText(this.context, "出现异常,请尝试手动登录...", Toast.LENGTH_SHORT).show();

				try {
					reset();
				} catch (AuthException localAuthException2) {
					localAuthException2.printStackTrace();
				}
				return;
			}
		}
		// An account value in values[0] starts an automatic login only when onOpenResult was
		// called with auto true. reset runs first so the old receiver and timers are released
		// before ScriptWebManager runs the login. Otherwise only the success message is sent.
		if ((!TextUtils.isEmpty(values[0])) && (this.autoConnect)) {
			try {
				reset();
			} catch (AuthException e1) {
				e1.printStackTrace();
			}
			errorListener.onError("1000001##正在帮您自动连接中...");
			ScriptWebManager.getInstance(context, errorListener).execute(2, "ChinaNet", scriptFileName, loginParams[0], values[0]);
		} else {
			errorListener.onError("1000001##开通Wlan业务成功...");
		}
	}

	@Override
	public final void onTick() {
		// Polls the latest message from sender "10001". An empty result is reported once, guarded
		// by smsFailed, and then the flow resets.
		String queryContent = this.smsReader.queryLastMessage("10001");
		if (!TextUtils.isEmpty(queryContent))
			handleSmsContent(queryContent);
		else if (!this.smsFailed) {
			this.errorListener.onError("1000003##没有获得下发短信");
			this.smsFailed = true;
			try {
				reset();
			} catch (AuthException e) {
				e.printStackTrace();
			}
		}
	}


	@Override
	public final void onSmsBody(String body) {
		this.errorListener.onError("1000001##接受到短信,正在解析中...");
		
		handleSmsContent(body);
	}
	@Override
	public final void onOpenResult(boolean auto) {
		AuthLogger.getInstance(this.context);
		AuthLogger.logInfo(TAG8, "OpenChinaNet----------------start--------->");

		this.autoConnect = auto;

		webView.loadUrl(scriptUtil.callFunctionGetString("openUrl"));

		SaveHtmlCallback saveCall = new SaveHtmlCallback(this);
		this.webView.addJavascriptInterface(saveCall, "saveDisconnHtml");

		OpenOriginalCallback open = new OpenOriginalCallback(this);
		webView.addJavascriptInterface(open, "updateHtml");	
		
		// The timeout timer gets 2000 ms more than the script's SMS timeout. For example, 60000
		// becomes 62000, so the SMS wait gets its full time before the overall timeout.
		long timeout = this.scriptUtil.callFunctionGetNumber("getSMSTimeout").longValue();
		PeriodicTimer timeCount = new PeriodicTimer(timeout + 2000L);
		timeCount.setListener(new TimeoutListener(this));
		this.timeoutTimer = timeCount;

		WebViewClient sscwvc = new ChinaNetWebViewClient(this);
		this.webView.setWebViewClient(sscwvc);

		installChromeClient(this.webView, "self");
	}

	@Override
	public final boolean process(int position, StringBuffer sb) {
		try {
			Long.parseLong(sb.toString());
		} catch (Exception e) {
			String str = sb.substring(0, Math.min(6, sb.length()));
			
			AuthLogger.getInstance(this.context);
			AuthLogger.logError(TAG8, position + "#subStr###>" + str);
			try {
				Long.parseLong(str);
				sb.delete(0, sb.length());
				sb.append(str);
			} catch (Exception e2) {
				AuthLogger.getInstance(this.context);
				AuthLogger.logError(TAG8, "OpenChinaNet.verify--->index:" + position + ",content:" + sb.toString() + "; exception: " + e.getMessage());
				
				return false;
			}
		}
		return true;
	}

	@Override
	public final void reset() throws AuthException {
		super.reset();
		if (this.smsReader != null) {
			this.smsReader.unregisterSmsReceiver();
			this.smsReader = null;
		}
		if (this.reloadTimer != null) {
			this.reloadTimer.cancel();
			this.reloadTimer = null;
		}
		if (this.timeoutTimer != null) {
			this.timeoutTimer.cancel();
			this.timeoutTimer = null;
		}
	}

}
