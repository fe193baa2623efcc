package com.quararex.sdw.joinwi.wifi.util;

import android.content.Context;
import android.text.TextUtils;

import com.quararex.sdw.joinwi.task.HttpRequest2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device identity fields sent to the server, as JSON or as request parameters.
 */
public final class DeviceInfoParams {
	public static JSONObject buildJsonParams(Context context) {
		JSONObject params = new JSONObject();
		try {
			// These values are put as returned. JSONObject.put drops the key when the value is
			// null.
			params.put("IMEI", SettingsManager.getImei(context));
			params.put("IMSI", SettingsManager.getImsi(context));
			params.put("OSType", "android");
			params.put("ProductID", "100000263");
			// Null or empty values become "", so these keys are always present.
			params.put("CellID", TextUtils.isEmpty(SettingsManager.getCellId(context)) ? "" : SettingsManager.getCellId(context));
			params.put("LAC", TextUtils.isEmpty(SettingsManager.getCellLac(context)) ? "" : SettingsManager.getCellLac(context));
			params.put("Mac", TextUtils.isEmpty(SettingsManager.getPhoneMac(context)) ? "" : SettingsManager.getPhoneMac(context));
			params.put("PhoneNum", TextUtils.isEmpty(SettingsManager.getMobile(context)) ? "" : SettingsManager.getMobile(context));
			params.put("VersionName", SettingsManager.getVersionName(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * Values are passed as returned, without the "" normalisation, and no CellID or LAC is sent.
	 */
	public static HttpRequest2 buildRequestParams(Context context) {
		HttpRequest2 params = new HttpRequest2(context);
		params.addParam("IMEI", SettingsManager.getImei(context));
		params.addParam("IMSI", SettingsManager.getImsi(context));
		params.addParam("ProductID", "100000263");
		params.addParam("VersionName", SettingsManager.getVersionName(context));
		params.addParam("OSType", "android");
		params.addParam("Mac", SettingsManager.getPhoneMac(context));
		params.addParam("PhoneNum", SettingsManager.getMobile(context));
		return params;
	}
}
