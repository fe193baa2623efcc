/*
 * Receives a finished page's HTML through a JavaScript bridge. If the page holds the text in
 * logoutAndSwitch[0], it asks the script function connOverrideHtmlBody for markup built from
 * loginParams, stores the rewritten page in owner.html, sends message 1 and returns that page;
 * otherwise it returns null.
 */
package com.quararex.sdw.joinwi.webview.secondauth.script.captive;

import android.webkit.JavascriptInterface;

import com.quararex.sdw.joinwi.webview.secondauth.script.JSCallback;
import com.quararex.sdw.joinwi.webview.secondauth.script.LogFileWriter;

final class HtmlUpdateCallback implements JSCallback {
    final ChinaUnicomConnector owner;

    HtmlUpdateCallback(ChinaUnicomConnector owner2) {
        this.owner = owner2;
    }

    @JavascriptInterface
    public final String update(String html) {
        if (html.indexOf(this.owner.logoutAndSwitch[0]) == -1) {
            return null;
        }
        ChinaUnicomConnector.handleConnectPageFound(this.owner);
        new LogFileWriter(this.owner.context).writeFile("connect", "url--->" + this.owner.webView.getUrl() + "<===>" + html);
        String loginHtmlBody = this.owner.scriptUtil.callFunctionMultiparamGetString("connOverrideHtmlBody", this.owner.loginParams);
        // String.replace inserts the markup before every </body>; a page without one is stored
        // unchanged.
        this.owner.html = html.replace("</body>", new StringBuilder(String.valueOf(loginHtmlBody)).append("</body>").toString());
        ChinaUnicomConnector.handleConnectHtmlReady(this.owner);
        this.owner.handler.sendEmptyMessage(1);
        return this.owner.html;
    }
}
