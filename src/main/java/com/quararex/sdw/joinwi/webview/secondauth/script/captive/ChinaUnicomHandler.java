package com.quararex.sdw.joinwi.webview.secondauth.script.captive;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quararex.sdw.joinwi.webview.secondauth.AuthLogger;
import com.quararex.sdw.joinwi.webview.secondauth.script.LogFileWriter;
import com.quararex.sdw.joinwi.wifi.util.AppSettings;

final class ChinaUnicomHandler extends Handler {
    final ChinaUnicomConnector owner;

    ChinaUnicomHandler(final ChinaUnicomConnector owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch(msg.what) {
        case 1:
            if (!owner.reloadReady || TextUtils.isEmpty(owner.html))
                break;

            new LogFileWriter(owner.context).writeFile("connectReload", "ConnectChinaUnicom write reload connect Html--->start<---url--->" + owner.webView.getUrl() + "---source--->" + owner.html);
            owner.webView.loadDataWithBaseURL(owner.webView.getUrl(), owner.html, "text/html", "UTF-8", owner.webView.getUrl());
            break;
        case 2:
            AuthLogger.getInstance(owner.context);
            AuthLogger.logInfo(ChinaUnicomConnector.TAG, "ConnectChinaUnicom write reload disconnect Html--->start<---");
            new LogFileWriter(owner.context).writeFile("disconnectOriginal", "ConnectChinaUnicom write reload disconnect Html--->start<---url--->" + owner.webView.getUrl() + "<===>" + AppSettings.city);
            final String string = owner.scriptUtil.callFunctionGetString("disconnectOverrideHtmlBody");
            if (!TextUtils.isEmpty(string)) {
                AppSettings.city = AppSettings.city.replace("</body>", String.valueOf(string) + "</body>");
            }
            else {
                AppSettings.city = "";
            }
            owner.onDisconnectReloaded(true);
            break;
        default:
            break;
        }
    }
}
