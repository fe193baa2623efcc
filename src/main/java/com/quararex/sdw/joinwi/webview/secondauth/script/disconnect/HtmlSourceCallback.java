/*
 * Bridge that CmccDisconnect registers as saveDisconnHtml: saveSourceToCache writes the WebView's
 * current URL and the page HTML to the execDisconnect log file, then returns null to the page
 * script.
 */
package com.quararex.sdw.joinwi.webview.secondauth.script.disconnect;

import android.webkit.JavascriptInterface;

import com.quararex.sdw.joinwi.webview.secondauth.script.JSCallback;
import com.quararex.sdw.joinwi.webview.secondauth.script.LogFileWriter;

final class HtmlSourceCallback implements JSCallback {
	final CmccDisconnect owner;
	HtmlSourceCallback(CmccDisconnect disconnect) {
		owner = disconnect;
	}
	
	@JavascriptInterface
	public final String saveSourceToCache(String html) {
		(new LogFileWriter(owner.context)).writeFile("execDisconnect", (new StringBuilder("DisconnectCMCC write disconnect Html--->url--->")).append(owner.webView.getUrl()).append("<===>").append(html).toString());
		return null;
	}
}
