/*
 * Uploads a report about a failing script for one access point. The report is a JSON document with
 * a device Head and an access-point Body, plus the point's zip file when it has one, posted
 * through HttpRequester. The server's Status decides the boolean result, and every exception is
 * logged instead of thrown.
 */
package com.quararex.sdw.joinwi.task;

import android.content.Context;
import android.text.TextUtils;

import com.quararex.sdw.joinwi.bin.XAccessPoint2;
import com.quararex.sdw.joinwi.http.HttpRequester;
import com.quararex.sdw.joinwi.http.RequestConfig;
import com.quararex.sdw.joinwi.wifi.util.DateUtils;
import com.quararex.sdw.joinwi.wifi.util.DeviceInfoParams;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ScriptErrorUploader {
	private static final String logTag = ScriptErrorUploader.class.getSimpleName();

	public static boolean uploadScriptErrorLog(Context context, XAccessPoint2 xAccPoint) {
		boolean isSuc = false;
		try {
			RequestConfig rc = new RequestConfig();
			rc.setCharset("utf-8");
			rc.resetConnectTimeout();
			// This 5000 ms socket timeout is replaced by 10000 ms just before sending, so the
			// later value is the one used.
			rc.setSocketTimeout(5000);
			rc.setCharset("utf-8");
			rc.setMethod("post");
			rc.setUrl("http://api.example:9080/joinwi/servlet/UploadScriptErrorLogAction");

			List<NameValuePair> parameterList = new ArrayList<NameValuePair>();
			JSONObject jsonData = new JSONObject();
			try {
				JSONObject jsonBody = DeviceInfoParams.buildJsonParams(context);
				jsonData.put("Head", jsonBody);
				JSONObject jsonObjectTest = new JSONObject();
				jsonObjectTest.put("FileType", xAccPoint.getFileType());
				jsonObjectTest.put("WiFiName", xAccPoint.getSsid());
				jsonObjectTest.put("WlanMac", xAccPoint.getMac());
				jsonObjectTest.put("ScriptMd5", xAccPoint.getScriptMd5());
				jsonObjectTest.put("ScriptModule", xAccPoint.getScriptModule());
				jsonObjectTest.put("Md5", xAccPoint.getMd5());
				jsonObjectTest.put("GeneratorTime", DateUtils.formatDateTime(xAccPoint.getCreateTime()));
				// Null or empty region codes are sent as empty strings, so all three code keys
				// appear in the body.
				if (!TextUtils.isEmpty(xAccPoint.getProvinceCode())) {
					jsonObjectTest.put("ProvinceCode", xAccPoint.getProvinceCode());
				} else {
					jsonObjectTest.put("ProvinceCode", "");
				}
				if (!TextUtils.isEmpty(xAccPoint.getCityCode())) {
					jsonObjectTest.put("CityCode", xAccPoint.getCityCode());
				} else {
					jsonObjectTest.put("CityCode", "");
				}
				if (!TextUtils.isEmpty(xAccPoint.getDistrictCode())) {
					jsonObjectTest.put("DistrictCode", xAccPoint.getDistrictCode());
				} else {
					jsonObjectTest.put("DistrictCode", "");
				}
				// Coordinates go out only when both are nonzero; with latitude 31.2 and longitude
				// 0.0, both are sent as 0.0.
				if (xAccPoint.getLatitude() != 0.0 && xAccPoint.getLongitude() != 0.0) {
					jsonObjectTest.put("Lat", xAccPoint.getLatitude());
					jsonObjectTest.put("Lng", xAccPoint.getLongitude());
				} else {
					jsonObjectTest.put("Lat", 0.0);
					jsonObjectTest.put("Lng", 0.0);
				}
				jsonObjectTest.put("Coordinate", 0);
				jsonData.put("Body", jsonObjectTest);
			} catch (JSONException e) {
				LogUtils.error(logTag, "UploadScriptErrorLog occur excepiton--->" + e.getMessage());
				e.printStackTrace();
			}
			LogUtils.info(logTag, "UploadScriptErrorLog====" + " " + jsonData.toString());
			parameterList.add(new BasicNameValuePair("json", jsonData.toString()));
			rc.setParams(parameterList);
			// Without a zip path, the request carries only the json parameter.
			if (!TextUtils.isEmpty(xAccPoint.getZipPath())) {
				rc.setFile(new File(xAccPoint.getZipPath()));
			}
			rc.setSocketTimeout(10000);
			String resultJson = HttpRequester.send(rc);
			LogUtils.info(logTag, "UploadScriptErrorLog resultJson====" + " " + resultJson);
			JSONObject data = new JSONObject(resultJson);
			String strStatus = data.optString("Status");
			// Only Status "0" sets true; an empty or missing Status, "1" or any other value
			// returns false.
			if ("".equals(strStatus)) {
			} else if ("0".equals(strStatus)) {// 成功
				String strSubMess = data.optString("Message");
				LogUtils.info(logTag, "UploadScriptErrorLog SuccessMessage====" + " " + strSubMess);
				isSuc = true;
			} else if ("1".equals(strStatus)) {// 失败
				String strFailMess = data.optString("Message");
				LogUtils.info(logTag, "UploadScriptErrorLog failureMessage====" + " " + strFailMess);
			}

		} catch (Exception e) {
			LogUtils.errorWithThrowable(logTag, "UploadScriptErrorLog TestUploadScriptErrorLog occur exception", e);
		}
		return isSuc;
	}
}
