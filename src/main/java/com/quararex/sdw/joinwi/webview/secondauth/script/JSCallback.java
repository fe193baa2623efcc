package com.quararex.sdw.joinwi.webview.secondauth.script;

public interface JSCallback {
}
