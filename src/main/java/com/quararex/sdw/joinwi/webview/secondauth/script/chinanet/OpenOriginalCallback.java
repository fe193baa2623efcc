package com.quararex.sdw.joinwi.webview.secondauth.script.chinanet;

import android.webkit.JavascriptInterface;

import com.quararex.sdw.joinwi.webview.secondauth.AuthLogger;
import com.quararex.sdw.joinwi.webview.secondauth.script.JSCallback;
import com.quararex.sdw.joinwi.webview.secondauth.script.LogFileWriter;

final class OpenOriginalCallback implements JSCallback {

    final ChinaNetOpener owner;

    OpenOriginalCallback(ChinaNetOpener owner) {
        this.owner = owner;
    }

    /**
     * Logs the page first. If the page holds the getPswBtn marker and does not already contain the
     * override script, a copy with the script injected is queued and returned. Otherwise returns
     * null.
     */
    @JavascriptInterface
    public String update(final String html) {
        LogFileWriter logFileWriter = new LogFileWriter(owner.context);
        String content = "url--->" + owner.webView.getUrl() + "<===>" + html;
        logFileWriter.writeFile("openOriginal", content);
        AuthLogger logger = AuthLogger.getInstance(owner.context);
        logger.logInfo(ChinaNetOpener.TAG8,
                "OpenChinaNet original html--->start<---");
        String newHtml = null;
        // The do/while(false) lets break jump straight to the return with newHtml still null.
        do {
            if (html.indexOf("getPswBtn") == -1) {
                break;
            }
            owner.beginFirstLoad();
            logger = AuthLogger.getInstance(owner.context);
            logger.logInfo(ChinaNetOpener.TAG8,
                    "OpenChinaNet write first time load html--->start<---");
            logger = AuthLogger.getInstance(owner.context);
            logger.logInfo(ChinaNetOpener.TAG8,
                    "---11--->openOverrideHtmlBody#####" + owner.loginParams[0]);
            String body = owner.scriptUtil.callFunctionMultiparamGetString("openOverrideHtmlBody",
                    new String[] {
                        owner.loginParams[0]
                    });
            // Looking for the built script first stops a page that was already rewritten from
            // being injected and reloaded again.
            if (html.indexOf(body) > 0) {
                logger = AuthLogger.getInstance(owner.context);
                logger.logInfo(ChinaNetOpener.TAG8,
                        "already load OpenChinaNet html, don't load again...");
            } else {
                logger = AuthLogger.getInstance(owner.context);
                logger.logInfo(ChinaNetOpener.TAG8,
                        "----22-->openOverrideHtmlBody#####"
                                + owner.loginParams[0]);
                // Append the override script just before the closing html tag
                newHtml = html
                        .replace("</html>",
                                "<script type=\"text/javascript\">" + body
                                        + "</script></html>");
                // pendingHtml is set before the timer starts and the message is sent, so it is in
                // place before either acts.
                owner.pendingHtml = newHtml;
                owner.startReloadTimer();
                owner.handler.sendEmptyMessage(1);
            }
        } while (false);
        return newHtml;
    }
}
