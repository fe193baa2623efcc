package com.quararex.sdw.joinwi.task;

import android.content.Context;
import android.text.TextUtils;

import com.quararex.sdw.joinwi.bin.LocationStats;
import com.quararex.sdw.joinwi.wifi.util.DateUtils;
import com.quararex.sdw.joinwi.wifi.util.DeviceInfoParams;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 上报连接任务
*/
public abstract class ConnectionReportTask {
	private static final String logTag = ConnectionReportTask.class
			.getSimpleName();
	private Context context;
	private List connectionList;

	public ConnectionReportTask(Context context, List list) {
		this.context = context;
		this.connectionList = list;
		LogUtils.info(logTag, "ReportConnectionResultTask_Sync [ "
				+ "~~GET_ReportConnect.LIST" + list);
		
	}

	public final String report() {
		HttpRequest2 httpClient = new HttpRequest2(context);

		// 构建json数据
		JSONObject jsonobj = new JSONObject();
		try {
			jsonobj.put("Head", DeviceInfoParams.buildJsonParams(context));

			// Body数据
			JSONObject body = new JSONObject();
			JSONArray array = new JSONArray();
			for (int i = 0; i < connectionList.size(); i++) {
				LocationStats stats = (LocationStats) connectionList
						.get(i);

				JSONObject latlng = new JSONObject();
				latlng.put("Mac", stats.getSsid());
				latlng.put("WiFiName", stats.getBssid());
				latlng.put("Encryption", stats.getStartCount());
				latlng.put("Level", stats.getEndCount());
				latlng.put("Lat", stats.getStartLatitude());
				latlng.put("Lng", stats.getStartLongitude());
				latlng.put("Coordinate", stats.getStayTime());
				latlng.put("ReportType", stats.getVisitCount());

				if (!TextUtils.isEmpty(stats.getNote())) {
					latlng.put("Description", stats.getNote());
				} else {
					latlng.put("Description", "");
				}

				latlng.put("CreateTime",
						DateUtils.formatDateTime(stats.getFirstSeen()
								.longValue()));
				array.put(i, latlng);
			}
			body.put("ReportList", array);
			jsonobj.put("Body", body);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 增加请求参数
		LogUtils.info(logTag, "~~ReportConnect__Json===="
				+ jsonobj.toString());
		httpClient.addParam("json", jsonobj.toString());

		// 发送请求
		final String url = "http://api.example:9080/joinwi/servlet/ReportConnectResultAction";
		final Map result = httpClient.post(url);
		LogUtils.info(logTag, "map=" + result.toString());
		// 返回上报连接结果
		final String content = (String) result.get("content");
		if ("success".equals(content)) {
			LogUtils.info(logTag,
					"reportConnectionResultListFinish()-------->");
			
			onReportSuccess();
		} else {
			LogUtils.error(logTag,
					"reportConnectionResultListError()-------->");
		}
		
		return content;
	}

	protected abstract void onReportSuccess();

}
