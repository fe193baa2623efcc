package com.quararex.sdw.joinwi.webview.secondauth.script.captive;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quararex.sdw.joinwi.crypto.StringCipher;
import com.quararex.sdw.joinwi.webview.secondauth.AuthLogger;
import com.quararex.sdw.joinwi.webview.secondauth.LoginHelper;

final class ChinaNetReloadHandler extends Handler {
    final ChinaNetConnectScript owner;

    ChinaNetReloadHandler(final ChinaNetConnectScript owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch(msg.what) {
        case 1:
            if (!owner.htmlReady || TextUtils.isEmpty(owner.cachedHtml))
                break;

            AuthLogger.getInstance(owner.context);
            AuthLogger.logInfo(ChinaNetConnectScript.TAG, "ConnectChinaNet write reload connect Html--->start<---");
            owner.webView.loadDataWithBaseURL(owner.webView.getUrl(), owner.cachedHtml, "text/html", "UTF-8", owner.webView.getUrl());
            break;
        case 2:
            AuthLogger.getInstance(owner.context);
            AuthLogger.logInfo(ChinaNetConnectScript.TAG, "ConnectChinaNet write reload disconnect Html--->start<---");
            AuthLogger.getInstance(owner.context);
            AuthLogger.logInfo(ChinaNetConnectScript.TAG, "ConnectChinaNet write reload disconnect Html--->end<---");
            LoginHelper.saveLoginInfo(owner.context, owner.loginParams);
            StringCipher.setKey("KEY_HERE");
            for (int index = 0; index < owner.loginParams.length; index++) {
                AuthLogger.getInstance(owner.context);
                AuthLogger.logInfo(ChinaNetConnectScript.TAG, "ChinaNet账号信息mLoginParams[" + index + "]--->" + StringCipher.encrypt(owner.loginParams[index]));
            }
            if (owner.cacheSaved) {
                owner.packAndReportPage("ChinaNet", owner.cacheDir, owner.timestamp, owner.wifiManager);
            }
            if (owner.alreadyConnected && owner.firstLoad) {
                owner.foundNetwork();
            }
            break;
        default:
            break;
        }
    }
}
