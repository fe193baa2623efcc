/*
 * Sends the caller's config keys, each with its last update time, in one request and turns the
 * reply into a new list of KeyValue entries. fetchConfigs builds a JSON object with a device
 * "Head" and a "ConfigList" body and posts it through HttpRequest2. parseConfigResponse then reads
 * the reply. A non-empty list is passed to the subclass's onConfigsLoaded and is also returned
 * under "cacheList". A non-zero errno, a JSON error or a Status of "1" returns an empty map.
 * fetchConfigs blocks until the HTTP call finishes.
 */
package com.quararex.sdw.joinwi.task;

import android.content.Context;

import com.quararex.sdw.joinwi.bin.KeyValue;
import com.quararex.sdw.joinwi.wifi.util.DateUtils;
import com.quararex.sdw.joinwi.wifi.util.DeviceInfoParams;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ClientConfigLoader {
	private static final String TAG = ClientConfigLoader.class.getSimpleName();

	private List configs;
	private Context context;

	public ClientConfigLoader(Context context, List configs) {
		this.context = context;
		this.configs = configs;
	}

	protected abstract void onConfigsLoaded(Map newConfigs);

	/**
	 * A Status of "1" is accepted but adds nothing, so the map stays empty. Only Status "0" with a
	 * "Result" object fills the list.
	 */
	private Map parseConfigResponse(Map resultMap) {
		Map map = new HashMap();

		LogUtils.info(TAG, "GetLocalCache---->  map= " + resultMap.toString());

		String strErrno = (String) resultMap.get("errno");
		String strResult = (String) resultMap.get("content");

		// errno comes from HttpRequest2.post and is "0" only for an HTTP 200 reply, whose body is
		// in "content".
		if (strErrno.equals("0")) {
			try {
				JSONObject json_object = new JSONObject(strResult);
				String status = json_object.getString("Status");
				if ("1".equals(status)) {
				}
				//config请求成功
				else if ("0".equals(status)) {
					//服务器有新配置项
					JSONObject json = json_object.optJSONObject("Result");
					if (json != null) {
						JSONArray jsonArray = json.optJSONArray("ConfigList");
						//新配置列表
						List configs = new ArrayList();
						//把每一项配置保存入configs
						for (int i = 0; i < jsonArray.length(); i++) {
							String str = jsonArray.getString(i);
							JSONObject json2 = new JSONObject(str);
							String key = json2.getString("ConfigKey");
							String value = json2.getString("value");

							String time = json2.getString("UpdateTime");

							KeyValue keyValue = new KeyValue();
							keyValue.setKey(key);
							keyValue.setValue(value);
							// UpdateTime is parsed by DateUtils.parseDateTime into the numeric
							// form that fetchConfigs formats back with formatDateTime when it
							// sends the list.
							keyValue.setUpdateTime(DateUtils.parseDateTime(time));

							configs.add(keyValue);
						}
						// The subclass callback fires only for a non-empty list, but the map is
						// returned either way.
						if (configs.size() > 0) {
							map.put("cacheList", configs);

							LogUtils.info(TAG, "GetLocalCache----> is finished ---> list.size= " + configs.size());
							onConfigsLoaded(map);
						}
						return map;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			LogUtils.error(TAG, "GetLocalCache----> " + strErrno);
		}
		return map;
	}

	public final Map fetchConfigs() {
		HttpRequest2 httpRequest = new HttpRequest2(context);

		JSONObject json = new JSONObject();
		JSONArray array1 = null;
		try {
			json.put("Head", DeviceInfoParams.buildJsonParams(context));
			JSONObject json2 = new JSONObject();
			array1 = new JSONArray();
			for (int i = 0; i < configs.size(); i++) {
				KeyValue keyValue = (KeyValue) configs.get(i);
				LogUtils.info(TAG, "GetLocalCache----> i = " + keyValue.toString());
				JSONObject item = new JSONObject();
				item.put("ConfigKey", keyValue.getKey());
				// An update time of 0 is sent as the literal "0" instead of going through
				// DateUtils.formatDateTime.
				if (keyValue.getUpdateTime() == 0l) {
					item.put("UpdateTime", "0");
				} else
				{
					LogUtils.info(TAG, "GetLocalCache----> time= " + keyValue.getUpdateTime() + "; time2= " + DateUtils.formatDateTime(keyValue.getUpdateTime()));

					item.put("UpdateTime", DateUtils.formatDateTime(keyValue.getUpdateTime()));
				}
				array1.put(item);
				LogUtils.info(TAG, "GetLocalCache----> array1 = " + array1);
			}
			json2.put("ConfigList", array1);
			json.put("Body", json2);
			LogUtils.info(TAG, "GetLocalCache----> json = " + json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The whole request travels as one url-encoded form field named "json". A JSON error above
		// still posts whatever was built up to that point.
		httpRequest.addParam("json", json.toString());

		String url = "http://api.example:9080/joinwi/servlet/clientConfig";
		Map map = httpRequest.post(url);

		return parseConfigResponse(map);
	}
}
