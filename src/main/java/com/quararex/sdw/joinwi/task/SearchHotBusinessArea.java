/*
 * Fetches the business areas around a given centre point and district, and wraps each one in an
 * XAccessPoint for the callback. request stores the callback, builds the form from device and cell
 * identifiers and five positional caller values, posts it, and passes the reply to parseResponse.
 * onPostExecute hands that map to deliverResult.
 */
package com.quararex.sdw.joinwi.task;

import android.content.Context;

import com.quararex.sdw.joinwi.bin.LocalHistory;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.callback.MapCallback;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询热门商圈列表接口
 * 
 */
public final class SearchHotBusinessArea extends BaseTask {
	
	/** 请求上下文 */
	private Context context;

	public SearchHotBusinessArea(Context mContext) {
		super(mContext);
		this.context = mContext;
	}
	
	/**
	 * On status "0", produces "status", "size" and DistrictList0 up to DistrictList(size-1). Each
	 * entry holds only the district code, area code and area name in a LocalHistory. Status "1"
	 * yields a message. A transport error yields status "1" with the errno and the raw content.
	 */
	private static Map parseResponse(Map resultMap) {
		LogUtils.info("HttpAsyncTask", "SearchHotBusinessAreaAsyncTask--->resultMap="+resultMap.toString());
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
					JSONArray jsonarray = Result.optJSONArray("DistrictList");
					// The size equals the array length, which matches the number of DistrictList
					// keys once the loop ends, since no entry is skipped. For example, three
					// entries give size 3 and keys DistrictList0 to DistrictList2.
					map.put("size", jsonarray.length());
					for(int i = 0;i<jsonarray.length();i++) {
						//得到json列表中每一项的内容
						String resultJson = jsonarray.optString(i);
						JSONObject jsonList = new JSONObject(resultJson);
						//返回的行政区域代码
						String districtCode = jsonList.optString("DistrictCode");
						//返回的商圈代码
						String bdCode = jsonList.optString("BDCode");
						//返回的商圈名称
						String bdName = jsonList.optString("BDName");
						LocalHistory history = new LocalHistory();
						//设置json中获得的值给LocalHistory中
						history.setDistrictCode(districtCode);
						history.setBdCode(bdCode);
						history.setBdName(bdName);
						// The first XAccessPoint argument is null here; all parsed data travels in
						// the LocalHistory.
						XAccessPoint accessPoint = new XAccessPoint(null, history);
						map.put("DistrictList" + i, accessPoint);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Clearing drops the size and any entries already parsed, so after a JSON error
				// the callback sees only status "1" and the exception message.
				map.clear();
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
		// The arguments by index are: 0 the MapCallback, 1 Lng, 2 Lat, 3 Mark, 4 DistrictName, 5
		// DistrictCode. All except the first must be Strings.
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
		
		//商圈中心点经度
		String Lng = (String) paramsArray[1];
		httpRequest.addParam("Lng", Lng);
		//商圈中心点纬度
		String Lat = (String) paramsArray[2];
		httpRequest.addParam("Lat", Lat);
		//商圈中心点偏移标记
		String Mark = (String) paramsArray[3];
		httpRequest.addParam("Mark", Mark);
		//行政区域名称
		String DistrictName = (String) paramsArray[4];
		httpRequest.addParam("DistrictName", DistrictName);
		//行政区域代码
		String DistrictCode = (String) paramsArray[5];
		httpRequest.addParam("DistrictCode", DistrictCode);
		
		//坐标类型
		httpRequest.addParam("Coordinate", "4");
		 
		String strUrl = "http://search.example:6080/hotspotSearch/action/searchBDAction";
		Map resultMap = httpRequest.post(strUrl);
		return parseResponse(resultMap);
	}

	@Override
	protected final void onPostExecute(Object result) {
		deliverResult((Map)result);
	}

	
}
