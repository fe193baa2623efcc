/*
 * Callback that receives the raw SMS broadcast intent forwarded by SmsReceiver.
 */
package com.quararex.sdw.joinwi.webview.secondauth;

import android.content.Intent;

/**
 * 短信监听器
 */
public interface SmsListener {
	public void onSmsReceived(Intent intent);
}
