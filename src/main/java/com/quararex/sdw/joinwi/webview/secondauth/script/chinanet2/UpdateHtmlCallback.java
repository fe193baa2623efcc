package com.quararex.sdw.joinwi.webview.secondauth.script.chinanet2;

import android.webkit.JavascriptInterface;

import com.quararex.sdw.joinwi.webview.secondauth.script.JSCallback;
import com.quararex.sdw.joinwi.webview.secondauth.script.LogFileWriter;
import com.quararex.sdw.joinwi.webview.secondauth.AuthLogger;

final class UpdateHtmlCallback implements JSCallback {

    final OpenChinaNetScript outer;

    UpdateHtmlCallback(OpenChinaNetScript outer) {
        this.outer = outer;
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public String update(String who, String html) {
        String result = null;

        new LogFileWriter(outer.context).writeFile("openOriginal", "url--->" + outer.webView.getUrl() + "<===>" + html);
        AuthLogger.getInstance(outer.context).logInfo(OpenChinaNetScript.TAG9, who + ".OpenChinaNet original html--->start<---");
        int openVerify = html.indexOf(outer.scriptUtil.callFunctionGetString("verifyOpenPage"));
        if (openVerify != -1) {
            outer.saveMode = true;
            AuthLogger.getInstance(outer.context).logInfo(
                    OpenChinaNetScript.TAG9, who + ".OpenChinaNet write first time load html--->start<---");
            AuthLogger.getInstance(outer.context).logInfo(
                    OpenChinaNetScript.TAG9, who + ".---11--->openOverrideHtmlBody#####" + outer.loginParams[0]);

            String socketScript = outer.scriptUtil.callFunctionMultiparamGetString("openOverrideHtmlBody", new String[]{outer.loginParams[0]});
            if (html.indexOf(socketScript) > 0) {
                AuthLogger.getInstance(outer.context).logInfo(
                        OpenChinaNetScript.TAG9, who + ".already load OpenChinaNet html, don't load again...");
            } else {
                AuthLogger.getInstance(outer.context).logInfo(
                        OpenChinaNetScript.TAG9, who + ".----22-->openOverrideHtmlBody#####" + outer.loginParams[0]);
                result = html.replace("</html>", "<script type=\"text/javascript\">" + socketScript + "</script></html>");
                outer.pendingHtml = result;
                outer.needReload = true;
                outer.handler.sendEmptyMessage(1);
            }
        }

        return result;

    }

}
