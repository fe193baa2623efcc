/*
 * Bridge method update receives the whole page HTML from the script that UnicomWebViewClient
 * injects after a page finishes. It returns null unless the HTML contains the owner's
 * verifyJsList. On a match it sets pageParsed, which stops further injection, sets
 * disconnectSuccess, logs the page to a file and sends message 1 to the owner's handler.
 */
package com.quararex.sdw.joinwi.webview.secondauth.script.disconnect;

import android.webkit.JavascriptInterface;

import com.quararex.sdw.joinwi.webview.secondauth.script.JSCallback;
import com.quararex.sdw.joinwi.webview.secondauth.script.LogFileWriter;

/**
 * 提供给本地代码调用，用于校验网站是否下线成功
 */
final class UnicomHtmlCallback implements JSCallback {
     final UnicomServiceScript owner;
     UnicomHtmlCallback(UnicomServiceScript outer) {
    	 this.owner = outer;
     }
     
     @JavascriptInterface
     public final String update(String paramString) {
    	 if (paramString.indexOf(owner.verifyJsList) == -1) {
    		 paramString = null;
    	 } else {
    		 owner.pageParsed = true;
    		 owner.disconnectSuccess = true;
    		 (new LogFileWriter(owner.context)).writeFile("cu_disconnectsuccess", "url--->"
                      + owner.webView.getUrl() + "<===>" + paramString);
    		 owner.handler.sendEmptyMessage(1);
    	 }
    	 return paramString;
     }
}
