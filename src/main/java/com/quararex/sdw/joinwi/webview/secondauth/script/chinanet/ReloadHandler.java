/*
 * Performs the reload step for ChinaNetOpener. On message 1, when a reload is pending and HTML is
 * stored, it writes the HTML to the "openReload" log file and loads it into the WebView. The
 * current URL serves as both base and history URL. It then clears pendingHtml, creates the SMS
 * helper and reload timer if they are missing, and reports progress. Other message codes are
 * ignored.
 */
package com.quararex.sdw.joinwi.webview.secondauth.script.chinanet;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quararex.sdw.joinwi.webview.secondauth.AuthLogger;
import com.quararex.sdw.joinwi.webview.secondauth.PeriodicTimer;
import com.quararex.sdw.joinwi.webview.secondauth.SmsHelper;
import com.quararex.sdw.joinwi.webview.secondauth.script.LogFileWriter;

final class ReloadHandler extends Handler {
	
	final ChinaNetOpener owner;
	
	ReloadHandler(ChinaNetOpener openner) {
		this.owner = openner;
	}
	
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			// Because pendingHtml is cleared below, a repeated message 1 does nothing until new
			// HTML is stored.
			if ((this.owner.reloadPending) && !TextUtils.isEmpty(this.owner.pendingHtml)) {
				AuthLogger.getInstance(this.owner.context);
				AuthLogger.logInfo(ChinaNetOpener.TAG8, "OpenChinaNet write reloadHtml--->start<---");
				
				new LogFileWriter(this.owner.context).writeFile("openReload", "url--->" + this.owner.webView.getUrl() + "<===>" + this.owner.pendingHtml);
				this.owner.webView.loadDataWithBaseURL(this.owner.webView.getUrl(), this.owner.pendingHtml, "text/html", "UTF-8", this.owner.webView.getUrl());
				
				this.owner.pendingHtml = null;
				// Creating these lazily means repeated reloads never register a second receiver.
				// The owner acts as the callback, the SMS listener and the tick listener.
				if (this.owner.smsReader == null) {
					this.owner.smsReader = new SmsHelper(this.owner.context);
					this.owner.smsReader.setCallback(this.owner);
					this.owner.smsReader.setSmsListener(this.owner);
					this.owner.smsReader.registerSmsReceiver();
				}
				if (this.owner.reloadTimer == null) {
					long timeout = this.owner.scriptUtil.callFunctionGetNumber("getSMSTimeout").longValue();
					this.owner.reloadTimer = new PeriodicTimer(timeout);
					this.owner.reloadTimer.setListener(this.owner);
				}
				this.owner.errorListener.onError("1000001##正在开通WLAN业务,请耐心等待...");
			}
			break;
		}
	}
}
