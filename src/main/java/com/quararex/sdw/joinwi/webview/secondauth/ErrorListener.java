package com.quararex.sdw.joinwi.webview.secondauth;

/**
 * Receives a script's result as "code##message": 200 success, 1000001 progress, 1000002 manual
 * login, 1000003 error, 1000004 timeout, 1000005 and 1000007 failed disconnect.
 */
public interface ErrorListener {
	public void onError(String result);
}
