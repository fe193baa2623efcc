/*
 * Runs on its own thread to check location and connectivity together. run starts a location
 * request and a manual ping, then parks the thread in a Looper. The two callbacks write their
 * outcomes into the manager's gpsOk and pingOk flags and count down the latch shared with
 * MatchBroadcastTask. The ping callback also quits the Looper so the thread can end.
 */
package com.quararex.sdw.joinwi.service;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.quararex.sdw.joinwi.service.connection.PingManager;
import com.quararex.sdw.joinwi.service.connection.PingStatusCallback;
import com.quararex.sdw.joinwi.wifi.util.LocationCallback;
import com.quararex.sdw.joinwi.wifi.util.LocationHelper;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.util.concurrent.CountDownLatch;

final class GpsPingTask implements PingStatusCallback, LocationCallback, Runnable {
	
	private LocationHelper locator;
	final WifiRefreshManager service;

	public GpsPingTask(WifiRefreshManager wifiScanner, CountDownLatch latchp, Context context) {
		service = wifiScanner;
		
		this.context = null;
		latch = latchp;
		this.context = context;
	}

	/**
	 * ping结果回调, 1 表示成功, 其余表示失败
	 */
	@Override
	public final void onPingStatus(int pingStatus) {
		// Only status 1 sets pingOk true and 2, 3 or 4 set it false. Any other value leaves the
		// earlier flag as it was, but still releases the latch and the Looper.
		switch(pingStatus){
		case 1:
			service.pingOk = true;
			break;
		case 2:
			service.pingOk = false;
			break;
		case 3:
			service.pingOk = false;
			break;
		case 4:
			service.pingOk = false;
			break;
		default:
			break;
		}
		LogUtils.info(TAG, "getPingStatus mPingOk = " + service.pingOk + "; result = "
				+ pingStatus);
		LogUtils.warn(TAG, "ping结束");
		latch.countDown();
		// Quitting here ends Looper.loop in run, so the thread lives exactly as long as the ping
		// is pending.
		looper.quit();
	}

	@Override
	public final void onLocationObtained(Location location) {
		
		// A non-null location sets gpsOk true. A null one sets it false only once the helper
		// reports no retries left (0 or below); otherwise gpsOk keeps its previous value. The
		// latch is counted down on every call either way.
		if(location != null 
				|| (location == null && locator.getRetryCount() <= 0)){
			if(location != null){
				service.gpsOk = true;
			}
			else{
				service.gpsOk = false;
			}
		}
		LogUtils.info(TAG, "getLocation mGpsOk = " + service.gpsOk);
		LogUtils.warn(TAG, "获取地理位置结束");
		latch.countDown();
	}
	
	@Override
	public final void run() {
		
		// 定位
		locator = new LocationHelper(service.context, this);
		// The retry count is reset before locating starts, because onLocationObtained reads it to
		// decide whether a null location is final.
		locator.resetRetryCount();
		locator.startLocating();
		// The thread gets a Looper, and Looper.loop then blocks it so callbacks queued on that
		// Looper can be dispatched, until the ping's result quits it.
		Looper.prepare();
		looper = Looper.myLooper();
		PingManager p = PingManager.getInstance("TaskGPSPing", service.context);
		// The listener is set before manualPing so the result reaches onPingStatus.
		p.setListener(this);
		p.manualPing();
		Looper.loop();
	}
	private static final String TAG = WifiRefreshManager.TAG;

	private CountDownLatch latch;
	private Looper looper;
	private Context context;

}
