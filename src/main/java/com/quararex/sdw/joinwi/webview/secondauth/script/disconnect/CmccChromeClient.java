/*
 * Detects a finished CMCC log-out from JavaScript alerts in the log-out WebView. onJsAlert
 * compares each alert with the first script-supplied marker in owner.verifyJsList. On a match it
 * records internet access as off, reports result 1, sends code 200 to the listener, shows a toast,
 * and cancels the owner's timer, whose tick would otherwise report a timeout. Every other callback
 * only logs, prefixed with sourceTag, and defers to the default WebChromeClient behaviour.
 */
package com.quararex.sdw.joinwi.webview.secondauth.script.disconnect;

import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.quararex.sdw.joinwi.webview.secondauth.AuthLogger;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

final class CmccChromeClient extends WebChromeClient {
	/**
	 * onJsAlert reads owner.verifyJsList, so startDisconnect must have filled it before the first
	 * alert arrives.
	 */
	final CmccDisconnect owner;
	/**
	 * The name of the event that installed this client, for example "self" from startDisconnect or
	 * "onPageFinished" from CmccWebViewClient; it starts every log line.
	 */
	private final String sourceTag;
	
	CmccChromeClient(CmccDisconnect disconnect, String sourceTag) {
		owner = disconnect;
		this.sourceTag = sourceTag;
	}

	@Override
	public final void getVisitedHistory(ValueCallback valueCallback) {
		AuthLogger.getInstance(owner.context).logInfo(CmccDisconnect.TAG, ((new StringBuilder(String.valueOf(sourceTag))).append(".getVisitedHistory--->callback--->").append(valueCallback.toString())).toString());
		super.getVisitedHistory(valueCallback);
	}

	@Override
	public final boolean onCreateWindow(android.webkit.WebView view, boolean dialog, boolean userGesture, android.os.Message resultMsg) {
		AuthLogger.getInstance(owner.context).logInfo(CmccDisconnect.TAG, ((new StringBuilder(String.valueOf(sourceTag))).append(".onCreateWindow--->dialog--->").append(dialog).append("---userGesture===").append(userGesture)).toString());
		// The default returns false, so the page gets no new window.
		return super.onCreateWindow(view, dialog, userGesture, resultMsg);
	}

	@Override
	public final void onHideCustomView() {
		AuthLogger.getInstance(owner.context).logInfo(CmccDisconnect.TAG, ((new StringBuilder(String.valueOf(sourceTag))).append(".onHideCustomView--->").toString()));
		super.onHideCustomView();
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		AuthLogger.getInstance(owner.context).logInfo(CmccDisconnect.TAG, ((new StringBuilder(String.valueOf(sourceTag))).append(".onJsAlert--->url===").append(url).append("===message===").append(message)).toString());
		// Prefix test: with a marker of "OK", an alert "OK, done" matches and "Not OK" does not.
		// An empty or null marker turns the match off.
		if (!TextUtils.isEmpty(owner.verifyJsList[0]) && message.startsWith(owner.verifyJsList[0])) {
			SettingsManager.setAccessInternet(owner.context, false);
			AuthLogger.getInstance(owner.context).logInfo(CmccDisconnect.TAG, "成功下线--->");
			CmccDisconnect.reportDisconnectResult(owner, "CMCC", 1);
			owner.errorListener.onError("200## ");
			Toast.makeText(owner.context, "成功下线.", Toast.LENGTH_SHORT).show();
			// The timer is cancelled in place: unlike owner.reset, this leaves the reference in
			// the field.
			if (owner.timer != null){
				owner.timer.cancel();
			}
		}
		// Every alert, matching or not, is confirmed and true is returned, so no dialog is shown
		// and the page script resumes.
		result.confirm();
		return true;
	}

	@Override
	public final boolean onJsBeforeUnload(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
		AuthLogger.getInstance(owner.context).logInfo(CmccDisconnect.TAG, ((new StringBuilder(String.valueOf(sourceTag))).append(".onJsBeforeUnload--->url===").append(url).append("===message===").append(message)).toString());
		return super.onJsBeforeUnload(view, url, message, result);
	}

	@Override
	public final boolean onJsConfirm(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
		AuthLogger.getInstance(owner.context).logInfo(CmccDisconnect.TAG, ((new StringBuilder(String.valueOf(sourceTag))).append(".onJsConfirm--->url===").append(url).append("===message===").append(message)).toString());
		// The default returns false, leaving the confirm dialog to the WebView.
		return super.onJsConfirm(view, url, message, result);
	}

	@Override
	public final boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue, android.webkit.JsPromptResult result) {
		AuthLogger.getInstance(owner.context).logInfo(CmccDisconnect.TAG, ((new StringBuilder(String.valueOf(sourceTag))).append(".onJsPrompt--->url===").append(url).append("===message===").append(message).append("---defaultValue===").append(defaultValue)).toString());
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}

	@Override
	public final boolean onJsTimeout() {
		AuthLogger.getInstance(owner.context).logInfo(CmccDisconnect.TAG, ((new StringBuilder(String.valueOf(sourceTag))).append("..onJsTimeout--->").toString()));
		// The default returns true, which stops the long-running script.
		return super.onJsTimeout();
	}

	@Override
	public final void onProgressChanged(android.webkit.WebView view, int newProgress) {
		// Progress runs from 0 to 100, so a single load writes several log lines.
		AuthLogger.getInstance(owner.context).logInfo(CmccDisconnect.TAG, ((new StringBuilder(String.valueOf(sourceTag))).append(".onProgressChanged.progress--->").append(newProgress).toString()));
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public final void onReceivedIcon(android.webkit.WebView view, android.graphics.Bitmap icon) {
		AuthLogger.getInstance(owner.context).logInfo(CmccDisconnect.TAG, ((new StringBuilder(String.valueOf(sourceTag))).append(".onReceivedIcon--->").toString()));
		super.onReceivedIcon(view, icon);
	}

	@Override
	public final void onReceivedTitle(android.webkit.WebView view, String title) {
		AuthLogger.getInstance(owner.context).logInfo(CmccDisconnect.TAG, ((new StringBuilder(String.valueOf(sourceTag))).append(".onReceivedTitle--->title===").append(title).toString()));
		super.onReceivedTitle(view, title);
	}

	@Override
	public final void onReceivedTouchIconUrl(android.webkit.WebView view, String url, boolean precomposed) {
		AuthLogger.getInstance(owner.context).logInfo(CmccDisconnect.TAG, ((new StringBuilder(String.valueOf(sourceTag))).append(".onReceivedTouchIconUrl--->url===").append(url).append("---precomposed===").append(precomposed)).toString());
		super.onReceivedTouchIconUrl(view, url, precomposed);
	}

	@Override
	public final void onRequestFocus(android.webkit.WebView view) {
		AuthLogger.getInstance(owner.context).logInfo(CmccDisconnect.TAG, ((new StringBuilder(String.valueOf(sourceTag))).append(".onRequestFocus").toString()));
		super.onRequestFocus(view);
	}

	@Override
	public final void onShowCustomView(android.view.View view, android.webkit.WebChromeClient.CustomViewCallback callback) {
		AuthLogger.getInstance(owner.context).logInfo(CmccDisconnect.TAG, ((new StringBuilder(String.valueOf(sourceTag))).append(".onShowCustomView").toString()));
		super.onShowCustomView(view, callback);
	}
}
