package com.quararex.sdw.joinwi.webview.secondauth.script.captive;

import com.quararex.sdw.joinwi.webview.secondauth.WifiReporter;

public abstract class PortalScript extends WifiReporter {

    public abstract void start();

}
