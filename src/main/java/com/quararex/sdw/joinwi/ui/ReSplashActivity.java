/*
 * Runs the startup screen and picks a way online before a ping check. onCreate loads saved
 * preferences into AppSettings, fetches the connectivity and wifi managers, and starts locating.
 * onLocationObtained weighs airplane mode, wifi state, mobile data, SIM and SDK level, then posts
 * a retry message, switches mobile data on and polls it, or starts a NetworkPinger. The pinger
 * reports to onResult: status 1 syncs province and whitelist data, and any other status after a
 * wifi-based ping falls back to mobile data once. The flags openedWifi, closedGprs3G and
 * wifiPingOkState carry these decisions between the callbacks.
 */
package com.quararex.sdw.joinwi.ui;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.service.SdkVersion;
import com.quararex.sdw.joinwi.service.connection.NetworkPinger;
import com.quararex.sdw.joinwi.service.connection.PingCallback;
import com.quararex.sdw.joinwi.service.connection.WifiMatchManager;
import com.quararex.sdw.joinwi.wifi.util.AppSettings;
import com.quararex.sdw.joinwi.wifi.util.LocationCallback;
import com.quararex.sdw.joinwi.wifi.util.LocationHelper;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.PhoneUtils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;
import com.quararex.sdw.joinwi.wifi.util.SharedPreferencesUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class ReSplashActivity extends Activity implements PingCallback, LocationCallback {

	static final String TAG = ReSplashActivity.class.getSimpleName();
	/**
	 * 启动提示文本控件
	 */
	private TextView tipsView;
	/**
	 * Both managers are fetched in onCreate, and the helpers and callbacks below depend on them.
	 */
	ConnectivityManager cmgr = null;
	WifiManager wmgr = null;

	/**
	 * 定位帮助类*
	 */
	private LocationHelper locationProvider = null;

	/**
	 * 是否已打开移动网标识*
	 */
	private boolean mobileDataOn = false;

	/**
	 * 是否需要重新打开wifi标识*
	 */
	boolean openedWifi = false;

	/**
	 * 是否需要关闭3g/gprs标识*
	 */
	boolean closedGprs3G = false;

	/**
	 * 网络检测*
	 */
	private NetworkPinger pingChecker = null;

	/**
	 * 手机SDK版本*
	 */
	private int sdkVersion = 0;

	/**
	 * 网络连接状态:0-未连接，1-连接*
	 */
	private int wifiPingOkState = 0;
	
	/**
	 * Receives the retry message 4097 that sendRetryMessage posts.
	 */
	private Handler handler = new SplashHandler(this);
	
	/**
	 * This timer and its task are created together in scheduleMobileDataCheck and cleared together
	 * in cancelTimers.
	 */
	private Timer pingTimer;

    private TimerTask pingTimerTask;

	/**
	 * Turns wifi on when this activity switched it off earlier, or when wifi is neither enabled
	 * nor enabling. Because && binds tighter than ||, openedWifi alone is enough. Example:
	 * openedWifi false with state ENABLED skips the call. The enable result is saved under
	 * setWifiEnabledReturn.
	 */
	void reOpenWifi() {
		int wifiState = wmgr.getWifiState();
		LogUtils.info(TAG, "reOpenWifi mIsOpenWifi = " + openedWifi + "; wifiState = " + wifiState);
		if (openedWifi || wmgr.getWifiState() != WifiManager.WIFI_STATE_ENABLED
				&& wmgr.getWifiState() != WifiManager.WIFI_STATE_ENABLING) {
			LogUtils.info(TAG, "setWifiEnabled-->true");
			boolean enabledResult = wmgr.setWifiEnabled(true);
			LogUtils.info(TAG, "setWifiEnabled return = " + enabledResult);
			SharedPreferencesUtil.saveBoolean(this, "setWifiEnabledReturn", enabledResult);
		}
	}

	/**
	 * Reads the mobile-data flag by reflection, through the manager's private mService field and
	 * its getMobileDataEnabled method. Each caught reflection failure is printed and leaves the
	 * result false. onLocationObtained uses it only at SDK 8.
	 */
	private static boolean isMobileDataEnabled(Context context) {
		boolean mMobileDataEnabled = false;
		try {
			ConnectivityManager con = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			Class<?> cma = Class.forName(con.getClass().getName());
			Field field = cma.getDeclaredField("mService");
			field.setAccessible(true);
			Object iConnectivityManager = field.get(con);
			Class<?> icm = Class.forName(iConnectivityManager.getClass()
					.getName());
			Method method = icm.getDeclaredMethod("getMobileDataEnabled");
			method.setAccessible(true);
			mMobileDataEnabled = (Boolean) method
					.invoke(iConnectivityManager);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return mMobileDataEnabled;
	}
	
	/**
	 * Switches mobile data through the manager's hidden setMobileDataEnabled. Where the platform
	 * lacks it, the failure is logged and nothing changes.
	 */
	private static void setMobileDataEnabled(ConnectivityManager con, boolean enabled) {
		try {
			Method method = con.getClass().getMethod("setMobileDataEnabled", boolean.class);
			method.invoke(con, enabled);
		} catch (Exception e) {
			LogUtils.warn(TAG, "setMobileDataEnabled unavailable: " + e);
		}
	}

	/**
	 * Creates a fresh NetworkPinger with this activity as both context and callback, so its status
	 * arrives in onResult.
	 */
	final void startPingCheck() {
        pingChecker = new NetworkPinger(this, this);
        pingChecker.start();
    }

	/**
	 * Undoes only a mobile-data switch-on that this activity made. The flag is cleared after
	 * switching data off, so repeat calls do nothing.
	 */
	void disableMobileData() {
		LogUtils.info(TAG, "disableMobileData mIsCloseGprs3G : " + closedGprs3G);
		if (closedGprs3G) {
			setMobileDataEnabled(cmgr, false);
			closedGprs3G = false;
		}
	}
	
	/**
	 * Schedules MobileDataStatusTask once after 2000 ms, then checks at once. If mobile data
	 * already reads enabled, the pending task is cancelled and the ping starts immediately.
	 */
	private void scheduleMobileDataCheck() {
    	
    	pingTimer = new Timer();
        pingTimerTask = new MobileDataStatusTask(this);
        pingTimer.schedule(pingTimerTask, 2000);
        
    	LogUtils.info(TAG, "getMobileDataStatus start");
    	if(cmgr.getMobileDataEnabled()){
    		LogUtils.info(TAG, "getMobileDataStatus run getPingStatusTimer()");
    		
    		cancelTimers();
    		startPingCheck();
    	}
    }
	
	/**
	 * Null-checked and repeatable: both fields are nulled, so a second call does nothing.
	 */
	final void cancelTimers() {
        
        if (pingTimerTask != null) {
        	pingTimerTask.cancel();
        	pingTimerTask = null;
        }
        if (pingTimer != null) {
        	pingTimer.cancel();
        	pingTimer = null;
        }
    }
	
	final void sendRetryMessage() {
		handler.sendEmptyMessage(4097);
    }

	/**
	 * Handles the NetworkPinger status. Status 1 runs the data sync and then still reaches the
	 * retry message at the end. Any other status after a connected-wifi ping (wifiPingOkState 1)
	 * tries mobile data using the same rules as onLocationObtained and returns. Otherwise only the
	 * retry message is sent.
	 */
	@Override
	public final void onResult(int pingStatus) {
		LogUtils.info(TAG, "pingStatus = " + pingStatus);
		boolean needRetry = false;
		boolean needPing = false;
		
		if (pingStatus == 1) {
			LogUtils.info(TAG, "startDownload");
			long t = System.currentTimeMillis();
			WifiMatchManager matchManager = new WifiMatchManager(this);
			
			LogUtils.info(TAG, "Constants.latitude = " + SettingsManager.getLatitude(this)
					+ "; Constants.longitude = " + SettingsManager.getLongitude(this));
            // Province sync is skipped when either stored coordinate equals 0.
            if (SettingsManager.getLongitude(this) != 0 && SettingsManager.getLatitude(this) != 0) {
                matchManager.syncProvince(SettingsManager.getLongitude(this), SettingsManager.getLatitude(this));
            }
            
            // The whitelist is downloaded only when the stored update time equals this exact
            // constant; any other value skips it.
            if (matchManager.getUpdateTime() == 1344565610909L) {
                LogUtils.info(TAG, "downloadTask.getWhiteListLastUpdateTime():" + matchManager.getUpdateTime());
                LogUtils.info(TAG, "发起白名单下载");
                matchManager.syncWhiteList();
            }
            
            LogUtils.info(TAG, "download cost:" + (System.currentTimeMillis() - t));
		}else{
			LogUtils.info(TAG, "pingStatus mWifiPingOkState = " + wifiPingOkState);
			
			if (wifiPingOkState == 1) {
				// Above SDK 8 with data off, a SIM leads to enabling mobile data and disabling
				// wifi, and both flags are set so disableMobileData and reOpenWifi can undo this;
				// with no SIM, it retries. SDK 8 or below with data off also retries. If data is
				// already on, wifi is disabled and the ping goes over mobile.
				if (!mobileDataOn && sdkVersion > 8) {
	                if (PhoneUtils.hasSim(this)) {
	                	closedGprs3G = true;

	                	setMobileDataEnabled(cmgr, true);
	                	wmgr.setWifiEnabled(false);
	                    openedWifi = true;
	                } else {
	                	needRetry = true;
	                }

	            } else if (!mobileDataOn && sdkVersion <= 8) {
	            	needRetry = true;
	            } else if (mobileDataOn) {
	            	wmgr.setWifiEnabled(false);
	                openedWifi = true;
	                needPing = true;
	            }
				
				// Reset before acting, so a second failed ping skips this fallback and reaches the
				// plain retry at the end.
				wifiPingOkState = 0;
				LogUtils.info(TAG, "pingStatus mIsCloseGprs3G = " + closedGprs3G
						+ "; startSign = " + needRetry
						+ "; pingSign = " + needPing);
				
				// Only one follow-up runs, in this order of priority: poll mobile data, retry,
				// then ping.
				if (closedGprs3G) {
					scheduleMobileDataCheck();
                    return;
                }
                if (needRetry) {
                	sendRetryMessage();
                    return;
                }
                if (needPing) {
                	startPingCheck();
                }
                return;
			}
		}
		
		sendRetryMessage();
	}

	/**
	 * Acts once a location arrives, or once LocationHelper's retry count is 0 or less without one.
	 * A null location with retries left does nothing here.
	 */
	@Override
	public final void onLocationObtained(Location location) {

		boolean needRetry = false, needPing = false;

		LogUtils.info(TAG, "getLocation RetryCount()  = "
				+ locationProvider.getRetryCount());

		if ((location != null)
				|| (location == null && (locationProvider.getRetryCount() <= 0))) {

			if(location != null){
				LogUtils.warn(TAG, "getLocation 经度：" + location.getLongitude() + " 纬度： " + location.getLatitude());
			}
			
			// sdk版本是否大于8
			if (sdkVersion > 8) {
				// 查看是否打开移动数据
				mobileDataOn = cmgr.getMobileDataEnabled();
			} else if (sdkVersion == 8) {
				// Only SDK 8 exactly uses the reflective read; below 8, mobileDataOn keeps its
				// earlier value.
				mobileDataOn = isMobileDataEnabled(this);
			}
			
			LogUtils.info(TAG, "mMobileState = " + mobileDataOn);

			// 查看是否打开了飞行模式
			boolean isAirPlaneModeOn = Settings.System.getInt(
					getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;
			LogUtils.info(TAG, "isAirPlaneModeOn = " + isAirPlaneModeOn);

			// Airplane mode skips every network change and goes straight to the retry message.
			if (isAirPlaneModeOn) {
				sendRetryMessage();
				return;
			}

			// wifi已开启或正在开启
			if (wmgr.getWifiState() == WifiManager.WIFI_STATE_ENABLED
					|| wmgr.getWifiState() == WifiManager.WIFI_STATE_ENABLING) {

				// A non-empty SSID counts as connected. wifiPingOkState becomes 1, so a failed
				// ping lets onResult fall back to mobile data.
				WifiInfo info = wmgr.getConnectionInfo();
				if (info != null && !TextUtils.isEmpty(info.getSSID())) {

					LogUtils.info(TAG, "have one wifi ap connected.");

					wifiPingOkState = 1;
					needPing = true;
				} else {
					
					LogUtils.info(TAG, "no any wifi ap connected.");

					// 是否已打开数据移动且SDK版本大于8
					if (!mobileDataOn && sdkVersion > 8) {
						// Wifi is on but not associated: this uses the same choices as the
						// fallback in onResult.
						if (PhoneUtils.hasSim(this)) {

							closedGprs3G = true;
							setMobileDataEnabled(cmgr, true);
							wmgr.setWifiEnabled(false);
							openedWifi = true;
						} else {
							needRetry = true;
						}
					} else if (!mobileDataOn && sdkVersion <= 8) {
						needRetry = true;
					} else if (mobileDataOn) {
						wmgr.setWifiEnabled(false);
						openedWifi = true;
						needPing = true;
					}
				}
			}
			// wifi已关闭、正在关闭或状态未知
			else if (wmgr.getWifiState() == WifiManager.WIFI_STATE_DISABLED
					|| wmgr.getWifiState() == WifiManager.WIFI_STATE_DISABLING
					|| wmgr.getWifiState() == WifiManager.WIFI_STATE_UNKNOWN) {
				// Wifi is off or unknown, and it is left that way. With a SIM above SDK 8, only
				// mobile data is switched on; if data is already on, the ping starts directly.
				if (!mobileDataOn && sdkVersion <= 8) {
					needRetry = true;
				} else if (!mobileDataOn && sdkVersion > 8) {
					if (PhoneUtils.hasSim(this)) {
						closedGprs3G = true;
						setMobileDataEnabled(cmgr, true);
					} else {
						needRetry = true;
					}
				} else {
					if (mobileDataOn) {
						needPing = true;
					} else {
						needRetry = true;
					}
				}
			}
			
			LogUtils.info(TAG, "isGetPing0rMobileDataStatus mIsCloseGprs3G = "
					+ closedGprs3G + "; mIsOpenWifi = " + openedWifi
					+ "; mMobileState = " + mobileDataOn + "; mWifiState = "
					+ wmgr.getWifiState() + "; startSign = " + needRetry
					+ "; pingSign = " + needPing + "; haveSIMCard() = "
					+ PhoneUtils.hasSim(this));

			// closedGprs3G takes priority over the other two flags, so a mobile-data switch-on
			// leads to the delayed check rather than an immediate ping.
			if (closedGprs3G) {
				scheduleMobileDataCheck();
			} else if (needRetry) {
				sendRetryMessage();
			} else if (needPing) {
				startPingCheck();
			}
		}
	}
	
	/**
	 * Copies the saved options into AppSettings, passing the defaults shown, before fetching the
	 * managers and starting location. The location callback drives everything after this.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.info(TAG, "onCreate");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);

		tipsView = (TextView) findViewById(R.id.txtTips);
		tipsView.setText("正在启动,请稍候...");
		
		new SettingsManager(this, "ReSplashActivity");
        
		LogUtils.info(TAG, "Constants.IMEI = " + SettingsManager.getImei(this));
		
		SharedPreferencesUtil.getString(this, "mobile", "");
		
		AppSettings.cellScanEnabled = SharedPreferencesUtil.getBoolean(
				this, "isNotifyNetwork", true);
		AppSettings.uploadInProgress = SharedPreferencesUtil.getBoolean(
				this, "isAutoSearch", true);
		AppSettings.lastErrorCode = SharedPreferencesUtil.getInt(this,
				"searchTime");
		AppSettings.retryCount = SharedPreferencesUtil.getInt(this,
				"nodataclosewifi");
		AppSettings.autoUpload = SharedPreferencesUtil.getBoolean(this,
				"autoconnect", true);
		AppSettings.sendCount = SharedPreferencesUtil.getInt(this,
				"autodisconnect");
		AppSettings.locationEnabled = SharedPreferencesUtil.getBoolean(this,
				"wifihistory", true);
		AppSettings.keepAliveEnabled = SharedPreferencesUtil.getBoolean(this,
				"nitificationicon", false);
		AppSettings.debugEnabled = SharedPreferencesUtil.getBoolean(this,
				"notificationvoice", true);
		AppSettings.gpsOpened = SharedPreferencesUtil.getBoolean(this,
				AppSettings.KEY_NET_FLOW_STATISTICS, false);
		AppSettings.uploadFailed = SharedPreferencesUtil.getBoolean(this,
				AppSettings.KEY_WEBVIEW_SHOW_PINCH_ZOOM, false);
		AppSettings.firstRun = SharedPreferencesUtil.getBoolean(this,
				AppSettings.KEY_WEBVIEW_SAVE_HISTORY, true);

		// If android.net.TrafficStats cannot be loaded, AppSettings.wifiConnected is set to false;
		// otherwise it is left unchanged.
		try {
			Class.forName("android.net.TrafficStats");
		} catch (ClassNotFoundException e) {
			AppSettings.wifiConnected = false;
		}

		// 获取网络管理器
		cmgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// 获取wifi管理器
		wmgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);

		// 启动定位
		locationProvider = new LocationHelper(this, this, (byte) 0);
		locationProvider.startLocating();

		// 获取SDK版本号
		sdkVersion = SdkVersion.SDK_INT;
		LogUtils.info(TAG, "SDK Version = " + sdkVersion);
	
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		// Cancels any pending delayed mobile-data check, so the timer cannot fire after the
		// activity is destroyed.
		cancelTimers();
		LogUtils.info(TAG, "onDestroy");
	}

	@Override
	protected void onPause() {

		super.onPause();

		LogUtils.info(TAG, "onPause");
		
	}

	@Override
	protected void onRestart() {

		super.onRestart();

		LogUtils.info(TAG, "onRestart");
	}

	@Override
	protected void onResume() {

		super.onResume();
		LogUtils.info(TAG, "onResume");
	}

	@Override
	protected void onStart() {

		super.onStart();
		LogUtils.info(TAG, "onStart");
	}

	@Override
	protected void onStop() {

		super.onStop();

		LogUtils.info(TAG, "onStop");

	}
}
