/*
 * Looks up the city, district and province for a coordinate by posting device identifiers and the
 * longitude and latitude to a location-search endpoint. request runs with the execute arguments,
 * stores param[0] as the listener and saves the parsed coordinates in fields that parseResponse
 * then copies into every LocationInfo, so parseResponse relies on request having run first. The
 * parsed reply becomes a map with a "status" entry plus LocationInfo values keyed "LocationList0",
 * "LocationList1" and so on, which onPostExecute passes to deliverResult.
 */
package com.quararex.sdw.joinwi.task;

import android.content.Context;

import com.quararex.sdw.joinwi.bin.LocationInfo;
import com.quararex.sdw.joinwi.callback.MapCallback;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchBelongCityAsyncTask extends BaseTask {

	private static final String TAG = SearchBelongCityAsyncTask.class.getSimpleName();
	private double longitude;
	private double latitude;

	public SearchBelongCityAsyncTask(Context context) {
		super(context);
	}

	/**
	 * The input map must hold "errno", since equalsIgnoreCase is called on it; the JSON branch
	 * runs only for errno "0" with no "errcode", otherwise status "1", the errno and the raw
	 * content as message are returned.
	 */
	private Map parseResponse(Map resultMap) {
		LogUtils.info(TAG,"SearchBelongCityAsyncTask--->resultMap="
						+ resultMap.toString());
		String error = (String) resultMap.get("errno");
		String detail = (String) resultMap.get("errcode");
		String output = (String) resultMap.get("content");

		Map<String, Object> returnMap = new HashMap<String, Object>();
		if (error.equalsIgnoreCase("0") && detail == null) {
			LogUtils.info(TAG,"SearchBelongCityAsyncTask--->strResponse--->"+output);
			JSONObject resultJson = null;
			try {
				resultJson = new JSONObject(output);
				String status = resultJson.optString("Status");
				returnMap.put("status", status);
				// Status "1" carries a server message in Result; status "0" carries the location
				// list; any other status leaves only "status" in the map.
				if ("1".equals(status)) {
					returnMap.put("message", resultJson.optString("Result"));
				} else if ("0".equals(status)) {
					// With status "0" the reply must hold a Result object with a LocationList
					// array, since neither lookup is null-checked.
					JSONArray array=resultJson.optJSONObject("Result").optJSONArray("LocationList");
					 for (int i = 0; i < array.length(); i++) {
						  // Each element is re-read as a string and parsed again; a malformed
						  // element throws JSONException, which stops the loop and keeps entries
						  // added before it.
						  String tempLocationListStr= array.optString(i);
						  JSONObject tempLocationListJson=new JSONObject(tempLocationListStr);

						  String CityCode=tempLocationListJson.optString("CityCode");
						  String CityName=tempLocationListJson.optString("CityName");
						  String DistrictName=tempLocationListJson.optString("DistrictName");
						  String DistrictCode=tempLocationListJson.optString("DistrictCode");
						  String ProvinceCode=tempLocationListJson.optString("ProvinceCode");
						  String ProvinceName=tempLocationListJson.optString("ProvinceName");

							// LocationInfo fields are reused: city code goes in name, city name in
							// code, district code in address, district name in phone, province
							// code in region and province name in remark; readers of this map must
							// use the same mapping.
							LocationInfo locationInfo = new LocationInfo();
							locationInfo.setName(CityCode);
							locationInfo.setCode(CityName);
							locationInfo.setAddress(DistrictCode);
							locationInfo.setPhone(DistrictName);
							
							locationInfo.setLongitude(latitude);
							locationInfo.setLatitude(longitude);
							
							locationInfo.setRegion(ProvinceCode);
							locationInfo.setRemark(ProvinceName);

							returnMap.put("LocationList"+i , locationInfo);
							LogUtils.info(TAG,"--->SearchBelongCityAsyncTask:LocationList:"+i
											+ "====="
											+ "DistrictName:"+locationInfo.getPhone()
											+ ";getDistrictCode:"+locationInfo.getAddress()
											+ ";getCityCode:"+locationInfo.getName()
											+ ";getCityName:"+locationInfo.getCode()
											+ ";longitude:"+locationInfo.getLatitude()
											+ ";latitude:"+locationInfo.getLongitude()
											+ ";getProvinceName:"+locationInfo.getRemark()
											+ ";getProvinceCode:"+locationInfo.getRegion());
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			returnMap.put("status", "1");
			returnMap.put("errno", error);
			returnMap.put("message", output);
		}
		return returnMap;
	}

	@Override
	protected final Map request(Object... param) {
		HttpRequest2 req = new HttpRequest2(context);
		// Expected arguments: [0] a MapCallback, [1] the longitude string and [2] the latitude
		// string; a non-numeric string throws NumberFormatException from parseDouble.
		listener = (MapCallback) param[0];

		req.addParam("IMSI", SettingsManager.getImsi(context));
		req.addParam("IMEI", SettingsManager.getImei(context));
		req.addParam("CellID", SettingsManager.getCellId(context));
		req.addParam("LAC", SettingsManager.getCellLac(context));
		req.addParam("OSType", "android");
		req.addParam("ProductID", "PRODUCT_ID_PLACEHOLDER");
		
		longitude = Double.parseDouble((String) param[1]);
		latitude  = Double.parseDouble((String) param[2]);
		
		req.addParam("Lng",(String) param[1]);
		req.addParam("Lat", (String) param[2]);
		req.addParam("LocationType", "5");
		req.addParam("Coordinate", "0");
		return parseResponse(req.post("http://search.example:6080/search/action/searchLocationAction"));
	}

	@Override
	protected void onPostExecute(Object result) {
		// The cast is unchecked; result is the map built by parseResponse.
		deliverResult((Map<String, Object>) result);
	}
}
