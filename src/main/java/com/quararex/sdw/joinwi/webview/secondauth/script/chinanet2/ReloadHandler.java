package com.quararex.sdw.joinwi.webview.secondauth.script.chinanet2;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quararex.sdw.joinwi.webview.secondauth.PeriodicTimer;
import com.quararex.sdw.joinwi.webview.secondauth.AuthLogger;
import com.quararex.sdw.joinwi.webview.secondauth.SmsHelper;
import com.quararex.sdw.joinwi.webview.secondauth.script.LogFileWriter;

final class ReloadHandler extends Handler {

    final OpenChinaNetScript outer;

    ReloadHandler(OpenChinaNetScript outer) {
        this.outer = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (outer.needReload && !TextUtils.isEmpty(outer.pendingHtml)) {
                    AuthLogger.getInstance(outer.context).logInfo(OpenChinaNetScript.TAG9, "OpenChinaNet write reloadHtml--->start<---");
                    new LogFileWriter(outer.context).writeFile("openReload",
                            "url--->" + outer.webView.getUrl() + "<===>" + outer.pendingHtml);
                    outer.webView.loadDataWithBaseURL(
                            outer.webView.getUrl(), outer.pendingHtml, "text/html", "UTF-8", outer.webView.getUrl());
                    outer.pendingHtml = null;
                    if (outer.authHelper == null) {
                        outer.authHelper = new SmsHelper(outer.context);
                        outer.authHelper.setCallback(outer);
                        outer.authHelper.setSmsListener(outer);
                        outer.authHelper.registerSmsReceiver();
                    }
                    if (outer.reloadTimer == null) {
                        outer.reloadTimer = new PeriodicTimer();
                        outer.reloadTimer.setListener(outer);
                    }
                }
                break;
        }
    }
}
