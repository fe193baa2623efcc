/*
 * Runs when the opener's timeout timer ticks. It reports code 1000004 and resets the opener only
 * if smsFailed is still false, and it sets the flag so that neither this nor onTick reports again.
 */
package com.quararex.sdw.joinwi.webview.secondauth.script.chinanet;

import com.quararex.sdw.joinwi.webview.secondauth.TickListener;
import com.quararex.sdw.joinwi.webview.secondauth.exception.AuthException;

final class TimeoutListener implements TickListener {
	
	final ChinaNetOpener owner; 
	
	TimeoutListener(ChinaNetOpener openner) {
		this.owner = openner;
	}
	
	@Override
	public final void onTick() {
		if (!this.owner.smsFailed) {
			this.owner.errorListener.onError("1000004##开通超时.");
			
			this.owner.smsFailed = true;
			try {
				this.owner.reset();
			} catch (AuthException e) {
				e.printStackTrace();
			}
		}
	}
	
}
