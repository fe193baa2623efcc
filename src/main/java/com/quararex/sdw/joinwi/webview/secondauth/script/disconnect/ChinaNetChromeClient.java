/*
 * Logs each overridden browser-chrome callback of the ChinaNet disconnect page under
 * ChinaNetDisconnect.TAG, with a label the creator passes in, and then hands the call to the
 * default WebChromeClient behaviour. Only onJsAlert changes the outcome. When the alert text
 * begins with the first entry of the owner's verifyJsList, it calls the owner's handleAlertMatch
 * and then markDisconnectRequested, and it confirms every alert itself. The owner supplies the
 * context used for logging and the list the alert is matched against.
 */
package com.quararex.sdw.joinwi.webview.secondauth.script.disconnect;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quararex.sdw.joinwi.webview.secondauth.AuthLogger;

//WebChromeClient，主要出了辅助处理javascript对话框、网站图标、网站标题等。  
final class ChinaNetChromeClient extends WebChromeClient {
	/**
	 * Label put in front of every log line, so the log shows which caller installed this instance;
	 * it is fixed at construction.
	 */
	private final String prefix;
	 
	 ChinaNetChromeClient(ChinaNetDisconnect outer, String prefix) {
		 this.owner = outer;
		 this.prefix = prefix;
	 }
	 /**
	  * Disconnect script this client reports to; it is read for its context and verifyJsList, and
	  * it is told about a matching alert.
	  */
	 final ChinaNetDisconnect owner;
     @Override
     public final void getVisitedHistory(ValueCallback callback) {
             // Every callback first calls getInstance with the owner's context and discards the
             // result, then logs through the static logInfo; the same pair is repeated in each
             // method below.
             AuthLogger.getInstance(owner.context);
             // Calls toString on the callback, so a null callback ends in a NullPointerException
             // before the default behaviour runs.
             AuthLogger.logInfo(ChinaNetDisconnect.TAG, prefix+".getVisitedHistory--->callback--->" + callback.toString());
             super.getVisitedHistory(callback);
     }
     
     @Override
     public final boolean onCreateWindow(WebView view, boolean isDialog , boolean isUserGesture ,   
             Message resultMsg) {
             AuthLogger.getInstance(owner.context);
             AuthLogger.logInfo(ChinaNetDisconnect.TAG, prefix+".onCreateWindow--->dialog--->"+isDialog+"---userGesture==="+isUserGesture);
             return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
     }
     
     @Override
     public final void onHideCustomView() {
             AuthLogger.getInstance(owner.context);
             AuthLogger.logInfo(ChinaNetDisconnect.TAG, prefix+".onHideCustomView--->");
             super.onHideCustomView();
     }
     
     @Override
     public final boolean onJsAlert(WebView view, String url, String message,
                     final JsResult result) {
             AuthLogger.getInstance(owner.context);
             AuthLogger.logInfo(ChinaNetDisconnect.TAG, prefix+".onJsAlert--->url==="+url+"===message==="+message);
             // TextUtils.isEmpty is true for both null and an empty string. The check matters
             // because every message starts with an empty string, so without it an empty first
             // entry would make each alert a match. Only a prefix match counts: with a first entry
             // of "ok", the message "ok: done" matches but "done ok" does not.
             if(!TextUtils.isEmpty(owner.verifyJsList[0])&&message.startsWith(owner.verifyJsList[0])){
            	 owner.handleAlertMatch();
            	 owner.markDisconnectRequested();
             }
             // Confirming the result and returning true tells the WebView the alert has been
             // handled, so no dialog is shown and the page script carries on, whether or not the
             // message matched.
             result.confirm();
             return true;
     }

     @Override
     public final boolean onJsBeforeUnload(WebView view, String url, String message,
                     final JsResult result) {
             AuthLogger.getInstance(owner.context);
             AuthLogger.logInfo(ChinaNetDisconnect.TAG, prefix+".onJsBeforeUnload--->url==="+url+"===message==="+message);
             return super.onJsBeforeUnload(view, url, message, result);
     }
     
     @Override
     public final boolean onJsConfirm(WebView view, String url, String message,
                     JsResult result) {
             AuthLogger.getInstance(owner.context);
             AuthLogger.logInfo(ChinaNetDisconnect.TAG, prefix+".onJsConfirm--->url==="+url+"===message==="+message);
             return super.onJsConfirm(view, url, message, result);
     }
     
     @Override
     public final boolean onJsPrompt(WebView view, String url, String message,
                     String defaultValue, JsPromptResult result) {
             AuthLogger.getInstance(owner.context);
             AuthLogger.logInfo(ChinaNetDisconnect.TAG, prefix+".onJsPrompt--->url==="+url+"===message==="+message+"---defaultValue==="+defaultValue);
             return super.onJsPrompt(view, url, message, defaultValue, result);
     }
     
     @Override
     public final boolean onJsTimeout() {
             AuthLogger.getInstance(owner.context);
             AuthLogger.logInfo(ChinaNetDisconnect.TAG, prefix+"..onJsTimeout--->");
             return super.onJsTimeout();
     }
     
     @Override
     public final void onProgressChanged(WebView view, int progress) {
    		 AuthLogger.getInstance(owner.context);
             AuthLogger.logInfo(ChinaNetDisconnect.TAG, prefix+".onProgressChanged.progress--->" + progress);
             super.onProgressChanged(view, progress);
     }
     
     @Override
     public final void onReceivedIcon(WebView view, Bitmap icon) {
             AuthLogger.getInstance(owner.context);
             AuthLogger.logInfo(ChinaNetDisconnect.TAG, prefix+".onReceivedIcon--->");
             super.onReceivedIcon(view, icon);
     }
     
     @Override
     public final void onReceivedTitle(WebView view, String title) {
    	 AuthLogger.getInstance(owner.context);
             AuthLogger.logInfo(ChinaNetDisconnect.TAG, prefix+".onReceivedTitle--->title==="+title);
             super.onReceivedTitle(view, title);
     }
     
     @Override
     public final void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
             AuthLogger.getInstance(owner.context);
             AuthLogger.logInfo(ChinaNetDisconnect.TAG, prefix+".onReceivedTouchIconUrl--->url==="+url+"---precomposed==="+precomposed);
             super.onReceivedTouchIconUrl(view, url, precomposed);
     }
     
     @Override
     public final void onRequestFocus(WebView view) {
             AuthLogger.getInstance(owner.context);
             AuthLogger.logInfo(ChinaNetDisconnect.TAG, prefix+".onRequestFocus");
             
             super.onRequestFocus(view);
     }
     
     @Override
     public final void onShowCustomView(View view,
                     WebChromeClient.CustomViewCallback callback) {
    	 AuthLogger.getInstance(owner.context);
             AuthLogger.logInfo(ChinaNetDisconnect.TAG, prefix+".onShowCustomView");
             super.onShowCustomView(view, callback);
     }
     
}
