/*
 * Queries a location search service for the cities and districts of one province and turns the
 * reply into a flat map for a MapCallback. request expects args as (callback, province code,
 * province name) and stores the callback in the inherited listener field. It then posts device
 * identifiers plus the province and parses the reply, and onPostExecute passes the resulting map
 * to deliverResult. When the reply parses, the map holds a "status" key. For Status "0" it also
 * holds one LocationInfo per city under LocationList0, LocationList1 and so on.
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

/**
 * 搜索位置任务
 */
public final class SearchLocationTask extends BaseTask {

	public SearchLocationTask(Context context) {
		super(context);
	}

	/**
	 * Returns an empty map if the content is not valid JSON, because the exception is caught
	 * before any key is stored. If a later city or district fails to parse, the cities stored
	 * before it remain.
	 */
	private static Map parseLocations(Map map) {

		LogUtils.info("HttpAsyncTask", "SearchAllCityAsyncTask--->resultMap=" + map.toString());

		String strErrno = (String) map.get("errno");
		String strErrcode = (String) map.get("errcode");
		String strContent = (String) map.get("content");

		Map result = new HashMap();
		// A transport failure (errno not "0", or any errcode present) is stored as status "1" with
		// errno and the raw content as message. This gives it the same shape as a server-side
		// Status "1" reply.
		if (!strErrno.equalsIgnoreCase("0") || strErrcode != null) {
			result.put("status", "1");
			result.put("errno", strErrno);
			result.put("message", strContent);
		} else {
			try {
				JSONObject jsonContent = new JSONObject(strContent);

				String status = jsonContent.optString("Status");
				result.put("status", status);
				
				if ("1".equals(status)) {
					
					// For Status "1" the Result value is kept only as a string message.
					result.put("message", jsonContent.optString("Result"));
					
				} else if ("0".equals(status)) {
					
					//将服务器返回的地址list存入map中
					
					JSONObject obj = jsonContent.optJSONObject("Result");
					JSONArray location = obj.optJSONArray("LocationList");

					for (int i = 0; i < location.length(); i++) {
						String strLocation = location.optString(i);
						LogUtils.info("HttpAsyncTask", "SearchAllCityAsyncTask:"
								+ strLocation);
						// Each element is read with optString and re-parsed, which works for
						// object elements because optString returns their JSON text.
						JSONObject jsonLocation = new JSONObject(strLocation);
						LocationInfo lh = new LocationInfo();
						
						String cityCode = jsonLocation.optString("CityCode");
						String cityName = jsonLocation.optString("CityName");
						String provinceCode = jsonLocation.optString("ProvinceCode");
						String provinceName = jsonLocation.optString("ProvinceName");
						
						lh.setName(cityCode);
						lh.setCode(cityName);
						lh.setRegion(provinceCode);
						lh.setRemark(provinceName);
						
						JSONArray districts = jsonLocation.optJSONArray("District");
						
						for (int j = 0; j < districts.length(); j++) {
							String strDistrict = districts.optString(j);
							JSONObject jsonDistrict = new JSONObject(strDistrict);
							String districtCode = jsonDistrict.optString("DistrictCode");
							String districtName = jsonDistrict.optString("DistrictName");
							lh.setAddress(districtCode);
							lh.setPhone(districtName);
						}
						
						// Keys follow the city's position in LocationList; for example, the third
						// city is stored as LocationList2.
						result.put("LocationList" + i, lh);
						 
					}
				} 
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	protected Map request(Object... args) {
		HttpRequest2 request = new HttpRequest2(context);
		
		// args[0] must be the MapCallback, and args[1] and args[2] are cast to String for the
		// province fields, so any other type throws ClassCastException.
		listener = (MapCallback) args[0];
		
		request.addParam("IMSI", SettingsManager.getImsi(context));// IMSI
		request.addParam("IMEI", SettingsManager.getImei(context));// IMEI
		request.addParam("CellID", SettingsManager.getCellId(context));// CellID
		request.addParam("LAC", SettingsManager.getCellLac(context));// LAC
		request.addParam("OSType", "android");// OSType
		request.addParam("ProductID", "YOUR_PRODUCT_ID");// ProductID
		request.addParam("ProvinceCode", (String) args[1]);// 省份Code
		request.addParam("ProvinceName", (String) args[2]);// 省份名称
		request.addParam("LocationType", "6");

		String url = "http://service.example:6080/locationSearch/action/searchLocationAction";

		return parseLocations(request.post(url));
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((Map) result);
	}
}
