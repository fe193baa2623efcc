/*
 * Keeps device and user settings in static fields shared by the whole process, backed by the
 * "joinWifi" preferences through SharedPreferencesUtil. Most getters read the in-memory field
 * first, fall back to the stored preference and cache any non-empty value they find, while the
 * setters write both the field and the preference. Device identifiers (IMEI, IMSI, Wi-Fi MAC, cell
 * id and area code, app version) are filled lazily on first request, and constructing an instance
 * just requests them all up front. The IMSI path also reconciles the SIM value with one kept under
 * "imsi" in a JSON file named judian.txt, obtained through FileUtil.getSdCardFile.
 */
package com.quararex.sdw.joinwi.wifi.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsManager {

	private static final String logTag = SettingsManager.class.getSimpleName();

	/** 省份名称 */
	private static String provName;
	private static String mobile;
	private static String checkFlowOrNot;
	private static double latitude;
	private static double longitude;
	private static double bdlat;
	private static double bdlng;
	private static String cellId = null;
	private static String cellLac = null;
	private static String imei;
	private static String imsi;
	private static String phoneMac;
	private static String versionName;
	private static int versionCode = 0;
	private static String provCode;
	
	/**
	 * Creating an instance only warms the static caches: the object keeps no fields of its own,
	 * and from appears only in the log lines to tell callers apart. Each step is timed separately,
	 * and the last log line reports the time elapsed since the first start.
	 */
	public SettingsManager(Context context, String from) {
		long start = System.currentTimeMillis();
		
		imei = getImei(context);
		imsi = getImsi(context);
		long end = System.currentTimeMillis();
		LogUtils.info(logTag, "SettingsManager init IMEI & IMSI cost:" + (end - start) + "; from: " + from);
		
		
		long start_cellid = System.currentTimeMillis();
		// The returned values are discarded here, because these calls are made only to fill the
		// static fields.
		SettingsManager.getCellId(context);
		long end_cellid = System.currentTimeMillis();
		LogUtils.info(logTag, "SettingsManager init getCELLID cost:" + (end_cellid - start_cellid) + "; from: " + from);
		
		long start_celllac = System.currentTimeMillis();
		// getCellId above already set cellLac from the same CellInfo lookup, so this call returns
		// the cached value without a second lookup.
		SettingsManager.getCellLac(context);
		long end_celllac = System.currentTimeMillis();
		LogUtils.info(logTag, "SettingsManager init getCELLLAC cost:" + (end_celllac - start_celllac) + "; from: " + from);
		
		long start_mac = System.currentTimeMillis();
		SettingsManager.getPhoneMac(context);
		long end_mac = System.currentTimeMillis();
		LogUtils.info(logTag, "SettingsManager init getPHONEMAC cost:" + (end_mac - start_mac) + "; from: " + from);
		
		long start_versionname = System.currentTimeMillis();
		SettingsManager.getVersionName(context);
		long end_versionname = System.currentTimeMillis();
		LogUtils.info(logTag, "SettingsManager init getVERSIONNAME cost:" + (end_versionname - start_versionname) + "; from: " + from);
		
		long start_versioncode = System.currentTimeMillis();
		// getVersionName above fills versionCode too, so this only queries the package manager
		// again if the code is still 0.
		SettingsManager.getVersionCode(context);
		long end_versioncode = System.currentTimeMillis();
		LogUtils.info(logTag, "SettingsManager init getVERSIONCODE cost:" + (end_versioncode - start_versioncode) + "; from: " + from);
		long end_all = System.currentTimeMillis();
		LogUtils.info(logTag, "SettingsManager init total cost:" + (end_all - start) + "; from: " + from);
	}

	/** 设置省份名称 */
	public static void setProvName(Context context, String provName) {
		// Writing both the field and the preference lets later reads in this process skip storage,
		// while a new process restores the value from the preference.
		SettingsManager.provName = provName;
		SharedPreferencesUtil.saveString(context, "provName", provName);
	}
	/** 设置运营商编号 */
	public static void setProvCode(Context context, String provCode) {
		SettingsManager.provCode = provCode;
		SharedPreferencesUtil.saveString(context, "provCode", provCode);
	}
	/** 设置电话号码 */
	public static void setMobile(Context context, String mobile) {
		SettingsManager.mobile = mobile;
		SharedPreferencesUtil.saveString(context, "mobile", mobile);
	}
	/** 设置是否检查流量标记 */
	public static void setCheckFlowOrNot(Context context, String isCheckFlowOrNot) {
		SettingsManager.checkFlowOrNot = isCheckFlowOrNot;
		// The preference key is "isCheckFlowOrNot", and getIsCheckFlowOrNot reads that same key
		// back.
		SharedPreferencesUtil.saveString(context, "isCheckFlowOrNot", isCheckFlowOrNot);
	}
	/** 获取是否检查流量标记 */
	public static String getIsCheckFlowOrNot(Context context) {
		String isCheckFlowOrNot = "";
		if (!TextUtils.isEmpty(checkFlowOrNot)) {
			isCheckFlowOrNot = checkFlowOrNot;
		} else {
			isCheckFlowOrNot = SharedPreferencesUtil.getString(context, "isCheckFlowOrNot", "");
			if (!TextUtils.isEmpty(isCheckFlowOrNot)) {
				SettingsManager.checkFlowOrNot = isCheckFlowOrNot;
			} else {
				// A value that is empty both in memory and in storage is reported as null rather
				// than "", so callers must check for null.
				isCheckFlowOrNot = null;
			}
		}
		return isCheckFlowOrNot;
	}
	/** 设置纬度 */
	public static void setLatitude(Context context, double bdlat) {
		SettingsManager.latitude = bdlat;
		// The value is stored as text via String.valueOf, e.g. 31.5 becomes "31.5", and
		// getLatitude parses it back with Double.parseDouble.
		SharedPreferencesUtil.saveString(context, "latitude", String.valueOf(bdlat));
	}
	/** 设置经度 */
	public static void setLongitude(Context context, double bdlng) {
		SettingsManager.longitude = bdlng;
		SharedPreferencesUtil.saveString(context, "longitude", String.valueOf(bdlng));
	}
	/** 获取省份名称 */
	public static String getProvName(Context context) {
		String name = "";
		if (!TextUtils.isEmpty(provName)) {
			name = provName;
		} else {
			name = SharedPreferencesUtil.getString(context, "provName", "");
			if (!TextUtils.isEmpty(name)) {
				SettingsManager.provName = name;
			} else {
				name = null;
			}
		}
		return name;
	}
	/** 获取运营商编号 */
	public static String getProvCode(Context context) {
		String name = "";
		if (!TextUtils.isEmpty(provCode)) {
			name = provCode;
		} else {
			name = SharedPreferencesUtil.getString(context, "provCode", "");
			if (!TextUtils.isEmpty(name)) {
				SettingsManager.provCode = name;
			} else {
				name = null;
			}
		}
		return name;
	}
	/** 获取电话号码 */
	public static String getMobile(Context context) {
		String name = "";
		if (!TextUtils.isEmpty(mobile)) {
			name = mobile;
		} else {
			name = SharedPreferencesUtil.getString(context, "mobile", "");
			if (!TextUtils.isEmpty(name)) {
				SettingsManager.mobile = name;
			} else {
				name = null;
			}
		}
		return name;
	}
	/** 获取纬度 */
	public static double getLatitude(Context context) {
		double bdlat = 0;
		// Zero doubles as the unset marker. A latitude of exactly 0 is never cached, so every call
		// re-reads the preference, and with nothing stored the method returns 0.
		if (SettingsManager.latitude != 0) {
			bdlat = SettingsManager.latitude;
		} else {
			String name = SharedPreferencesUtil.getString(context, "latitude", "");
			if (!TextUtils.isEmpty(name)) {
				SettingsManager.latitude = Double.parseDouble(name);
				bdlat = Double.parseDouble(name);
			}
		}
		return bdlat;
	}
	/** 获取经度 */
	public static double getLongitude(Context context) {
		double bdlng = 0;
		// Same zero-as-unset rule as getLatitude, applied to the "longitude" key.
		if (SettingsManager.longitude != 0) {
			bdlng = SettingsManager.longitude;
		} else {
			String name = SharedPreferencesUtil.getString(context, "longitude", "");
			if (!TextUtils.isEmpty(name)) {
				SettingsManager.longitude = Double.parseDouble(name);
				bdlng = Double.parseDouble(name);
			}
		}
		return bdlng;
	}
	/** 标记已接收到消息 */
	public static void markFirstGetMsg(Context context) {
		// After this runs, isFirstGetMsg returns true.
		SharedPreferencesUtil.saveBoolean(context, "isFirstGetMsg", true);
	}
	/** 是否是第一次接收到消息 */
	public static boolean isFirstGetMsg(Context context) {
		// The result is the stored flag as is: false until markFirstGetMsg has saved true.
		boolean bool = SharedPreferencesUtil.getBoolean(context, "isFirstGetMsg", false);
		LogUtils.info(logTag, " isFirstGetMsg value--->" + bool);
		if (!bool) {
			bool = false;
		}
		return bool;
	}
	/** 纬度位置信息 */
	public static double getBdlat(Context context) {
		double bdlat = 0d;
		// As with latitude, 0 means not loaded, so a stored 0 or a missing key makes every call go
		// back to the preference.
		if (SettingsManager.bdlat != 0) {
			bdlat = SettingsManager.bdlat;
		} else {
			// This reads the "bdlat" key that setBdlat writes.
			String name = SharedPreferencesUtil.getString(context, "bdlat", "");
			if (!TextUtils.isEmpty(name)) {
				SettingsManager.bdlat = Double.parseDouble(name);
				bdlat = Double.parseDouble(name);
			}
		}

		return bdlat;
	}
	/** 经度位置信息 */
	public static double getBdlng(Context context) {
		double bdlng = 0d;
		if (SettingsManager.bdlng != 0) {
			bdlng = SettingsManager.bdlng;
		} else {
			// This reads the "bdlng" key that setBdlng writes.
			String name = SharedPreferencesUtil.getString(context, "bdlng", "");
			if (!TextUtils.isEmpty(name)) {
				SettingsManager.bdlng = Double.parseDouble(name);
				bdlng = Double.parseDouble(name);
			}
		}

		return bdlng;
	}
	/**
	 * 设置纬度
	 * @param bdlat
	 */
	public static void setBdlat(Context context, double bdlat) {
		SettingsManager.bdlat = bdlat;
		SharedPreferencesUtil.saveString(context, "bdlat", String.valueOf(bdlat));
	}
	/**
	 * 设置经度
	 * @param bdlng
	 */
	public static void setBdlng(Context context, double bdlng) {
		SettingsManager.bdlng = bdlng;
		SharedPreferencesUtil.saveString(context, "bdlng", String.valueOf(bdlng));
	}
	/** 设置是否能访问互联网 */
	public static void setAccessInternet(Context context, boolean accessInternet) {
		SharedPreferencesUtil.saveBoolean(context, "accessInternet", accessInternet);
	}
	/** 能否访问互联网 */
	public static boolean isAccessInternet(Context context) {
		// The result is false when setAccessInternet has never been called.
		boolean bool = SharedPreferencesUtil.getBoolean(context, "accessInternet", false);
		LogUtils.info(logTag, " accessInternet value--->" + bool);
		if (!bool) {
			bool = false;
		}
		return bool;
	}

	/** 设置是否有新消息 */
	public static void setHasNewMessage(Context context, boolean hasNewMessage) {
		// This shares the "hasNewMessage" key with markHasNewMessage, which is equivalent to
		// calling this with true.
		SharedPreferencesUtil.saveBoolean(context, "hasNewMessage", hasNewMessage);
	}

	public static void markMessageSent(Context context) {
		// isMessageSent reads this "messageSended" flag, which is false until this has run.
		SharedPreferencesUtil.saveBoolean(context, "messageSended", true);
	}

	public static boolean isMessageSent(Context context) {
		boolean bool = SharedPreferencesUtil.getBoolean(context, "messageSended", false);

		if (!bool) {
			bool = false;
		}
		return bool;
	}

	public static boolean isHasNewMessage(Context context) {
		boolean bool = SharedPreferencesUtil.getBoolean(context, "hasNewMessage", false);
		if (!bool) {
			bool = false;
		}
		return bool;
	}

	public static void markHasNewMessage(Context context) {
		SharedPreferencesUtil.saveBoolean(context, "hasNewMessage", true);
	}

	/**
	 * Both cell getters fill cellId and cellLac together from one CellInfoHelper lookup, so
	 * whichever runs first serves the other from cache. The numbers are formatted as decimal text,
	 * e.g. lac 4660 becomes "4660", so once filled they are never empty and are not looked up
	 * again in this process.
	 */
	public static String getCellLac(Context context) {
		if (null == cellLac || "".equals(cellLac)) {
			CellInfo cellInfo = new CellInfoHelper(context).getCellInfo();
			cellId = String.format("%d", cellInfo.cid);
			cellLac = String.format("%d", cellInfo.lac);
		}
		return cellLac;
	}

	/**
	 * get Phone`s Mac
	 */
	public static String getPhoneMac(Context context) {
		// Unlike the other getters, this one reads the "phonemac" preference on every call instead
		// of checking the static field first. Only a non-empty address from the Wi-Fi connection
		// info is saved; when none is available the method returns "" and queries WifiManager
		// again on the next call.
		long start_get = System.currentTimeMillis();
		
		phoneMac = SharedPreferencesUtil.getString(context, "phonemac", "");
		
		if (TextUtils.isEmpty(phoneMac)) {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			// The logged cost covers only the preference read and the connection-info query.
			long end_get = System.currentTimeMillis();
			LogUtils.info(logTag, "getPhoneMAC cost:" + (end_get - start_get));
			String result = null;
			// A null connection info is treated the same as an empty address.
			if (wifiInfo == null) {
				result = null;
			} else {
				result = wifiInfo.getMacAddress();
			}

			if (!TextUtils.isEmpty(result)) {
				phoneMac = result;
				SharedPreferencesUtil.saveString(context, "phonemac", phoneMac);
			} else {
				phoneMac = "";
			}
		}
		return phoneMac;
	}

	/**
	 * This uses the same combined lookup as getCellLac, so it also fills cellLac.
	 */
	public static String getCellId(Context context) {
		if (null == cellId || "".equals(cellId)) {
			CellInfo cellInfo = new CellInfoHelper(context).getCellInfo();
			cellId = String.format("%d", cellInfo.cid);
			cellLac = String.format("%d", cellInfo.lac);
		}
		return cellId;
	}

	/**
	 * versionName and versionCode are filled together from one PackageInfo. If the package lookup
	 * fails, both keep their previous values, so a first failure returns null and the next call
	 * tries again.
	 */
	public static String getVersionName(Context context) {
		if (TextUtils.isEmpty(versionName)) {
			try {
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0);
				versionCode = packageInfo.versionCode;
				versionName = packageInfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		return versionName;
	}

	private static int getVersionCode(Context context) {
		// A code of 0 means not yet loaded; if the lookup fails it stays 0 and is returned as 0.
		if (versionCode == 0) {
			try {
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0);
				versionCode = packageInfo.versionCode;
				versionName = packageInfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		return versionCode;
	}

	public static String getImei(Context context) {

		// The value is cached only once PhoneUtils yields non-empty text; an empty result is
		// retried on every call.
		if (TextUtils.isEmpty(imei)) {
			imei = PhoneUtils.getImei(context);
		}
		return imei;
	}

	public static String getImsi(Context context) {

		// resolveImsi runs again on each call until it yields non-empty text, and after that the
		// cached value is returned.
		if (TextUtils.isEmpty(imsi)) {
			imsi = resolveImsi(context);
		}
		return imsi;
	}

	/** 将 imsi 补齐或截断为 15 位, 为空时用时间戳生成一个 */
	private static String normalizeImsi(String _imsi) {
		// Every branch yields exactly 15 characters. An empty input becomes "IMSIXXX" plus the
		// last 8 digits of the current millis (7 + 8), and anything longer than 15 is cut to its
		// first 15 characters. Because the padding comes from the clock, two calls give different
		// results, so resolveImsi writes every generated value back to its file for reuse.
		String imsi = _imsi;
		String record = "" + System.currentTimeMillis();
		if (StringUtils.isEmpty(_imsi)) {
			imsi = "IMSIXXX" + record.substring(record.length() - 8);
		} else {
			if (imsi.length() != 15) {
				if (imsi.length() < 15) {
					// The pad is "X" plus the last 15 - length - 1 clock digits: a 10-character
					// input gets 4 digits (10 + 1 + 4 = 15), and a 14-character input gets only
					// "X" because zero digits are taken.
					imsi += "X"
							+ record.substring(record.length()
									- (15 - imsi.length() - 1));
				} else {
					imsi = imsi.substring(0, 15);
				}
			}
		}
		return imsi;
	}

	private static String resolveImsi(Context context) {
		String imsi, simImsi;
		TelephonyManager telMan = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		simImsi = telMan.getSubscriberId();

		// With no IMSI from the SIM and a SIM that is not ready, the method returns the IMEI and
		// empties the stored phone number, without reading the file.
		if ((StringUtils.isEmpty(simImsi))
				&& (telMan.getSimState() != TelephonyManager.SIM_STATE_READY)) {
			SharedPreferencesUtil.saveString(context,
					"mobile", "");
			imsi = PhoneUtils.getImei(context);
		} else {
			// If the file cannot be read, curConfig stays "", parsing is skipped and storedImsi
			// stays empty.
			String curConfig = "";
			try {
				curConfig = FileUtil
						.readFile(FileUtil.getSdCardFile("judian.txt"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			JSONObject config = null;
			boolean needWrite = false;
			String storedImsi = "";
			try {
				if (curConfig.length() > 0) {
					config = new JSONObject(curConfig);
					storedImsi = config.optString("imsi");
				}

				// With a ready SIM but an empty IMSI, a stored value is reused unchanged;
				// otherwise a new one is generated from the clock.
				if (StringUtils.isEmpty(simImsi)) {
					if (!StringUtils.isEmpty(storedImsi)) {
						imsi = storedImsi;
						needWrite = false;
					} else {
						// 生成一个
						imsi = normalizeImsi(simImsi);
						needWrite = true;
					}
				} else {
					// A short SIM value matches when it equals the stored value's prefix ignoring
					// case, e.g. SIM "ABCDEFGHIJ" against stored "abcdefghijX1234" returns the
					// stored 15-character value. A mismatch, or nothing stored, produces a freshly
					// padded value.
					if (simImsi.length() < 15) {
						if (!StringUtils.isEmpty(storedImsi)) {
							if (!simImsi.equalsIgnoreCase(storedImsi.substring(
									0, simImsi.length()))) {
								// imsi不匹配, 重新生成
								imsi = normalizeImsi(simImsi);
								needWrite = true;
							} else {
								imsi = storedImsi;
							}
						} else {
							imsi = normalizeImsi(simImsi);
							needWrite = true;
						}
					} else {
						// A full-length SIM value is returned unchanged only when it equals the
						// stored one ignoring case. Otherwise normalizeImsi keeps a 15-character
						// value as it is, or cuts a longer one to 15, and that result is stored.
						if (!StringUtils.isEmpty(storedImsi)) {
							if (simImsi.equalsIgnoreCase(storedImsi)) {
								imsi = simImsi;
							} else {
								// imsi不匹配, 重新生成
								imsi = normalizeImsi(simImsi);
								needWrite = true;
							}
						} else {
							imsi = normalizeImsi(simImsi);
							needWrite = true;
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// If the file content is malformed, the method returns the raw SIM value and does
				// not rewrite the file, because only the JSONObject constructor can throw here and
				// needWrite is still false when it does.
				imsi = simImsi;
			}

			// Each newly produced value is put under "imsi" in the parsed config, keeping its
			// other keys, or in a new object if there was none. A failed file write is only
			// logged, and the stored phone number is emptied once the write has been attempted.
			if (needWrite) {
				try {
					if (null == config) {
						config = new JSONObject();
					}
					config.putOpt("imsi", imsi);
					try {
						FileUtil.writeFile(config.toString(),
								FileUtil.getSdCardFile("judian.txt"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Only the preference is emptied; if the static mobile field is already set,
					// getMobile still returns it.
					SharedPreferencesUtil.saveString(context,
							"mobile", "");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			LogUtils.info(logTag, "write -- > imsi = " + imsi);
		}
		return imsi;
	}
}
