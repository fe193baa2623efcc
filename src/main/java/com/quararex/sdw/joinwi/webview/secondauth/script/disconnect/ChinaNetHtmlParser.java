/*
 * Bridge object whose parse method page JavaScript calls with page text. It writes the current URL
 * and that text to a log file, then returns the text only when it contains owner.verifyPage,
 * marking the page verified and a disconnect requested; otherwise it returns null.
 */
package com.quararex.sdw.joinwi.webview.secondauth.script.disconnect;

import android.webkit.JavascriptInterface;

import com.quararex.sdw.joinwi.webview.secondauth.script.JSCallback;
import com.quararex.sdw.joinwi.webview.secondauth.script.LogFileWriter;

//提供给本地代码调用，用于校验网站是否跳转成功
final class ChinaNetHtmlParser implements JSCallback {
     final ChinaNetDisconnect owner;
     ChinaNetHtmlParser(ChinaNetDisconnect outer) {
    	 this.owner = outer;
     }
     @JavascriptInterface
     public final String parse(String paramString) {
    	 (new LogFileWriter(owner.context)).writeFile("DisconnChinaNetSubmiting", "url--->"
	               + owner.webView.getUrl() + "<===>" + paramString);
    	 paramString =  (paramString.indexOf(owner.verifyPage) == -1)?null:paramString;
    	 if(paramString != null) {
    		 owner.markPageVerified();
    		 owner.markDisconnectRequested();
    	 }
    	 return paramString;
     }
}
