package com.quararex.sdw.joinwi.webview.secondauth.script.chinanet;

import android.webkit.JavascriptInterface;

import com.quararex.sdw.joinwi.webview.secondauth.script.JSCallback;
import com.quararex.sdw.joinwi.webview.secondauth.script.LogFileWriter;

final class SaveHtmlCallback implements JSCallback {

    final ChinaNetOpener owner;

    SaveHtmlCallback(final ChinaNetOpener owner) {
        this.owner = owner;
    }

    /**
     * Writes the current URL followed by the given page source to the "saveOtherhtml" log file.
     * Always returns null.
     */
    @JavascriptInterface
    public String saveSourceToCache(final String html) {
        LogFileWriter logFileWriter = new LogFileWriter(owner.context);
        String content = "url--->" + owner.webView.getUrl() + "<===>" + html;
        logFileWriter.writeFile("saveOtherhtml", content);
        return null;
    }
}
