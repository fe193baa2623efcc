package com.quararex.sdw.joinwi.webview.secondauth.script.captive;

import android.webkit.JavascriptInterface;

import com.quararex.sdw.joinwi.webview.secondauth.script.JSCallback;
import com.quararex.sdw.joinwi.webview.secondauth.script.LogFileWriter;

final class ConnectHtmlCallback implements JSCallback {

    final CmccConnectScript owner;

    ConnectHtmlCallback(CmccConnectScript cmccConnectScript) {
        owner = cmccConnectScript;
    }

    @JavascriptInterface
    public final String update(String html) {

    LogFileWriter fileWriter = new LogFileWriter(owner.context);

    fileWriter.writeFile("connectReload", "ConnectCMCC write connect Html--->start<---url--->"
    		+ owner.webView.getUrl() + "<===>" + html);
        if (html.indexOf(owner.verifyConnAndDisconnPage[0]) != -1) {
            owner.connectPageMatched = true;

            String overrideHtml = owner.scriptUtil.callFunctionMultiparamGetString("connOverrideHtmlBody", owner.loginParams);

            html = html.replace("</body>", overrideHtml + "</body>");

            owner.cachedHtml = html;
            owner.htmlReady = true;
            owner.handler.sendEmptyMessage(1);
            return html;
        } else {
            return null;
        }

    }

}
