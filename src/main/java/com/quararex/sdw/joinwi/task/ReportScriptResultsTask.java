/*
 * Serialises a list of WifiStats records into a ReportList payload, posts it as the "json"
 * parameter and reads a status-coded JSON reply. report builds and sends the request, then
 * parseResult turns the reply into a message. Status "1" yields the Result message. Status "0"
 * yields it too and also calls onRejected for the subclass. Unlike the invalid-password report,
 * the request is sent even when the list is empty.
 */
package com.quararex.sdw.joinwi.task;

import android.content.Context;

import com.quararex.sdw.joinwi.bin.WifiStats;
import com.quararex.sdw.joinwi.wifi.util.DateUtils;
import com.quararex.sdw.joinwi.wifi.util.DeviceInfoParams;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ReportScriptResultsTask {

	private static final String TAG = ReportScriptResultsTask.class
			.getSimpleName();

	private Context context;

	private List resultList;

	public ReportScriptResultsTask(Context context,List list){
		this.context = context;
		this.resultList = list;
	}
	
	/**
	 * Returns null when errno is not "0", when Status is neither "1" nor "0", or when the content
	 * is not valid JSON. Example: errno "0" with content {"Status":"0","Result":{"Message":"m"}}
	 * returns "m" after onRejected has run.
	 */
	private String parseResult(Map map) {
		String message = null;

		String strErrno = (String) map.get("errno");
		String strContent = (String) map.get("content");
		// The reply map must contain errno, since it is dereferenced without a null check.
		if (!strErrno.equals("0")) {
			LogUtils.info(TAG, " ReportScriptResultsTask strErrno --->"
					+ strErrno);
		} else {
			try {
				JSONObject jsonContent = new JSONObject(strContent);
				String status = jsonContent.optString("Status");
				if ("1".equals(status)) {
					JSONObject result = jsonContent.optJSONObject("Result");
					message = result.optString("Message");
					LogUtils.info(TAG, " ReportScriptResultsTask message --->"
							+ message);
				} else if ("0".equals(status)) {
					JSONObject result = jsonContent.optJSONObject("Result");
					message = result.optString("Message");

					LogUtils.info(TAG, " ReportScriptResultsTask message --->"
							+ message);

					// onRejected runs after the message is read, so both status branches return
					// the server message the same way.
					onRejected();
				}
			} catch (JSONException e) {
				LogUtils.info(TAG, " ReportScriptResultsTask error --->" + e);
				e.printStackTrace();
				return null;
			}
		}
		return message;
	}
	
	public final String report(){
		HttpRequest2 request = new HttpRequest2(context);

		JSONObject json = new JSONObject();
		try {
			// Head
			json.put("Head", DeviceInfoParams.buildJsonParams(context));
			JSONObject body = new JSONObject();
			// ReportList
			JSONArray array = new JSONArray();
			// Every record is included, with no filtering of any kind.
			for (int i = 0; i < resultList.size(); i++) {
				JSONObject obj = new JSONObject();
				WifiStats wifiStats = (WifiStats) resultList.get(i);
				obj.put("WiFiName", wifiStats.getSsid());// WiFiName
				obj.put("Mac", wifiStats.getBssid());// Mac
				obj.put("Encryption", wifiStats.getScanCount());// 加密方式
				obj.put("Level", wifiStats.getConnectCount());// 信号强度
				obj.put("ScriptMd5", wifiStats.getLastError());// 脚本md5
				obj.put("ScriptModule", wifiStats.getRetryCount());// 脚本模块
				obj.put("ReportType", wifiStats.getFailureCount());// 脚本运行后的结果
				obj.put("CreateTime", DateUtils.formatDateTime(wifiStats.getLastConnectTime()));// 上报脚本时间					
				obj.put("Lat", wifiStats.getAverageSignal());// 纬度
				obj.put("Lng", wifiStats.getMaxSignal());// 经度
				// Coordinate is sent as 0 for every record.
				obj.put("Coordinate", 0);// 坐标类型		
				array.put(obj);
			}
			body.put("ReportList", array);
			json.put("Body", body);
			
			LogUtils.info(TAG, " ReportScriptResultsTask json --->"
					+ json);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// This runs outside the try, so if a JSONException occurs above, whatever json held at
		// that point is still posted.
		request.addParam("json", json.toString());

		String url = "http://service.example:9080/joinwi/servlet/ReportScriptResultAction";

		Map map = request.post(url);

		// The reply is parsed on the calling thread, so onRejected also runs there.
		return parseResult(map);
	}

	/**
	 * Invoked from parseResult only when the server reports Status "0".
	 */
	protected abstract void onRejected();

}
