/*
 * Posts a district code and name with Mark "3" to the business-area endpoint and turns the reply
 * into a map. request stores param[0] as the listener before sending, parseResponse builds one
 * ExtraInfo per DistrictList element keyed "DistrictList0", "DistrictList1" and so on next to a
 * "status" entry, and onPostExecute passes that map to deliverResult.
 */
package com.quararex.sdw.joinwi.task;

import android.content.Context;

import com.quararex.sdw.joinwi.bin.ExtraInfo;
import com.quararex.sdw.joinwi.callback.MapCallback;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests the business areas of a district from the server.
 */
public final class SearchBusinessAreaByDistrictTask extends BaseTask {

	public SearchBusinessAreaByDistrictTask(Context context) {
		super(context);
	}

	/**
	 * Static because it reads no instance state; the JSON branch runs only when errno is "0" and
	 * "errcode" is absent, and errno must be present.
	 */
	private static Map parseResponse(Map resultMap) {
		LogUtils.info("HttpAsyncTask","SearchBusinessAreaByDistrictAsyncTask--->resultMap="+ resultMap.toString());
		String error = (String) resultMap.get("errno");
		String detail = (String) resultMap.get("errcode");
		String output = (String) resultMap.get("content");

		Map<String, Object> returnMap = new HashMap<String, Object>();
		if (error.equalsIgnoreCase("0") && detail == null) {
			JSONObject resultJson = null;
			try {
				resultJson = new JSONObject(output);
				String status = resultJson.optString("Status");
				returnMap.put("status", status);
				if ("1".equals(status)) {
					returnMap.put("message", resultJson.optString("Result"));
				} else if ("0".equals(status)) {
					// Each element is re-parsed from its string form and mapped as name =
					// DistrictName, code = DistrictCode, note = BDCode, source = BDName;
					// Result.DistrictList must exist when status is "0".
					JSONArray array=resultJson.optJSONObject("Result").optJSONArray("DistrictList");
					 for (int i = 0; i < array.length(); i++) {
						  String tempLocationListStr= array.optString(i);
						  JSONObject tempLocationListJson=new JSONObject(tempLocationListStr);

						  String DistrictName=tempLocationListJson.optString("DistrictName");
						  String DistrictCode=tempLocationListJson.optString("DistrictCode");
						  String BDCode=tempLocationListJson.optString("BDCode");
						  String BDName=tempLocationListJson.optString("BDName");

						  ExtraInfo extraInfo = new ExtraInfo();
						  extraInfo.setName(DistrictName);
						  extraInfo.setCode(DistrictCode);
						  extraInfo.setNote(BDCode);
						  extraInfo.setSource(BDName);

						  returnMap.put("DistrictList"+i, extraInfo);
					  }
				}
			} catch (JSONException e) {
				// Entries parsed before a malformed element stay in the returned map.
				e.printStackTrace();
			}
		} else {
			// Transport or server error: status "1" with the errno and the raw content as message.
			returnMap.put("status", "1");
			returnMap.put("errno", error);
			returnMap.put("message", output);
		}
		return returnMap;
	}

	@Override
	protected final Map request(Object... param) {
		HttpRequest2 req = new HttpRequest2(context);
		listener = (MapCallback) param[0];
		req.addParam("IMSI", SettingsManager.getImsi(context));
		req.addParam("IMEI", SettingsManager.getImei(context));
		req.addParam("CellID", SettingsManager.getCellId(context));
		req.addParam("LAC", SettingsManager.getCellLac(context));
		req.addParam("OSType", "android");
		req.addParam("ProductID", "PRODUCT_ID_PLACEHOLDER");
		// Expected arguments: [0] a MapCallback, [1] the district code and [2] the district name.
		req.addParam("DistrictCode", (String) param[1]);
		req.addParam("DistrictName", (String) param[2]);
		// SearchDistrictAroundWifiTask posts to the same endpoint with Mark "1" and business-area
		// parameters instead.
		req.addParam("Mark", "3");
		return parseResponse(req.post("http://search.example:6080/search/action/searchBDAction"));
	}

	@Override
	protected final void onPostExecute(Object result) {
		deliverResult((Map<String, Object>) result);
	}
}
