package com.quararex.sdw.joinwi.webview.secondauth.script.captive;

import android.webkit.JavascriptInterface;

import com.quararex.sdw.joinwi.webview.secondauth.AuthLogger;
import com.quararex.sdw.joinwi.webview.secondauth.LoginHelper;
import com.quararex.sdw.joinwi.webview.secondauth.script.JSCallback;

final class HtmlUpdateBridge implements JSCallback {
    final ChinaNetConnectScript owner;

    HtmlUpdateBridge(final ChinaNetConnectScript owner) {
        this.owner = owner;
    }

    @JavascriptInterface
    public final String update(final String html) {
        String newHtml = null;
        AuthLogger.getInstance(owner.context);
        AuthLogger.logInfo(ChinaNetConnectScript.TAG, "ConnectChinaNet Original html--->start<---");
        if (html.indexOf("聚点WiFi") > 0) {
            LoginHelper.saveLoginInfo(owner.context, owner.loginParams);
            owner.foundNetwork();
        }
        else if (html.indexOf(owner.verifyConnAndDisconnPage[0]) != -1) {
            AuthLogger.getInstance(owner.context);
            AuthLogger.logInfo(ChinaNetConnectScript.TAG, " key: '" + owner.verifyConnAndDisconnPage[0] + "' is exist--->");
            owner.onConnectPageDetected();
            AuthLogger.getInstance(owner.context);
            AuthLogger.logInfo(ChinaNetConnectScript.TAG, "ConnectChinaNet write first time load html--->start<---");
            final String string = owner.scriptUtil.callFunctionMultiparamGetString("connOverrideHtmlBody", owner.loginParams);
            AuthLogger.getInstance(owner.context);
            AuthLogger.logInfo(ChinaNetConnectScript.TAG, "Connect ChinaNet script--->" + string);
            // Inject the login script before </html> and strip the configured page fragment
            owner.networkName = "<script type=\"text/javascript\">" + string + "</script>";
            newHtml = html.replace("</html>", String.valueOf(owner.networkName) + "</html>").replaceAll(owner.scriptUtil.callFunctionMultiparamGetString("openOverrideHtmlBody", new String[] { owner.loginParams[0] }), "");
            owner.cachedHtml = newHtml;
            owner.cacheConnected();
            owner.handler.sendEmptyMessage(1);
        }
        return newHtml;
    }
}
