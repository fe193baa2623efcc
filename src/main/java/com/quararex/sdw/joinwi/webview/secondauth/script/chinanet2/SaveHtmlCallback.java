package com.quararex.sdw.joinwi.webview.secondauth.script.chinanet2;

import android.webkit.JavascriptInterface;

import com.quararex.sdw.joinwi.webview.secondauth.script.JSCallback;
import com.quararex.sdw.joinwi.webview.secondauth.script.LogFileWriter;

final class SaveHtmlCallback implements JSCallback {

    final OpenChinaNetScript outer;

    SaveHtmlCallback(OpenChinaNetScript outer) {
        this.outer = outer;
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public String saveSourceToCache(String html) {
        new LogFileWriter(outer.context).writeFile("saveOtherhtml", "url--->" + outer.webView.getUrl() + "<===>" + html);
        return null;
    }

}
