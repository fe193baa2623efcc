package com.quararex.sdw.joinwi.webview.secondauth.script.captive;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.quararex.sdw.joinwi.service.connection.PingManager;
import com.quararex.sdw.joinwi.webview.secondauth.AuthLogger;
import com.quararex.sdw.joinwi.webview.secondauth.script.JSCallback;
import com.quararex.sdw.joinwi.webview.secondauth.script.LogFileWriter;
import com.quararex.sdw.joinwi.wifi.util.AppSettings;

/**
 * JavaScript bridge that saves the disconnect page and checks whether it was reached.
 */
final class DisconnectHtmlCallback implements JSCallback {

    final CmccConnectScript owner;

    DisconnectHtmlCallback(CmccConnectScript mainService_) {
        owner = mainService_;
    }

    @JavascriptInterface
    public final String saveSourceToCache(String html) {

    LogFileWriter fileWriter = new LogFileWriter(owner.context);
    fileWriter.writeFile("disconnectOriginal", "ConnectCMCC write reload disconnect Html--->end<---url--->"
            + owner.webView.getUrl() + "<===>" + html);

        boolean flag = owner.logoutAndSwitch != null
                && owner.logoutAndSwitch.length == 2 && owner.logoutAndSwitch[1].equals("1");
        AuthLogger.getInstance(owner.context)
                .logInfo(CmccConnectScript.TAG5,
                        new StringBuilder("saveSourceToCache--->logoutAndSwitch notnull is :")
                                .append(owner.logoutAndSwitch != null).append("; mScriptFileName: ").append(owner.scriptFileName)
                                .append("; condition: ").append(flag).toString());

        if (flag) {

            owner.htmlCache.writeFile(owner.timestamp, "jd_CMCC_disconn"
                    + owner.pageIndex, (new StringBuilder("url--->"))
                    .append(owner.webView.getUrl()).append("<===>\n")
                    .append(html).toString());

            owner.cacheDir = owner.htmlCache.getPath();
            owner.cacheSaved = true;
            AuthLogger.getInstance(owner.context)
                    .logInfo(CmccConnectScript.TAG5, "save disconnect html to file. dirPrefix:"
                            + owner.cacheDir + ".");

        }

        if (TextUtils.isEmpty(owner.verifyConnAndDisconnPage[1])) {
            AuthLogger.getInstance(owner.context)
                    .logInfo(CmccConnectScript.TAG5,
                            "verifyConnAndDisconnPage[1] is empty. start ConnectivityNetworkUtil.");
            PingManager connectivityNetworkUtil =
                    PingManager.getInstance("ConnectCMCC", owner.context);
            connectivityNetworkUtil.setListener(owner);
            connectivityNetworkUtil.manualPing();
            AuthLogger.getInstance(owner.context).logInfo(CmccConnectScript.TAG5, "ConnectivityNetworkUtil startPing has Listener");
            return null;
        }

        if (html.indexOf(owner.verifyConnAndDisconnPage[1]) != -1) {
            AppSettings.city = html;
            owner.handler.sendEmptyMessage(2);
            return html;
        } else {
            return null;
        }
    }

}
