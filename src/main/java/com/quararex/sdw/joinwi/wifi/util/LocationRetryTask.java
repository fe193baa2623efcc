package com.quararex.sdw.joinwi.wifi.util;

import android.location.LocationManager;

import com.quararex.sdw.joinwi.service.SdkVersion;

import java.util.TimerTask;

/**
 * One polling tick on the Timer thread. It reads a cached fix, may send the GPS broadcast, and
 * ends the session on a fix or when retries run out.
 */
final class LocationRetryTask extends TimerTask {

	final LocationHelper locationHelper;

	LocationRetryTask(LocationHelper locationHelper) {
		super();
		this.locationHelper = locationHelper;
	}

	@Override
	public final void run() {
		LogUtils.info(LocationHelper.TAG, "task mRetryCount = " + locationHelper.retryCount + "; mGpsClose = " + locationHelper.gpsClosedByApp);
		boolean isGpsEnabled = locationHelper.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean isNetWorkEnabled = locationHelper.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		LogUtils.info(LocationHelper.TAG, "task isGpsEnabled = " + isGpsEnabled + "; isNetWorkEnabled = " + isNetWorkEnabled);
		boolean gpsOpenChecked = false;
		locationHelper.lastLocation = null;
		// When the preference was never stored, it defaults to off on SDK 15 and to on elsewhere.
		if(SdkVersion.SDK_INT == 15) {
			gpsOpenChecked = SharedPreferencesUtil.getBoolean(locationHelper.context, AppSettings.KEY_OPEN_OR_CLOSE_GPS, false);
		} else {
			gpsOpenChecked = SharedPreferencesUtil.getBoolean(locationHelper.context, AppSettings.KEY_OPEN_OR_CLOSE_GPS, true);
		}
		LogUtils.info(LocationHelper.TAG, "openGpsChecked = " + gpsOpenChecked);
		// The broadcast is sent at most once per helper, only when the preference allows it, no
		// provider is enabled and gpsClosedByApp is still false.
		if (gpsOpenChecked && !isGpsEnabled && !isNetWorkEnabled && !locationHelper.gpsClosedByApp) {
			// 试图打开GPS.
			LogUtils.info(LocationHelper.TAG, "open gps here one");
			locationHelper.openGpsSettings();
			locationHelper.gpsClosedByApp = true;
		} else if (isGpsEnabled && !isNetWorkEnabled) {
			//从GPS读存储的位置
			locationHelper.lastLocation = locationHelper.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			locationHelper.locationProvider = LocationManager.GPS_PROVIDER;
		} else if (!isGpsEnabled && isNetWorkEnabled) {
			//从网络中读存储的位置
			locationHelper.lastLocation = locationHelper.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			locationHelper.locationProvider = LocationManager.NETWORK_PROVIDER;
		} else if (isGpsEnabled && isNetWorkEnabled) {
			//优先从GPS中获得上次保存的位置
			locationHelper.lastLocation = locationHelper.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			// getLastKnownLocation returns a cached fix that may be null or old. No fresh updates
			// are requested. With both providers on, GPS wins and network is the fallback.
			if (locationHelper.lastLocation != null) {
				locationHelper.locationProvider = LocationManager.GPS_PROVIDER;
			} else { //GPS中没找到上次记录的位置
				//从网络中读存储的位置
				locationHelper.lastLocation = locationHelper.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				locationHelper.locationProvider = LocationManager.NETWORK_PROVIDER;
			}
		}
		
		// Second chance to send the broadcast: network is enabled but gave no cached fix.
		if (gpsOpenChecked && !isGpsEnabled && isNetWorkEnabled && locationHelper.lastLocation == null && !locationHelper.gpsClosedByApp) {
			LogUtils.info(LocationHelper.TAG, "open gps here two");
			locationHelper.openGpsSettings();
			locationHelper.gpsClosedByApp = true;
		}
		
		// Decremented every tick, fix or not. With 2, a session gets two ticks about two seconds
		// apart.
		locationHelper.retryCount--;
		// The timer is cancelled before the callback, so the callback runs once, on the Timer
		// thread, not the main thread.
		if (locationHelper.lastLocation != null) {
			locationHelper.stopLocating();
			LogUtils.warn(LocationHelper.TAG, "task latitude = " + locationHelper.lastLocation.getLatitude() + "; longitude = " + locationHelper.lastLocation.getLongitude());
			SettingsManager.setLongitude(locationHelper.context, locationHelper.lastLocation.getLongitude());
			SettingsManager.setLatitude(locationHelper.context, locationHelper.lastLocation.getLatitude());
			locationHelper.callback.onLocationObtained(locationHelper.lastLocation);
		}
		// Only a null result is reported here. A fix was already reported above.
		if (locationHelper.retryCount <= 0) {
			if (locationHelper.lastLocation == null) {
				LogUtils.info(LocationHelper.TAG, "mRetryCount = " + locationHelper.retryCount + "; mLocation is null.");
				locationHelper.stopLocating();
				locationHelper.callback.onLocationObtained(locationHelper.lastLocation);
			}
		}
	}
}
