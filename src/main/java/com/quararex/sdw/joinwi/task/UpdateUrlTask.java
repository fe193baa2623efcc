/*
 * Posts the version code, version name, IMSI and IMEI with 3-second timeouts and turns the reply
 * into a flat map of update and account fields for a MapCallback. No progress dialog is shown, and
 * the result is delivered straight from onPostExecute. A positive MessageCount in either a success
 * or a failure reply also sets the new-message flag through SettingsManager. Callers execute with
 * version code, IMSI, IMEI, version name and the callback as arguments 0 to 4.
 */
package com.quararex.sdw.joinwi.task;

import android.content.Context;

import com.quararex.sdw.joinwi.callback.MapCallback;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;
import com.quararex.sdw.joinwi.wifi.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUrlTask extends BaseTask {
	private Context context;
	private static String TAG = UpdateUrlTask.class.getSimpleName();

	public UpdateUrlTask(Context context) {
		super(context);
		this.context = context;
	}

	private static String getOptionalString(JSONObject json, String key) throws JSONException {
		// Returns null instead of throwing for an absent key, so optional reply fields become null
		// map values.
		return json.has(key) ? json.getString(key) : null;
	}

	private Map parseUpdateResponse(Map result) {
		LogUtils.info(TAG, "GetUpdateURLTask result --->" + result);
		String strErrno = (String) result.get("errno");
		String strErrinfo = (String) result.get("errcode");
		String strResult = (String) result.get("content");
		Map resultMap = new HashMap();
		// A transport failure is the only case that copies errno into the result, next to status
		// "1".
		if (strErrno.equalsIgnoreCase("0") && strErrinfo == null) {// 成功获取到数据
			try {
				JSONObject resultJson = new JSONObject(strResult);
				String status = resultJson.optString("Status");
				if ("0".equals(status)) {
					if (resultJson.has("Result")) {
						// Result is read as a string and parsed again, so it must hold a JSON
						// object. Its presence was checked on the line above.
						JSONObject jsonArray = new JSONObject(getOptionalString(resultJson, "Result"));
						String strType = getOptionalString(jsonArray, "UpdateType");
						String strURL = getOptionalString(jsonArray, "DownURL");
							String strVer = getOptionalString(jsonArray, "VersionName");
							String strCount = getOptionalString(jsonArray, "MessageCount");
							String updateContent = getOptionalString(jsonArray, "UpdateContent");
							String message = getOptionalString(jsonArray, "Message");
							// These four fields become "" when absent, while the fields read above
							// stay null.
							String localMobileNum = StringUtils.nullToEmpty(getOptionalString(jsonArray, "LocalMobileNum"));
							String area = StringUtils.nullToEmpty(getOptionalString(jsonArray, "Area"));
							String orderWlanRule = StringUtils.nullToEmpty(getOptionalString(jsonArray, "OrderWlanRule"));
							String matchedPasswdRule = StringUtils.nullToEmpty(getOptionalString(jsonArray, "MatchedPasswdRule"));

							// optInt coerces numeric strings, so "MessageCount":"3" gives 3. A
							// missing or non-numeric value gives 0.
							int MessageCount = jsonArray.optInt("MessageCount");
							resultMap.put("UpdateType", strType);
							resultMap.put("DownURL", strURL);
							resultMap.put("VersionName", strVer);
							resultMap.put("MessageCount", strCount);
							resultMap.put("UpdateContent", updateContent);
							// Two keys are renamed on the way out: LocalMobileNum becomes
							// MobileNum and OrderWlanRule becomes OrderWLANRule.
							resultMap.put("MobileNum", localMobileNum);
							resultMap.put("Area", area);
							resultMap.put("OrderWLANRule", orderWlanRule);
							resultMap.put("MatchedPasswdRule", matchedPasswdRule);
							resultMap.put("Message", message);

							System.out.println(message);
							resultMap.put("status", "0");
							// This replaces the string stored under MessageCount above, so
							// receivers get an Integer such as 3, not the string "3".
							resultMap.put("MessageCount", MessageCount);

							if (MessageCount > 0) {
								SettingsManager.setHasNewMessage(context, true);
							}
						}
				}
				else {
					// For any other Status, Result must still be present and parse as an object.
					// Otherwise the catch reports status "1" with no Message or MessageCount.
					JSONObject jsonArray = new JSONObject(getOptionalString(resultJson, "Result"));
					int MessageCount = jsonArray.optInt("MessageCount");

					if (MessageCount > 0) {
						SettingsManager.setHasNewMessage(context, true);
					}

					resultMap.put("MessageCount", MessageCount);
					resultMap.put("Message", getOptionalString(jsonArray, "Message"));
					resultMap.put("status", "1");
				}
			} catch(Exception e) {
				e.printStackTrace();
				resultMap.put("status", "1");
			}
		} else {
			resultMap.put("status", "1");
			resultMap.put("errno", strErrno);
		}
		return resultMap;
	}

	@Override
	protected final Map request(Object... params) {
		// The callback sits in the fifth slot, after the four request values.
		listener = (MapCallback) params[4];

		HttpRequest2 httpRequest = new HttpRequest2(context);
		httpRequest.addParam("VersionCode", (String) params[0]);
		httpRequest.addParam("IMSI", (String) params[1]);
		httpRequest.addParam("IMEI", (String) params[2]);
		// Putting VersionCode a second time replaces the same value in the HashMap, so the request
		// carries one VersionCode field.
		httpRequest.addParam("VersionCode", (String) params[0]);
		httpRequest.addParam("VersionName", (String) params[3]);
		httpRequest.addParam("ProductID", "100000263");

		//设置超时时间
		httpRequest.setSoTimeout();
		// Both timeouts drop from the 30000 ms default to 3000 ms. They must be set before post,
		// which builds the client with them.
		httpRequest.setConnectTimeout();

		Map map = httpRequest.post("http://api.example:9080/joinwi/action/initAction");

		LogUtils.info(TAG, "GetUpdateURLTask map --->" + map);

		return parseUpdateResponse(map);
	}

	@Override
	protected void onPostExecute(Object map) {
		// There is no dialog to dismiss here, and the map is delivered whatever its status.
		deliverResult((Map) map);
	}
}
