/*
 * Receives message 16, posted by the receiver when unknown access points are found, and starts the
 * concurrent GPS/ping check and match there; other messages are ignored.
 */
package com.quararex.sdw.joinwi.service;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler{
	final WifiRefreshManager service;

	RefreshHandler(WifiRefreshManager wifiScanner) {
		service = wifiScanner;
	}

	@Override
	public final void handleMessage(Message msg){
		switch (msg.what){ 
		case 16:
			// 开始GPS和PING的同步检测
			new ScanGpsPingMatchTask(service, service.context);
			break; 
		default:
			break;
		}
	}

}
