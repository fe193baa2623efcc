package com.quararex.sdw.joinwi.wifi.script.type;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quararex.sdw.joinwi.wifi.util.LogUtils;

/**
 * WebChromeClient that logs each callback with the tag given at construction as a prefix, then
 * delegates to the default behaviour in super.
 */
final class WifiWebChromeClient extends WebChromeClient {

	final WifiOtherSAsWebViewActivity activity;
	private final String tag;

	/**
	 * The tag s is prepended to every log message. For example, tag "x" logs
	 * "x.onJsAlert--->url===...".
	 */
	WifiWebChromeClient(WifiOtherSAsWebViewActivity wifiOtherSAsWebViewActivity, String s) {
		super();
		activity = wifiOtherSAsWebViewActivity;
		tag = s;
	}

	public final void getVisitedHistory(ValueCallback valuecallback) {
		// The callback must be non-null, because toString is called on it before super is reached.
		LogUtils.info(WifiOtherSAsWebViewActivity.TAG, (new StringBuilder()).append(tag).append(
				".getVisitedHistory").append("--->").append("callback").append("--->").append(
				valuecallback.toString()).toString());
		super.getVisitedHistory(valuecallback);
	}

	public final boolean onCreateWindow(WebView webview, boolean flag, boolean flag1, Message message) {
		LogUtils.info(WifiOtherSAsWebViewActivity.TAG, (new StringBuilder()).append(tag).append(
				".onCreateWindow").append("--->").append("dialog").append("--->").append(flag)
				.append("---").append("userGesture").append("===").append(flag1).toString());
		return super.onCreateWindow(webview, flag, flag1, message);
	}

	public final void onHideCustomView() {
		LogUtils
				.info(WifiOtherSAsWebViewActivity.TAG, (new StringBuilder()).append(tag).append(
						".onHideCustomView").append("--->").toString());
		super.onHideCustomView();
	}

	/**
	 * Returning super's result leaves alert, confirm, prompt and unload dialogs to the default
	 * handling. The same applies to the methods that follow.
	 */
	public final boolean onJsAlert(WebView webview, String s, String s1, JsResult jsresult) {
		LogUtils.info(WifiOtherSAsWebViewActivity.TAG, (new StringBuilder()).append(tag).append(
				".onJsAlert").append("--->").append("url").append("===").append(s).append("===")
				.append("message").append("===").append(s1).toString());
		return super.onJsAlert(webview, s, s1, jsresult);
	}

	public final boolean onJsBeforeUnload(WebView webview, String s, String s1, JsResult jsresult) {
		LogUtils.info(WifiOtherSAsWebViewActivity.TAG, (new StringBuilder()).append(tag).append(
				".onJsBeforeUnload").append("--->").append("url").append("===").append(s).append("===")
				.append("message").append("===").append(s1).toString());
		return super.onJsBeforeUnload(webview, s, s1, jsresult);
	}

	public final boolean onJsConfirm(WebView webview, String s, String s1, JsResult jsresult) {
		LogUtils.info(WifiOtherSAsWebViewActivity.TAG, (new StringBuilder()).append(tag).append(
				".onJsConfirm").append("--->").append("url").append("===").append(s).append("===")
				.append("message").append("===").append(s1).toString());
		return super.onJsConfirm(webview, s, s1, jsresult);
	}

	public final boolean onJsPrompt(WebView webview, String s, String s1, String s2, JsPromptResult jspromptresult) {
		LogUtils.info(WifiOtherSAsWebViewActivity.TAG, (new StringBuilder()).append(tag).append(
				".onJsPrompt").append("--->").append("url").append("===").append(s).append("===")
				.append("message").append("===").append(s1).append("---").append("defaultValue")
				.append("===").append(s2).toString());
		return super.onJsPrompt(webview, s, s1, s2, jspromptresult);
	}

	public final boolean onJsTimeout() {
		LogUtils.info(WifiOtherSAsWebViewActivity.TAG, (new StringBuilder()).append(tag).append(
				"..onJsTimeout").append("--->").toString());
		return super.onJsTimeout();
	}

	/**
	 * This logs on every progress step, so one page load produces many entries.
	 */
	public final void onProgressChanged(WebView webview, int i) {
		LogUtils.info(WifiOtherSAsWebViewActivity.TAG, (new StringBuilder()).append(tag).append(
				".onProgressChanged.progress").append("--->").append(i).toString());
		super.onProgressChanged(webview, i);
	}

	public final void onReceivedIcon(WebView webview, Bitmap bitmap) {
		LogUtils.info(WifiOtherSAsWebViewActivity.TAG, (new StringBuilder()).append(tag).append(
				".onReceivedIcon").append("--->").toString());
		super.onReceivedIcon(webview, bitmap);
	}

	public final void onReceivedTitle(WebView webview, String s) {
		LogUtils.info(WifiOtherSAsWebViewActivity.TAG, (new StringBuilder()).append(tag).append(
				".onReceivedTitle").append("--->").append("title").append("===").append(s).toString());
		super.onReceivedTitle(webview, s);
	}

	public final void onReceivedTouchIconUrl(WebView webview, String s, boolean flag) {
		LogUtils.info(WifiOtherSAsWebViewActivity.TAG, (new StringBuilder()).append(tag).append(
				".onReceivedTouchIconUrl").append("--->").append("url").append("===").append(s).append("---")
				.append("precomposed").append("===").append(flag).toString());
		super.onReceivedTouchIconUrl(webview, s, flag);
	}

	public final void onRequestFocus(WebView webview) {
		LogUtils.info(WifiOtherSAsWebViewActivity.TAG, (new StringBuilder()).append(tag).append(
				".onRequestFocus").toString());
		super.onRequestFocus(webview);
	}

	public final void onShowCustomView(View view, android.webkit.WebChromeClient.CustomViewCallback customviewcallback) {
		LogUtils.info(WifiOtherSAsWebViewActivity.TAG, (new StringBuilder()).append(tag).append(
				".onShowCustomView").toString());
		super.onShowCustomView(view, customviewcallback);
	}
}
