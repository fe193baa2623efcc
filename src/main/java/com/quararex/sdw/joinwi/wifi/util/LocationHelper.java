package com.quararex.sdw.joinwi.wifi.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Polls the last known position every two seconds through LocationRetryTask. It stops on the first
 * fix or when retryCount runs out, and reports to the callback.
 */
public class LocationHelper {

	static final String TAG = LocationHelper.class.getSimpleName();
	LocationManager locationManager;
	Location lastLocation;
	String locationProvider;
	int retryCount;
	Context context;
	protected LocationCallback callback;

	private Timer locationTimer = null;
	private TimerTask locationTimerTask = null;
	
	boolean gpsClosedByApp = false;

	/**
	 * retryCount stays 0 here, so the first tick already hits the limit and, without a fix, calls
	 * back with null. Call resetRetryCount first to get two attempts.
	 */
	public LocationHelper(Context context, LocationCallback callback) {
		this.context = context;
		this.callback = callback;
		locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * type is not used. Only the retry count of 2 differs from the other constructor.
	 */
	public LocationHelper(Context context, LocationCallback callback, byte type) {
		this.context = context;
		this.callback = callback;
		locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
		retryCount = 2;
	}

	final void stopLocating() {
		LogUtils.info(TAG, "GetLocationTimer cancel.");
		boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		LogUtils.info(TAG, "closeGps isGpsEnabled = " + isGpsEnabled + "; mGpsClose = " + gpsClosedByApp);
		// Sent when GPS is on or this helper sent the GPS broadcast before. gpsClosedByApp is not
		// cleared here.
		if (isGpsEnabled || gpsClosedByApp) {
			openGpsSettings();
		}
		// Both are nulled so a later startLocating builds new ones, because a cancelled Timer
		// cannot be scheduled again.
		if (locationTimerTask != null) {
			locationTimerTask.cancel();
			locationTimerTask = null;
		}
		if (locationTimer != null) {
			locationTimer.cancel();
			locationTimer = null;
		}
	}

	/**
	 * 打开或关闭GPS功能
	 */
	final void openGpsSettings() {
		// Broadcast to the system settings widget provider. A CanceledException is only printed.
		final Intent intent = new Intent();
		intent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
		intent.addCategory("android.intent.category.ALTERNATIVE");
		intent.setData(Uri.parse("custom:3"));
		try {
			PendingIntent.getBroadcast(context, 0, intent, 0).send();
		} catch (PendingIntent.CanceledException e) {
			e.printStackTrace();
		}
	}

	public final void startLocating() {
		// Calling this again without stopLocating overwrites the fields, leaving the earlier timer
		// running with nothing to cancel it.
		locationTimer = new Timer();
		locationTimerTask = new LocationRetryTask(this);
		// 立即开始，每两秒获取一次位置信息
		locationTimer.schedule(locationTimerTask, 0, 2000);

	}
	
	/**
	 * Restores two attempts.
	 */
	public final void resetRetryCount() {
		retryCount = 2;
	}
	
	public final int getRetryCount() {
		return retryCount;
	}
}
