package com.quararex.sdw.joinwi.webview.secondauth;

/**
 * Called by PeriodicTimer once every period until the timer is cancelled.
 */
public interface TickListener {
	public void onTick();
}
