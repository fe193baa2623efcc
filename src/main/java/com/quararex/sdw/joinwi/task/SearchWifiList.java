/*
 * Fetches the WiFi hotspots around a position for a given range, authentication type and map zoom
 * level, and returns them as positional XAccessPoint entries. request stores the callback, adds
 * the identifiers and five caller values, and posts the form. parseResponse turns the MatchedWiFi
 * array into map entries, and onPostExecute hands the map to deliverResult.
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

/**
 * 根据经纬度和地图级别查询WIFI热点列表
 * 
 */
public final class SearchWifiList extends BaseTask {

   /** 请求上下文 */
   private Context context;

   public SearchWifiList(Context mContext) {
      super(mContext);
      this.context = mContext;
   }
   
	/**
	 * Status "0" yields MatchedWiFi0 onward, with no size or centre keys, so readers walk the keys
	 * until one is missing. Status "1" yields a message. A transport error yields status "1", the
	 * errno and the raw content as the message.
	 */
	private static Map parseResponse(Map resultMap) {
		LogUtils.info("HttpAsyncTask", "SearchWifiListAsyncTask--->resultMap="+resultMap.toString());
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
				   JSONArray jsonarray = Result.optJSONArray("MatchedWiFi");
				   // A point whose position does not parse is skipped and leaves no gap in the keys.
				   int pointCount = 0;
				   for (int i = 0; i < jsonarray.length(); i++) {
					   //得到json列表中每一项的内容
					   String resultJson = jsonarray.optString(i);
					   LogUtils.info("HttpAsyncTask", "SearchWifiListAsyncTask:" + resultJson);
					   // Each array entry is read as text and parsed again, so an entry that is
					   // not a JSON object raises JSONException and ends the whole parse.
					   JSONObject jsonList = new JSONObject(resultJson);
					   
					   //AP的认证类型
					   String WiFiType = jsonList.optString("WiFiType");
					   //WIFI热点名称
					   String WiFiName = jsonList.optString("WiFiName");
					   //WIFI热点描述
					   String WiFiDesc = jsonList.optString("WiFiDesc");
					   //经纬度格式 
					   String Location = jsonList.optString("Location");
					   //经度
					   String Lng =jsonList.optString("Lng");
					   //纬度
					   String Lat =jsonList.optString("Lat");
					   //POI点距离中心点的距离
					   double Distance =jsonList.optDouble("Distance");
					   //POI点类型
					   String POIType = jsonList.optString("POIType");
					   //电话
					   String Tel = jsonList.optString("Tel");
					   //上次POI点信息更新时间
					   String LastTime = jsonList.optString("LastTime");
					   LocalHistory history = new LocalHistory();
					   //设置json中获得的值给LocalHistory中
					   history.setSsid(SqlUtils.unescapeSqlQuotes(WiFiName));
					   try {
						   // An empty or non-numeric Lat or Lng makes parseDouble throw, and the
						   // entry is dropped. The latitude may already be set on the discarded
						   // object.
						   history.setLatitude(Double.parseDouble(Lat));
						   history.setLongitude(Double.parseDouble(Lng));
					   } catch (NumberFormatException e) {
						   continue;
					   }
					   // When the reply has no Distance, optDouble returns NaN, and that value is
					   // stored.
					   history.setDistance(Distance);
					   history.setWifiDesc(WiFiDesc);
					   history.setLocation(Location);
					   history.setMsgTel(Tel);
					   history.setLocationType(POIType);
					   history.setAuthFlag(WiFiType);
					   history.setDistance(Distance);
					   XAccessPoint accessPoint = new XAccessPoint(null, history);
					   // pointCount advances only for kept entries, so keys stay contiguous. For
					   // example, four entries with one unparseable position give MatchedWiFi0 to
					   // MatchedWiFi2.
					   map.put("MatchedWiFi" + pointCount++, accessPoint);
				   }
			   }
		   } catch (JSONException e) {
			   e.printStackTrace();
			   // After a JSON error the status becomes "1" with no message, and entries parsed
			   // before the error remain.
			   map.put("status", "1");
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
      // The arguments by index are: 0 the MapCallback, 1 Lng, 2 Lat, 3 Distance, 4 WiFiType, 5
      // ZoomLevel. Each is sent as the given String without checks.
      listener = (MapCallback) paramsArray[0];
      // 用户唯一识别码
      String IMSI = SettingsManager.getImsi(context);
      httpRequest.addParam("IMSI", IMSI);
      // 手机唯一识别码
      String IMEI = SettingsManager.getImei(context);
      httpRequest.addParam("IMEI", IMEI);
      // 基站编号
      String CellID = SettingsManager.getCellId(context);
      httpRequest.addParam("CellID", CellID);
      // 基站区域代码
      String LAC = SettingsManager.getCellLac(context);
      httpRequest.addParam("LAC", LAC);
      //客户端类型
      httpRequest.addParam("OSType","android");
      //产品ID
      httpRequest.addParam("ProductID","YOUR_PRODUCT_ID");
      
      //地理位置的经度
      String lng = (String) paramsArray[1];
      httpRequest.addParam("Lng", lng);
      //地理位置的纬度
      String lat = (String) paramsArray[2];
      httpRequest.addParam("Lat", lat);
      //AP距离范围
      String Distance = (String) paramsArray[3];
      httpRequest.addParam("Distance", Distance);
      //AP的认证类型
      String WiFiType = (String) paramsArray[4];
      httpRequest.addParam("WiFiType", WiFiType);
      //地图级别
      String ZoomLevel = (String) paramsArray[5];
      httpRequest.addParam("ZoomLevel", ZoomLevel);
      //坐标类型
      httpRequest.addParam("Coordinate", "4");
      //地图类型
      httpRequest.addParam("Map", "4");
       
      // This task uses its own list action, not the shared location action that the other search
      // tasks post to.
      String strUrl = "http://search.example:6080/hotspotSearch/action/SearchWiFiListByLevelAction";
      Map resultMap = httpRequest.post(strUrl);
      return parseResponse(resultMap);
   }

   @Override
   protected final void onPostExecute(Object result) {
      deliverResult((Map)result);
   }
}
