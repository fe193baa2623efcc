/*
 * Fetches the Wi-Fi points matched in a business area and works out a center coordinate for them.
 * request stores param[0] as the listener, posts the area code and name with Mark "1", then
 * parseResponse wraps each MatchedWiFi entry in a LocalHistory inside an XAccessPoint, keyed
 * "MatchedWiFi0", "MatchedWiFi1" and so on. It also stores the reply's own location as "Lng"/"Lat"
 * and an averaged "centerLng"/"centerLat". onPostExecute hands the finished map to deliverResult.
 */
package com.quararex.sdw.joinwi.task;

import android.content.Context;

import com.quararex.sdw.joinwi.bin.LocalHistory;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.callback.MapCallback;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;
import com.quararex.sdw.joinwi.wifi.util.SqlUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchDistrictAroundWifiTask extends BaseTask {

	public SearchDistrictAroundWifiTask(Context context) {
		super(context);
	}

	/**
	 * The JSON branch runs only for errno "0" with no "errcode"; errno must be present because it
	 * is dereferenced.
	 */
	private static Map parseResponse(Map resultMap) {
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
					   JSONObject resultJObject = resultJson.optJSONObject("Result");
					   JSONArray array = resultJObject.optJSONArray("MatchedWiFi");
					   // optDouble yields NaN when the key is missing.
					   returnMap.put("Lng", resultJObject.optDouble("LocationLng"));
					   returnMap.put("Lat", resultJObject.optDouble("LocationLat"));
					   // num counts the points that go into the average, while pointCount numbers
					   // the map keys.
					   int num = 0;
					   double centerLng = 0;
					   double centerLat = 0;
					   // A point whose position does not parse is skipped and leaves no gap in the keys.
					   int pointCount = 0;
					   for (int i = 0; i < array.length(); i++) {
						   String tempWifiString = array.optString(i);
						   LogUtils.info("HttpAsyncTask", "SearchDistrictAroundWifiAsyncTask:" + tempWifiString);
						   JSONObject tempLocationListJson = new JSONObject(tempWifiString);
	
						   String authFlag = tempLocationListJson.optString("WiFiType");
						   String ssid = tempLocationListJson.optString("WiFiName");
						   String mac = tempLocationListJson.optString("WiFiDesc");
	
						   String location = tempLocationListJson.optString("Location");
						   String lng = tempLocationListJson.optString("Lng");
						   String lat = tempLocationListJson.optString("Lat");
	
						   double distance = tempLocationListJson.optDouble("Distance");
						   String locationType = tempLocationListJson.optString("POIType");
						   String tel = tempLocationListJson.optString("Tel");
						   tempLocationListJson.optString("LastTime");
	
						   LocalHistory localHistory = new LocalHistory();
						   // The SSID is passed through SqlUtils.unescapeSqlQuotes before it is
						   // stored.
						   ssid = SqlUtils.unescapeSqlQuotes(ssid);
	
						   localHistory.setSsid(ssid);
						   // An absent coordinate comes back from optString as "", which
						   // parseDouble also rejects, so entries without Lng or Lat are skipped
						   // as well.
						   try {
							   localHistory.setLatitude(Double.valueOf(Double.parseDouble(lat)));
							   localHistory.setLongitude(Double.valueOf(Double.parseDouble(lng)));
						   } catch (NumberFormatException e) {
							   continue;
						   }
						   localHistory.setDistance(distance);
						   localHistory.setWifiDesc(mac);
	
						   localHistory.setLocation(location);
						   localHistory.setMsgTel(tel);
						   localHistory.setLocationType(locationType);
	
						   localHistory.setAuthFlag(authFlag);
						   // Only points with a non-zero longitude count toward the center, e.g.
						   // longitudes 116.3 and 116.5 plus one 0.0 give num 2 and centerLng
						   // 116.4; the 0.0 point is still added to the map.
						   if (localHistory.getLongitude() != 0.0) {
						         centerLng += localHistory.getLongitude();
						         centerLat += localHistory.getLatitude();
						         num++;
						      } else {
						         LogUtils.info("HttpAsyncTask", "聚能搜中心点---District--->ssid:" + localHistory.getSsid() + "; mac: "
						               + localHistory.getWifiDesc() + "; lat:" + localHistory.getLatitude() + localHistory.getLongitude()
						               + "; 平均经纬度 --->centerLng:" + centerLng + "; centerLat: " + centerLat);
						      }
	
						   XAccessPoint xAccessPoint = new XAccessPoint(null, localHistory);
						   returnMap.put("MatchedWiFi" + pointCount++, xAccessPoint);
					   }
					   // With no usable point, including an empty list, the center falls back to
					   // the reply's LocationLng/LocationLat, which is NaN if those are absent.
					   if (num > 0) {
					      centerLng = centerLng / num;
				         centerLat = centerLat / num;
					   } else {
					      centerLng = resultJObject.optDouble("LocationLng");
					      centerLat = resultJObject.optDouble("LocationLat");
					   }
	
				      LogUtils.info("HttpAsyncTask", "聚能搜中心点---District--->最终平均经纬度 --->centerLng:" + centerLng + "; centerLat: "
				            + centerLat + "; num: " + num + "; length:" + array.length());
				    
				      returnMap.put("centerLng", centerLng);
				      returnMap.put("centerLat", centerLat);
				    }
				} catch (JSONException e) {
				e.printStackTrace();
				// Overrides a status "0" already stored, while any points added before the bad
				// element stay in the map; the center keys are not written.
				returnMap.put("status", "1");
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
		listener = (MapCallback) param[0];
		req.addParam("IMSI", SettingsManager.getImsi(context));
		req.addParam("IMEI", SettingsManager.getImei(context));
		req.addParam("CellID", SettingsManager.getCellId(context));
		req.addParam("LAC", SettingsManager.getCellLac(context));
		req.addParam("OSType", "android");
		req.addParam("ProductID", "PRODUCT_ID_PLACEHOLDER");
		// Expected arguments: [0] a MapCallback, [1] the business-area code and [2] its name.
		req.addParam("BDCode", (String) param[1]);
		req.addParam("BDName", (String) param[2]);
		req.addParam("Mark", "1");
		req.addParam("Map", "4");
		req.addParam("Coordinate", "4");
		LogUtils.info("HttpAsyncTask", "聚能搜中心点---District--->BDCode:" + (String) param[1]);
		return parseResponse(req.post("http://search.example:6080/search/action/searchBDAction"));
	}

	@Override
	protected final void onPostExecute(Object result) {
		deliverResult((Map<String, Object>) result);
	}
}
