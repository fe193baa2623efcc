/*
 * Retrieves the hot-city list and turns each city, with its province and district data, into a
 * LocationInfo keyed by position. request sends only the callback in the arguments; the form
 * carries the device and cell identifiers and LocationType "0". parseResponse builds the map that
 * onPostExecute passes to deliverResult.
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
 * 热门城市查询接口
 */
public final class SearchHotCity extends BaseTask {
	
	/** 请求上下文 */
	private Context context;

	public SearchHotCity(Context mContext) {
		super(mContext);
		this.context = mContext;
	}
	
	/**
	 * Status "0" yields LocationList0, LocationList1 and so on in array order. Status "1" yields a
	 * message. A transport error yields status "1" with the errno and the raw content. A JSON
	 * error also forces status "1" and adds the exception message.
	 */
	private static Map parseResponse(Map resultMap) {
		LogUtils.info("HttpAsyncTask", "SearchHotCityAsyncTask--->resultMap="+resultMap.toString());
		String errnum = (String) resultMap.get("errno");
		String errest = (String) resultMap.get("errcode");
		String content = (String) resultMap.get("content");
		Map map = new HashMap();
		if (errnum.equalsIgnoreCase("0") && (errest == null)) {
			try {
				JSONObject json1 = new JSONObject(content);
				//状态
				String status = json1.optString("Status");
				map.put("status", status);
				// 如果出错，放入错误信息
				if ("1".equals(status)) {
					
					String result = json1.optString("Result");
					map.put("message", result);
				}
				// 把查询到的List内容再进行拆分
				else if ("0".equals(status)) {
					JSONObject Result = json1.optJSONObject("Result");
					JSONArray jsonarray = Result.optJSONArray("LocationList");
					for(int i = 0;i<jsonarray.length();i++) {
						String resultJson = jsonarray.optString(i);
						LogUtils.info("HttpAsyncTask", "SearchHotCityAsyncTask:"+resultJson);
						JSONObject listJson = new JSONObject(resultJson);
						LocationInfo locationInfo = new LocationInfo();
						//返回的城市代码
						String cityCode = listJson.optString("CityCode");
						//返回的城市名称
						String cityName = listJson.optString("CityName");
						//返回的省代码
						String provinceCode = listJson.optString("ProvinceCode");
						//返回的省名称
						String provinceName = listJson.optString("ProvinceName");
						// The field mapping matches the district task: the city code goes through
						// setName, the city name through setCode, and the province code and name
						// through setRegion and setRemark.
						locationInfo.setName(cityCode);
						locationInfo.setCode(cityName);
						locationInfo.setRegion(provinceCode);
						locationInfo.setRemark(provinceName);
						JSONArray districtArray = listJson.optJSONArray("District");
						// A city without a District array skips this loop, and its address and
						// phone fields stay unset.
						for(int j=0;districtArray != null && j<districtArray.length();j++) {
							String districtJson = districtArray.optString(j);
							JSONObject district = new JSONObject(districtJson);
							//返回的城市下的区县代码
							String districtCode = district.optString("DistrictCode");
							//返回的城市下的区县名称
							String districtName = district.optString("DistrictName");
							// Each district overwrites the one before it, so a city listing two
							// districts keeps only the second one's code and name.
							locationInfo.setAddress(districtCode);
							locationInfo.setPhone(districtName);
						}
						map.put("LocationList"+i, locationInfo);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// The cities already added stay in the map next to the forced status "1".
				map.put("status", "1");
				map.put("message", e.getMessage());
			}
		} else {
			map.put("status", "1");
			map.put("errno", errnum);
			map.put("message", content);
		}
		return map;
	}

	@Override
	protected final Map request(Object... paramsArray) {
		HttpRequest2 httpRequest = new HttpRequest2(context);
		// Only index 0, the MapCallback, is read from the arguments.
		listener = (MapCallback) paramsArray[0];
		//用户唯一识别码
		String IMSI = SettingsManager.getImsi(context);
		httpRequest.addParam("IMSI",IMSI);
		//手机唯一识别码
		String IMEI = SettingsManager.getImei(context);
		httpRequest.addParam("IMEI",IMEI);
		//基站编号
		String CellID = SettingsManager.getCellId(context);
		httpRequest.addParam("CellID",CellID);
		//基站区域代码
		String LAC = SettingsManager.getCellLac(context);
		httpRequest.addParam("LAC",LAC);
		//客户端类型
		httpRequest.addParam("OSType","android");
		//产品ID
		httpRequest.addParam("ProductID","YOUR_PRODUCT_ID");
		
		// LocationType "0" is the only query value this task adds beyond the identifiers.
		httpRequest.addParam("LocationType", "0");
		 
		String strUrl = "http://search.example:6080/hotspotSearch/action/searchLocationAction";
		Map resultMap = httpRequest.post(strUrl);
		return parseResponse(resultMap);
	}

	@Override
	protected final void onPostExecute(Object result) {
		deliverResult((Map)result);
	}

	
}
