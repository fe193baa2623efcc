/*
 * Runs the same location search as SearchBelongCityAsyncTask, but on the calling thread:
 * searchBelongCity posts the identifiers and coordinate, then parses the reply and returns the
 * map. While parsing, every entry also writes its province code and name to SettingsManager and
 * calls the abstract onLocationParsed hook, which subclasses implement. The longitude and latitude
 * fields are set by searchBelongCity before parseResponse copies them into each LocationInfo, so
 * the two must run in that order.
 */
package com.quararex.sdw.joinwi.task;

import android.content.Context;
import android.text.TextUtils;

import com.quararex.sdw.joinwi.bin.LocationInfo;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SearchBelongCityTask {

	private Context context;
	private double longitude;
	private double latitude;
	private static String TAG = SearchBelongCityTask.class.getSimpleName();

	public SearchBelongCityTask(Context context) {
		this.context = context;
	}

	/**
	 * Success needs errno "0" with no "errcode"; errno must be present since it is dereferenced.
	 * Failure returns status "1", the errno and the raw content as message.
	 */
	private Map parseResponse(Map resultMap) {
		LogUtils.info(TAG, " SearchBelongCityTask ---> resultMap = " + resultMap.toString());
		String error = (String) resultMap.get("errno");
		String detail = (String) resultMap.get("errcode");
		String output = (String) resultMap.get("content");

		Map<String, Object> returnMap = new HashMap<String, Object>();
		if (error.equalsIgnoreCase("0") && detail == null) {
			LogUtils.info(TAG, "SearchBelongCityTask--->strResponse--->"+output);
			JSONObject resultJson = null;
			try {
				resultJson = new JSONObject(output);
				String status = resultJson.optString("Status");
				returnMap.put("status", status);
				// Status "1" stores the server's Result text as message; status "0" walks
				// Result.LocationList, which must exist since it is not null-checked.
				if ("1".equals(status)) {
					returnMap.put("message", resultJson.optString("Result"));
				} else if ("0".equals(status)) {
					JSONArray array = resultJson.optJSONObject("Result").optJSONArray("LocationList");
					for (int i = 0; i < array.length(); i++) {
						 String tempLocationListStr= array.optString(i);
						  JSONObject tempLocationListJson=new JSONObject(tempLocationListStr);

						  String CityCode = tempLocationListJson.optString("CityCode");
						  String CityName = tempLocationListJson.optString("CityName");
						  String DistrictName = tempLocationListJson.optString("DistrictName");
						  String DistrictCode = tempLocationListJson.optString("DistrictCode");
						  String ProvinceCode = tempLocationListJson.optString("ProvinceCode");
						  String ProvinceName = tempLocationListJson.optString("ProvinceName");


							// Same field reuse as the asynchronous version: city code in name,
							// city name in code, district code in address, district name in phone,
							// province code in region, province name in remark.
							LocationInfo locationInfo = new LocationInfo();
							locationInfo.setName(CityCode);
							locationInfo.setCode(CityName);
							locationInfo.setAddress(DistrictCode);
							locationInfo.setPhone(DistrictName);
							
							locationInfo.setLongitude(latitude);
							locationInfo.setLatitude(longitude);
							locationInfo.setRegion(ProvinceCode);
							locationInfo.setRemark(ProvinceName);

			                // Written once per entry, so with several entries the last one's
			                // province stays in the settings; a null or empty value is stored as
			                // "".
			                SettingsManager.setProvCode(context, TextUtils.isEmpty(ProvinceCode) ? "" : ProvinceCode);
			                SettingsManager.setProvName(context, TextUtils.isEmpty(ProvinceName) == true ? "" : ProvinceName);

							returnMap.put("LocationList" + i, locationInfo);
							// Called once for each parsed entry, after it is in the map, and never
							// on the status "1" or error paths.
							onLocationParsed();

							LogUtils.info(TAG,"--->SearchBelongCityTask:LocationList:" + i
											+ "====="
											+ "DistrictName:" + locationInfo.getPhone()
											+ ";getDistrictCode:" + locationInfo.getAddress()
											+ ";getCityCode:" + locationInfo.getName()
											+ ";getCityName:" + locationInfo.getCode()
											+ ";longitude:" + locationInfo.getLatitude()
											+ ";latitude:" + locationInfo.getLongitude()
											+ ";getProvinceName:" + locationInfo.getRemark()
											+ ";getProvinceCode:"+ locationInfo.getRegion());
					}
				}
			} catch (JSONException e) {
				// The map returned after this may still hold the status and the entries parsed
				// before the bad element.
				LogUtils.info(TAG," SearchBelongCityTask_Sync ---> SearchCityERROR =  "+ resultMap.toString());
				e.printStackTrace();
			}
		} else {
			returnMap.put("status", "1");
			returnMap.put("errno", error);
			returnMap.put("message", output);
		}
		return returnMap;
	}

	/**
	 * Hook run by parseResponse after each location entry is stored.
	 */
	protected abstract void onLocationParsed();

	public final Map searchBelongCity(double lng, double lat) {

		LogUtils.info(TAG, "request start");

		HttpRequest2 req = new HttpRequest2(context);
		req.addParam("IMSI", SettingsManager.getImsi(context));
		req.addParam("IMEI", SettingsManager.getImei(context));
		req.addParam("CellID", SettingsManager.getCellId(context));
		req.addParam("LAC", SettingsManager.getCellLac(context));
		req.addParam("OSType", "android");
		req.addParam("ProductID", "PRODUCT_ID_PLACEHOLDER");
		
		// Converting to a String and back yields the same double, so the fields simply equal lng
		// and lat.
		longitude = Double.parseDouble(String.valueOf(lng));
		latitude  = Double.parseDouble(String.valueOf(lat));
		
		req.addParam("Lng", String.valueOf(lng));
		req.addParam("Lat", String.valueOf(lat));
		req.addParam("LocationType", "5");
		req.addParam("Coordinate", "0");
		// Blocks the calling thread until the post returns.
		Map responseMap = req.post("http://search.example:6080/search/action/searchLocationAction");

		LogUtils.info(TAG," SearchBelongCityTask_Sync ---> json ====" + responseMap);

		return parseResponse(responseMap);
	}

}
