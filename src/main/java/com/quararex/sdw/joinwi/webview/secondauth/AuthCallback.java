package com.quararex.sdw.joinwi.webview.secondauth;

/**
 * 二次认证过程中的回调
 */
public interface AuthCallback {
}
