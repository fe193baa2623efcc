package com.quararex.sdw.joinwi.webview.secondauth.script.captive;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quararex.sdw.joinwi.webview.secondauth.AuthLogger;
import com.quararex.sdw.joinwi.webview.secondauth.script.LogFileWriter;
import com.quararex.sdw.joinwi.wifi.util.AppSettings;

/**
 * Reloads the matched connect page (1) or finishes with the saved disconnect page (2).
 */
final class ReloadHandler extends Handler {

    final CmccConnectScript owner;

    ReloadHandler(CmccConnectScript cmccConnectScript) {
        owner = cmccConnectScript;
    }

    @Override
    public final void handleMessage(Message msg) {

        if (msg.what == 1) {
                if (owner.htmlReady && !(TextUtils.isEmpty(owner.cachedHtml))) {
                    LogFileWriter fileWriter = new LogFileWriter(owner.context);
                    fileWriter.writeFile("connectReload2", "ConnectCMCC write reload connect Html--->start<---url--->"
                            + owner.webView.getUrl() + "<===>" + owner.cachedHtml);
                    owner.webView.loadDataWithBaseURL(owner.webView.getUrl(),
                            owner.cachedHtml, "text/html", "UTF-8", owner.webView.getUrl());
                }
        } else if (msg.what == 2) {

                AuthLogger.getInstance(owner.context)
                        .logInfo(CmccConnectScript.TAG5, "ConnectCMCC write reload disconnect Html--->start<---");
                LogFileWriter fileWriter = new LogFileWriter(owner.context);
                fileWriter.writeFile("disconnectReload", "ConnectCMCC write reload disconnect Html--->start<---url--->"
                        + owner.webView.getUrl() + "<===>" + AppSettings.city);
                String appendPrintInfo = owner.scriptUtil.callFunctionGetString("disconnectOverrideHtmlBody");
                if (!TextUtils.isEmpty(appendPrintInfo)) {
                    AppSettings.city =
                            AppSettings.city.replace("</body>", appendPrintInfo + "</body>");
                } else {
                	AppSettings.city = "";
                }

                owner.finishConnect(true);

        }

    }

}
