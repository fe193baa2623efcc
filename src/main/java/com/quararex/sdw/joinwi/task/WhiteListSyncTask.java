/*
 * Fetches the script configurations changed since a given time, together with the stored province
 * code and the phone's operator type, and turns the reply's ScriptList into ScriptConfig objects.
 * syncWhiteList builds a JSON Head/Body request and posts it as the "json" form field.
 * parseWhiteList reads the reply and hands a nonempty list to the subclass hook onWhiteListReady,
 * then returns the list to the caller in either case.
 */
package com.quararex.sdw.joinwi.task;

import android.content.Context;
import android.text.TextUtils;

import com.quararex.sdw.joinwi.bin.ScriptConfig;
import com.quararex.sdw.joinwi.wifi.util.DateUtils;
import com.quararex.sdw.joinwi.wifi.util.DeviceInfoParams;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.PhoneUtils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class WhiteListSyncTask {
	private static String logTag = WhiteListSyncTask.class.getSimpleName();
	private Context context;

	public WhiteListSyncTask(Context context) {
		this.context = context;
	}

	/**
	 * lastSyncTime is sent as LastUpdateTime, formatted by DateUtils.formatDateTime. The post
	 * blocks, and the result is null unless the server reports success with a ScriptList.
	 */
	public final List syncWhiteList(long lastSyncTime) {
		HttpRequest2 httpRequester = new HttpRequest2(context);

		JSONObject jsonData = new JSONObject();
		try {
			JSONObject jsonHead = DeviceInfoParams.buildJsonParams(context);
			jsonData.put("Head", jsonHead);

			JSONObject jsonObjectTest = new JSONObject();
			jsonObjectTest.put("LastUpdateTime", DateUtils.formatDateTime(lastSyncTime));
			String provinceCode = SettingsManager.getProvCode(context);

			if (!TextUtils.isEmpty(provinceCode)) {
				jsonObjectTest.put("ProvinceCode", provinceCode);
			}
			String operatorType = PhoneUtils.getOperatorType(context);
			if (!TextUtils.isEmpty(operatorType)) {
				// A non-numeric operator type makes parseInt throw NumberFormatException, which
				// the JSONException catch does not handle, so it reaches the caller; a type of 0
				// is left out of the body.
				int type = Integer.parseInt(operatorType);
				if (type != 0) {
					jsonObjectTest.put("ScriptType", type);
				}
			}
			jsonData.put("Body", jsonObjectTest);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		LogUtils.info(logTag, "WhiteListTask_Sync json====" + " " + jsonData.toString());
		httpRequester.addParam("json", jsonData.toString());

		Map resultMap = httpRequester.post("http://api.example:9080/joinwi/servlet/SyncScriptAction");
		return parseWhiteList(resultMap);

	}

	/**
	 * Returns null when errno is not "0", when Status is "1" or any value other than "0", or when
	 * ScriptList is absent. An empty ScriptList gives an empty list without calling the hook.
	 */
	private List parseWhiteList(Map resultMap) {
		LogUtils.info("WhiteListTask_Sync", " WhiteListTask_Sync ---> resultMap = " + resultMap.toString());
		List list = null;
		String strErrno = (String) resultMap.get("errno");
		String responseBody = (String) resultMap.get("content");

		if (!strErrno.equals("0")) {
			LogUtils.info(logTag, "WhiteListTask_Sync [process().strErrno = " + strErrno);

		} else {// 请求成功
			try {
				JSONObject data = new JSONObject(responseBody);
				String strStatus = data.optString("Status");
				if ("1".equals(strStatus)) {// 失败
					JSONObject jo = data.optJSONObject("Result");
					jo.optString("Message");
					LogUtils.info(logTag, "WhiteListTask_Sync jo====" + jo.toString());
				} else if ("0".equals(strStatus)) {// 成功
					JSONObject jo = data.optJSONObject("Result");
					JSONArray jsonItems = jo.optJSONArray("ScriptList");

					if (jsonItems != null) {
						list = new ArrayList();
						for (int j = 0; j < jsonItems.length(); j++) {
							// Elements are read as strings and parsed again, so both object
							// elements and strings holding JSON work.
							String element = jsonItems.optString(j);
							JSONObject jsonObject = new JSONObject(element);

							String ssid = jsonObject.optString("WiFiName");
							String provinceCode = jsonObject.optString("ProvinceCode");
							String cityCode = jsonObject.optString("CityCode");
							String scriptUrl = jsonObject.optString("ScriptUrl");
							String scriptMd5 = jsonObject.optString("ScriptMD5Code");
							String scriptType = jsonObject.optString("ScriptType");
							String description = jsonObject.optString("Description");
							String redirectUrl = jsonObject.optString("RedirectUrl");
							String updateTime = jsonObject.optString("UpdateTime");
							int isEnabled = jsonObject.optInt("IsEnabled");
							String sciptFilterList = jsonObject.optString("ScriptFilterList");
							int needColltect = jsonObject.optInt("NeedCollect");

							ScriptConfig config = new ScriptConfig();
							config.setSsid(ssid);
							config.setProvince(provinceCode);
							config.setCity(cityCode);
							config.setScriptMd5Code(scriptMd5);
							config.setDescription(description);
							// A missing or non-numeric ScriptType makes parseInt throw
							// NumberFormatException, which escapes this method.
							config.setScriptType(Integer.parseInt(scriptType));
							config.setRedirectUrl(redirectUrl);
							config.setScriptUrl(scriptUrl);
							config.setUpdateTime(DateUtils.parseDateTime(updateTime));
							config.setEnabled(isEnabled);
							config.setScriptFilterList(sciptFilterList);
							config.setNeedCollect(needColltect);

							list.add(config);

						}

						if (list != null && list.size() > 0) {
							LogUtils.info(logTag, "WhiteListTask_Sync----> process ---> list.size= " + list.size());
							onWhiteListReady(list);
						}

					}

					jo.optString("Message");
					LogUtils.info(logTag, "WhiteListTask_Sync process.jo====" + jo.toString());
				}
			} catch (JSONException e) {
				LogUtils.error(logTag, " WhiteListTask_Sync ---> WhiteERROR = " + resultMap.toString());
				e.printStackTrace();
			}
		}
		return list;

	}

	protected abstract void onWhiteListReady(List list);
}
