package com.quararex.sdw.joinwi.wifi.util;

import com.baidu.mapapi.GeoPoint;
import com.quararex.sdw.joinwi.bin.LocationInfo;
import com.quararex.sdw.joinwi.bin.XAccessPoint;

/**
 * 应用全局配置类。
 */
public final class AppSettings {
	/**
	 * Process-wide state in plain static fields. Every value starts from these defaults each time
	 * the process starts, because nothing here is persisted.
	 */
	public static int retryCount = 0;
	public static int sendCount = 0;
	/** 当前是否正在上传数据。 */
	public static boolean uploadInProgress = false;

	// key
	public static String KEY_NET_FLOW_STATISTICS = "netFlowStatistics";
	/**
	 * Preference keys. They are not final, so reassigning one changes which stored value is read,
	 * e.g. by LocationRetryTask.
	 */
	public static String KEY_WEBVIEW_SHOW_PINCH_ZOOM = "webviewShowPinchZoom";
	public static String KEY_WEBVIEW_SAVE_HISTORY = "webviewSaveHistory";
	public static String KEY_OPEN_OR_CLOSE_GPS = "openOrCloseGps";

	public static boolean uploadFailed = false;
	public static boolean firstRun = true;

	public static String NO_VALUE = "-";

	// ====状态============================================================
	public static int versionCode = 0;

	public static boolean keepAliveEnabled = false;
	// 调试是否打开
	public static boolean debugEnabled = false;
	// 是否仅使用移动网络
	public static boolean mobileNetworkOnly = false;
	// 自动上传是否打开
	public static boolean autoUpload = true;
	// debug log upload
	public static boolean debugUpload = false;
	// 定位是否打开
	public static boolean locationEnabled = true;
	// wifi扫描是否打开
	public static boolean wifiScanEnabled = false;
	// 基站扫描是否打开
	public static boolean cellScanEnabled = true;
	// 首选网络
	public static int preferredNetworkType = -1;
	// 当前网络
	public static int currentNetworkType = -1;

	// ==========ap==================================================
	public static XAccessPoint currentAccessPoint;
	/**
	 * Starts as an empty string, unlike the other string fields, so it can be compared before any
	 * SSID is stored.
	 */
	public static String lastSsid = "";
	public static XAccessPoint lastAccessPoint;

	// ==========Location==================================================
	public static LocationInfo currentLocationInfo;

	// ======session===================================================
	public static String userId;
	/**
	 * Null until set elsewhere.
	 */
	public static String sessionId;
	public static String token;

	// ==========serverinfo==================================================
	public static String serverAddress;

	// ==========本机信息==================================================
	public static String appVersion;
	public static String deviceId;

	// ==========本机==================================================
	public static GeoPoint lastGeoPoint;
	public static GeoPoint currentGeoPoint;
	public static boolean wifiConnected = false;
	public static boolean gpsOpened = false;
	public static int lastErrorCode = 0;
	public static String province;
	public static String city;
	public static String address;

}
