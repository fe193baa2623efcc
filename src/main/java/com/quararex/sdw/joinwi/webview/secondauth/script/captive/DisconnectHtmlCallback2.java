/*
 * Receives, through a JavaScript bridge, the HTML of a page the WebView has finished loading, and
 * decides what it means for the connector that owns this callback. The source is always written to
 * a log file. It is also recorded to the owner's recorder when verifyPages allows, and the owner's
 * dirPrefix then takes the recorder path. The text in logoutAndSwitch[1] then picks the outcome:
 * if it is empty, a manual ping starts with the owner as listener; if the page lacks it, null is
 * returned; if the page holds it, the page is stored, message 2 goes to the owner's handler and
 * the page is returned.
 */
package com.quararex.sdw.joinwi.webview.secondauth.script.captive;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.quararex.sdw.joinwi.service.connection.PingManager;
import com.quararex.sdw.joinwi.webview.secondauth.AuthLogger;
import com.quararex.sdw.joinwi.webview.secondauth.script.JSCallback;
import com.quararex.sdw.joinwi.webview.secondauth.script.LogFileWriter;
import com.quararex.sdw.joinwi.wifi.util.AppSettings;

final class DisconnectHtmlCallback2 implements JSCallback {
    final ChinaUnicomConnector owner;

    DisconnectHtmlCallback2(ChinaUnicomConnector owner2) {
        this.owner = owner2;
    }

    @JavascriptInterface
    public final String saveSourceToCache(String html) {
        boolean bool;
        // This logs the html argument, the disconnect page source just received.
        new LogFileWriter(this.owner.context).writeFile("CU_new_disconnect", "ConnectChinaUnicom write reload disconnect Html--->start<---url--->" + this.owner.webView.getUrl() + "---source--->" + html);
        // The disconnect page is only saved when the second entry is "1"
        if (this.owner.verifyPages == null || this.owner.verifyPages.length != 2 || !this.owner.verifyPages[1].equals("1")) {
            bool = false;
        } else {
            bool = true;
        }
        AuthLogger.getInstance(this.owner.context);
        AuthLogger.logInfo(ChinaUnicomConnector.TAG, new StringBuilder("saveSourceToCache--->logoutAndSwitch notnull is :").append(this.owner.verifyPages != null).append("; mScriptFileName: ").append(this.owner.scriptFileName).append("; condition: ").append(bool).toString());
        if (bool) {
            // The file name carries the page count, so with pageIndex 3 the entry is
            // jd_ChinaUnicom_disconn3. Its text is the current URL, the separator <===>, a newline
            // and then the page.
            this.owner.recorder.writeFile(this.owner.startTime, "jd_ChinaUnicom_disconn" + this.owner.pageIndex, "url--->" + this.owner.webView.getUrl() + "<===>\n" + html);
            this.owner.dirPrefix = this.owner.recorder.getPath();
            ChinaUnicomConnector.handleDisconnectHtmlSaved(this.owner);
            AuthLogger.getInstance(this.owner.context);
            AuthLogger.logInfo(ChinaUnicomConnector.TAG, "save disconnect html to file. dirPrefix:" + this.owner.dirPrefix + ".");
        }
        if (TextUtils.isEmpty(this.owner.logoutAndSwitch[1])) {
            AuthLogger.getInstance(this.owner.context);
            AuthLogger.logInfo(ChinaUnicomConnector.TAG, "verifyConnAndDisconnPage[1] is empty. start ConnectivityNetworkUtil.");
            PingManager pm = PingManager.getInstance("ConnectChinaUnicom", this.owner.context);
            pm.setListener(this.owner);
            pm.manualPing();
            AuthLogger.getInstance(this.owner.context);
            AuthLogger.logInfo(ChinaUnicomConnector.TAG, "ConnectivityNetworkUtil startPing has Listener");
            return null;
        } else if (html.indexOf(this.owner.logoutAndSwitch[1]) == -1) {
            return null;
        } else {
            ChinaUnicomConnector.handleDisconnectPageFound(this.owner);
            // The whole page source, not a value parsed from it, is kept in AppSettings.city.
            AppSettings.city = html;
            this.owner.handler.sendEmptyMessage(2);
            return html;
        }
    }
}
