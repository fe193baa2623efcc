package com.quararex.sdw.joinwi.webview.secondauth.script.captive;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.quararex.sdw.joinwi.webview.secondauth.AuthLogger;
import com.quararex.sdw.joinwi.webview.secondauth.script.JSCallback;
import com.quararex.sdw.joinwi.wifi.util.AppSettings;

final class DisconnectHtmlSaver implements JSCallback {
    final ChinaNetConnectScript owner;

    DisconnectHtmlSaver(final ChinaNetConnectScript owner) {
        this.owner = owner;
    }

    @JavascriptInterface
    public final String saveSourceToCache(final String html) {
        boolean isLogout;
        String newHtml;

        if (owner.logoutAndSwitch != null && owner.logoutAndSwitch.length == 2 && owner.logoutAndSwitch[1].equals("1")) {
            isLogout = true;
        }
        else {
            isLogout = false;
        }
        AuthLogger.getInstance(owner.context);
        AuthLogger.logInfo(ChinaNetConnectScript.TAG, "saveSourceToCache--->logoutAndSwitch notnull is :" + (owner.logoutAndSwitch != null) + "; mScriptFileName: " + owner.scriptFileName + "; condition: " + isLogout);
        if (isLogout) {
            owner.htmlCache.writeFile(owner.timestamp, "jd_ChinaNet_disconn" + owner.pageIndex, "url--->" + owner.webView.getUrl() + "<===>\n" + html);
            owner.cacheDir = owner.htmlCache.getPath();
            owner.updateDisconnectedState();
            AuthLogger.getInstance(owner.context);
            AuthLogger.logInfo(ChinaNetConnectScript.TAG, "save disconnect html to file. dirPrefix:" + owner.cacheDir + ".");
        }
        if (TextUtils.isEmpty(owner.verifyConnAndDisconnPage[1]) || html.indexOf(owner.verifyConnAndDisconnPage[1]) == -1) {
            newHtml = null;
        }
        else {
            newHtml = html;
            AppSettings.city = html;
            owner.handler.sendEmptyMessage(2);
        }
        return newHtml;
    }
}
