/*
 * Started by the receiver on some internet-connected broadcasts. Once its Looper is ready it
 * builds a TaskScheduler from the manager's context and runs it synchronously on this thread.
 */
package com.quararex.sdw.joinwi.service;

import android.os.HandlerThread;

import com.quararex.sdw.joinwi.service.connection.TaskScheduler;

final class SaveResultThread extends HandlerThread {
	
	final WifiEventReceiver receiver;

	SaveResultThread(WifiEventReceiver wifiEventReceiver, String name) {
		super(name);
		receiver = wifiEventReceiver;
	}

	@Override
	protected final void onLooperPrepared() {
		// Save auto connected result
		TaskScheduler scheduler = new TaskScheduler(receiver.service.context);
		scheduler.run();
	}
}
