package com.quararex.sdw.joinwi.wifi.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电话服务工具类
 */
public final class PhoneUtils {
	static ProgressDialog progressDialog;

	/**
	 * 获取运营商
	 * 
	 * @param context
	 * @return
	 */
	public static String getOperatorType(Context context) {
		// Returns "" without a SIM. Otherwise it reads IMSI characters 4 and 5, the MNC after the
		// 3-digit MCC: "03" or "05" give "3", "01" or "06" give "2", anything else gives "1".
		TelephonyManager telMan = getTelephonyManager(context);
		String operatorType = "";
		if (!isSimReady(context)) {
			return operatorType;
		}

		// isSimReady can pass on SIM state alone while this is null or shorter than 5 characters,
		// and then it is treated like any other operator.
		String subscriberId = telMan.getSubscriberId();
		if (subscriberId == null || subscriberId.length() < 5) {
			return "1";
		}
		String operator = subscriberId.substring(3, 5);
		if ("03".equals(operator) || "05".equals(operator)) {
			return "3";
		}

		if ("01".equals(operator) || "06".equals(operator)) {
			return "2";
		}
		return "1";
	}

	/**
	 * 判断当前sim卡状态
	 * 
	 * @param context
	 * @return
	 */
	public static boolean hasSim(Context context) {
		// True exactly when isSimReady passes, because only that path returns "".
		String operator = getOperatorType(context);
		return !TextUtils.isEmpty(operator);
	}

	/**
	 * 判断当前sim卡状态
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isSimReady(Context context) {
		TelephonyManager telMan = getTelephonyManager(context);
		String subscriberId = telMan.getSubscriberId();
		// A non-empty IMSI or a ready SIM state is enough.
		if (StringUtils.isNotEmpty(subscriberId) || telMan.getSimState() == TelephonyManager.SIM_STATE_READY) {
			return true;
		}
		return false;
	}

	/**
	 * 读取或保存IMEI
	 * 
	 * @param context
	 * @return
	 */
	public static String getImei(Context context) {
		// Tries the imei cached as JSON in judian.txt first, then the telephony device id, then
		// "IME" plus the uppercased Wi-Fi MAC without colons. For example, "aa:bb:cc:00:11:22"
		// gives "IMEAABBCC001122". A new value is written back, keeping other keys. Malformed JSON
		// in the file is replaced.
		TelephonyManager telephonyManager = getTelephonyManager(context);
		String str = "", imei = "";
		JSONObject json = null;
		try {
			str = FileUtil.readFile(FileUtil.getSdCardFile("judian.txt"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (str.length() > 0) {
				try {
					json = new JSONObject(str);
					imei = json.optString("imei");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (StringUtils.isEmpty(imei)) {
				imei = telephonyManager.getDeviceId();
				if (StringUtils.isEmpty(imei)) {
					WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
					String mac = wifiMan.getConnectionInfo().getMacAddress();
					imei = mac == null ? "" : "IME" + mac.replace(":", "");
					imei = imei.toUpperCase();
				}
				if (null == json) {
					json = new JSONObject();
				}
				json.putOpt("imei", imei);
				try {
					FileUtil.writeFile(json.toString(), FileUtil.getSdCardFile("judian.txt"));
					LogUtils.info("MobileUtil", "write -- > imei");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return imei;
	}
	
	public static void uploadPhoneInfo(Context context) {
		SmsActivationTask task = new SmsActivationTask(context);
		task.execute(context);
	}

	private static TelephonyManager getTelephonyManager(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
