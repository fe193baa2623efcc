package com.quararex.sdw.joinwi.webview.secondauth.script.chinanet2;

public interface TimeoutListener {
	public void onTimeout();
}
