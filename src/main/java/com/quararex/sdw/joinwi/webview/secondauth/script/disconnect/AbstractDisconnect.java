/*
 * Declares startDisconnect, which each WifiReporter-based log-out subclass implements.
 */
package com.quararex.sdw.joinwi.webview.secondauth.script.disconnect;

import com.quararex.sdw.joinwi.webview.secondauth.WifiReporter;

public abstract class AbstractDisconnect extends WifiReporter {
	public abstract void startDisconnect();
}
