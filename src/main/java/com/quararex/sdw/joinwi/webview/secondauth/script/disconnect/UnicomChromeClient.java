/*
 * Logs every overridden browser-chrome callback of the Unicom disconnect page under
 * UnicomServiceScript.TAG and then defers to the default WebChromeClient behaviour, changing no
 * result. UnicomServiceScript.attachWebChromeClient builds a new instance each time it runs, and
 * UnicomWebViewClient calls it from every callback it overrides, so the prefix in each log line
 * names the event that installed the current client. Unlike the ChinaNet client, alerts here are
 * not matched against anything; success is detected through the updateHtml bridge instead.
 */
package com.quararex.sdw.joinwi.webview.secondauth.script.disconnect;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quararex.sdw.joinwi.webview.secondauth.AuthLogger;

//WebChromeClient，主要出了辅助处理javascript对话框、网站图标、网站标题等。  
final class UnicomChromeClient extends WebChromeClient {
	/**
	 * Caller label prepended to each log line: "self" when installed by startDisconnect, or the
	 * name of the WebViewClient callback otherwise.
	 */
	private final String prefix;
	 
	 UnicomChromeClient(UnicomServiceScript outer, String paramString) {
		 this.owner = outer;
		 this.prefix = paramString;
	 }
	 
	 /**
	  * Script whose context is used for logging; none of its state is changed here.
	  */
	 final UnicomServiceScript owner;
     @Override
     public final void getVisitedHistory(ValueCallback callback) {
             // As in the other callbacks, getInstance is called with the owner's context and its
             // result is dropped before the static logInfo call.
             AuthLogger.getInstance(owner.context);
             // A null callback would throw from toString here before super is reached.
             AuthLogger.logInfo(UnicomServiceScript.TAG, prefix+".getVisitedHistory--->callback--->" + callback.toString());
             super.getVisitedHistory(callback);
     }
     
     @Override
     public final boolean onCreateWindow(WebView view, boolean isDialog , boolean isUserGesture ,   
             Message resultMsg) {
             AuthLogger.getInstance(owner.context);
             AuthLogger.logInfo(UnicomServiceScript.TAG, prefix+".onCreateWindow--->dialog--->"+isDialog+"---userGesture==="+isUserGesture);
             // Returning the default result means no new window is created for the request, so
             // pages that try to open windows stay in this view.
             return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
     }
     
     @Override
     public final void onHideCustomView() {
             AuthLogger.getInstance(owner.context);
             AuthLogger.logInfo(UnicomServiceScript.TAG, prefix+".onHideCustomView--->");
             super.onHideCustomView();
     }
     
     @Override
     public final boolean onJsAlert(WebView view, String url, String message,
                     final JsResult result) {
             AuthLogger.getInstance(owner.context);
             AuthLogger.logInfo(UnicomServiceScript.TAG, prefix+".onJsAlert--->url==="+url+"===message==="+message);
             // Returning the default result leaves the alert to the WebView's own handling rather
             // than confirming it here.
             return super.onJsAlert(view, url, message, result);
     }

     @Override
     public final boolean onJsBeforeUnload(WebView view, String url, String message,
                     final JsResult result) {
             AuthLogger.getInstance(owner.context);
             AuthLogger.logInfo(UnicomServiceScript.TAG, prefix+".onJsBeforeUnload--->url==="+url+"===message==="+message);
             // Before-unload prompts are passed on unchanged, so leaving the loaded page is not
             // blocked from here.
             return super.onJsBeforeUnload(view, url, message, result);
     }
     
     @Override
     public final boolean onJsConfirm(WebView view, String url, String message,
                     JsResult result) {
             AuthLogger.getInstance(owner.context);
             AuthLogger.logInfo(UnicomServiceScript.TAG, prefix+".onJsConfirm--->url==="+url+"===message==="+message);
             return super.onJsConfirm(view, url, message, result);
     }
     
     @Override
     public final boolean onJsPrompt(WebView view, String url, String message,
                     String defaultValue, JsPromptResult result) {
             AuthLogger.getInstance(owner.context);
             AuthLogger.logInfo(UnicomServiceScript.TAG, prefix+".onJsPrompt--->url==="+url+"===message==="+message+"---defaultValue==="+defaultValue);
             // The default result lets the WebView handle prompts itself; no value is supplied
             // from this code.
             return super.onJsPrompt(view, url, message, defaultValue, result);
     }
     
     @Override
     public final boolean onJsTimeout() {
             AuthLogger.getInstance(owner.context);
             AuthLogger.logInfo(UnicomServiceScript.TAG, prefix+"..onJsTimeout--->");
             return super.onJsTimeout();
     }
     
     @Override
     public final void onProgressChanged(WebView view, int progress) {
    		 AuthLogger.getInstance(owner.context);
             // progress is the load percentage, from 0 to 100, reported by the WebView; it is only
             // logged.
             AuthLogger.logInfo(UnicomServiceScript.TAG, prefix+".onProgressChanged.progress--->" + progress);
             super.onProgressChanged(view, progress);
     }
     
     @Override
     public final void onReceivedIcon(WebView view, Bitmap icon) {
             AuthLogger.getInstance(owner.context);
             AuthLogger.logInfo(UnicomServiceScript.TAG, prefix+".onReceivedIcon--->");
             super.onReceivedIcon(view, icon);
     }
     
     @Override
     public final void onReceivedTitle(WebView view, String title) {
    	 AuthLogger.getInstance(owner.context);
             AuthLogger.logInfo(UnicomServiceScript.TAG, prefix+".onReceivedTitle--->title==="+title);
             super.onReceivedTitle(view, title);
     }
     
     @Override
     public final void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
             AuthLogger.getInstance(owner.context);
             AuthLogger.logInfo(UnicomServiceScript.TAG, prefix+".onReceivedTouchIconUrl--->url==="+url+"---precomposed==="+precomposed);
             super.onReceivedTouchIconUrl(view, url, precomposed);
     }
     
     @Override
     public final void onRequestFocus(WebView view) {
             AuthLogger.getInstance(owner.context);
             AuthLogger.logInfo(UnicomServiceScript.TAG, prefix+".onRequestFocus");
             
             super.onRequestFocus(view);
     }
     
     @Override
     public final void onShowCustomView(View paramView,
                     WebChromeClient.CustomViewCallback callback) {
    	 AuthLogger.getInstance(owner.context);
             AuthLogger.logInfo(UnicomServiceScript.TAG, prefix+".onShowCustomView");
             // Full-screen custom views are only logged and passed to the default behaviour.
             super.onShowCustomView(paramView, callback);
     }
     
}
