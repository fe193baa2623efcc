package com.quararex.sdw.joinwi.webview.secondauth;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.webkit.WebView;

import com.quararex.sdw.joinwi.bin.ScriptConfig;
import com.quararex.sdw.joinwi.bin.WifiStats;
import com.quararex.sdw.joinwi.bin.XAccessPoint2;
import com.quararex.sdw.joinwi.cache.CompressDao;
import com.quararex.sdw.joinwi.cache.ScriptResultDao;
import com.quararex.sdw.joinwi.cache.WhiteListDao;
import com.quararex.sdw.joinwi.webview.secondauth.exception.AuthException;
import com.quararex.sdw.joinwi.webview.secondauth.script.LuaScriptRunner;
import com.quararex.sdw.joinwi.wifi.util.FileUtils;
import com.quararex.sdw.joinwi.wifi.util.Md5Utils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

/**
 * Base of the carrier scripts. ScriptWebManager or AuthWebManager fills the fields before the
 * script starts; the script reports its result codes through errorListener and records each
 * log-in or log-out result (reportscriptresult table) and each saved page folder (compress
 * table) for upload.
 */
public abstract class WifiReporter {

	private static final String tag = WifiReporter.class.getSimpleName();

	public Context context;
	public WebView webView;
	/** The carrier's Lua script, loaded from scriptFileName. */
	public LuaScriptRunner scriptUtil;
	public ErrorListener errorListener;
	/** Phone number and password. */
	public String[] loginParams;
	public String scriptFileName;
	/** CMCC, ChinaNet or ChinaUnicom. */
	public String templateName;

	/**
	 * Stops the page being loaded; subclasses also release their timers and receivers.
	 */
	public void reset() throws AuthException {
		if (webView != null) {
			webView.stopLoading();
		}
	}

	/**
	 * Records one result: phase 20 is log-in, 30 is log-out; result 1 is success, 2 failure.
	 * A null manager is fetched from the context.
	 */
	public final void reportWifiInfo(String ssid, int phase, int result, WifiManager wifiManager) {
		WifiInfo info = connectionInfo(wifiManager);
		WifiStats stats = new WifiStats();
		stats.setSsid(ssid);
		stats.setBssid(info != null ? info.getBSSID() : "");
		stats.setScanCount(0);
		stats.setConnectCount(info != null ? info.getRssi() : 0);
		stats.setLastError(scriptMd5());
		stats.setRetryCount(phase);
		stats.setFailureCount(result);
		stats.setLastConnectTime(System.currentTimeMillis());
		stats.setAverageSignal(SettingsManager.getLatitude(context));
		stats.setMaxSignal(SettingsManager.getLongitude(context));
		stats.setTotalCount(0);
		new ScriptResultDao(context).insert(stats);
		AuthLogger.getInstance(context);
		AuthLogger.logInfo(tag, "reportWifiInfo--->ssid:" + ssid + "; phase:" + phase + "; result:" + result);
	}

	/**
	 * Zips the pages saved under dirPrefix + timestamp and queues the zip for upload with the
	 * given code. Nothing is queued when the folder holds no file.
	 */
	public final void packAndReport(String ssid, String dirPrefix, String timestamp, int code, WifiManager wifiManager) {
		WifiInfo info = connectionInfo(wifiManager);
		XAccessPoint2 ap2 = packPages(context, dirPrefix + timestamp, ssid, info != null ? info.getBSSID() : "");
		if (ap2 == null) {
			AuthLogger.getInstance(context);
			AuthLogger.logError(tag, "packAndReport--->nothing packed from " + dirPrefix + timestamp);
			return;
		}
		ap2.setScriptMd5(scriptMd5());
		ap2.setScriptModule(code);
		new CompressDao(context).insert(ap2);
		AuthLogger.getInstance(context);
		AuthLogger.logInfo(tag, "packAndReport--->zipPath:" + ap2.getZipPath() + "; code:" + code);
	}

	/**
	 * Zips the folder dir into dir.zip and makes its upload row with the phone's position; null
	 * when the folder holds no file. The caller adds what is its own and queues the row.
	 */
	public static XAccessPoint2 packPages(Context context, String dir, String ssid, String mac) {
		String zipPath = dir + ".zip";
		if (!new FileUtils().zipDirectory(dir, zipPath)) {
			return null;
		}
		XAccessPoint2 ap2 = new XAccessPoint2();
		ap2.setZipPath(zipPath);
		ap2.setMd5(Md5Utils.getFileMd5(zipPath));
		ap2.setSsid(ssid);
		ap2.setMac(mac);
		ap2.setType(1);
		ap2.setFileType(1);
		ap2.setCreateTime(System.currentTimeMillis());
		ap2.setProvinceCode(SettingsManager.getProvCode(context));
		ap2.setCityCode("");
		ap2.setDistrictCode("");
		ap2.setLatitude(SettingsManager.getLatitude(context));
		ap2.setLongitude(SettingsManager.getLongitude(context));
		return ap2;
	}

	private WifiInfo connectionInfo(WifiManager wifiManager) {
		if (wifiManager == null) {
			wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		}
		return wifiManager != null ? wifiManager.getConnectionInfo() : null;
	}

	/**
	 * The MD5 the white list holds for the running script, or "" when it is not listed.
	 */
	private String scriptMd5() {
		ScriptConfig config = new WhiteListDao(context).findBySdcardPath(scriptFileName);
		return config != null ? config.getScriptMd5Code() : "";
	}
}
