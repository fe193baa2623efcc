/*
 * Turns ping outcome codes into notifications. For message codes 1 to 4, handleMessage passes the
 * same code to the shared PingManager's listener when one is set. It then stores a new Intent,
 * whose action names the outcome, in the manager's intent field, broadcasts it through the
 * manager's context, and logs the action prefixed with the manager's label. Any other code is
 * ignored.
 */
package com.quararex.sdw.joinwi.service.connection;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.quararex.sdw.joinwi.wifi.util.LogUtils;

final class ConnectionStateHandler extends Handler {
	/**
	 * Every case reads this manager's listener, context and label, and overwrites its intent
	 * field.
	 */
	private final PingManager service;

	ConnectionStateHandler(PingManager pingmanager) {
		service = pingmanager;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1: // '\001'
			// The listener is optional; the broadcast and the log happen whether or not one is
			// registered.
			if (service.listener != null)
				service.listener.onPingStatus(1);
			service.intent = new Intent(
					"COM.SERVICE.ACTION.CONNECTED_INTERNET");
			service.context.sendBroadcast(service.intent);
			LogUtils.info(
					PingManager.TAG,
					(new StringBuilder(String.valueOf(service.label)))
							.append(".handlerMessage = COM.SERVICE.ACTION.CONNECTED_INTERNET")
							.toString());
			break;

		case 2: // '\002'
			if (service.listener != null)
				service.listener.onPingStatus(2);
			service.intent = new Intent(
					"COM.SERVICE.ACTION.UNCONNECTED_INTERNET");
			service.context.sendBroadcast(service.intent);
			LogUtils.info(
					PingManager.TAG,
					(new StringBuilder(String.valueOf(service.label)))
							.append(".handlerMessage = COM.SERVICE.ACTION.UNCONNECTED_INTERNET")
							.toString());
			break;

		case 3: // '\003'
			if (service.listener != null)
				service.listener.onPingStatus(3);
			service.intent = new Intent(
					"COM.SERVICE.ACTION.CONNECT_TIMEOUT");
			service.context.sendBroadcast(service.intent);
			LogUtils.info(
					PingManager.TAG,
					(new StringBuilder(String.valueOf(service.label)))
							.append(".handlerMessage = COM.SERVICE.ACTION.CONNECT_TIMEOUT")
							.toString());
			break;

		case 4: // '\004'
			if (service.listener != null)
				service.listener.onPingStatus(4);
			service.intent = new Intent(
					"COM.SERVICE.ACTION.NOTCONNECT_WIFI");
			service.context.sendBroadcast(service.intent);
			LogUtils.info(
					PingManager.TAG,
					(new StringBuilder(String.valueOf(service.label)))
							.append(".handlerMessage = COM.SERVICE.ACTION.NOTCONNECT_WIFI")
							.toString());
			break;
		}
	}
}
