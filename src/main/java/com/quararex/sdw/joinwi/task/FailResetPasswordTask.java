/*
 * Uploads failed password-reset records to the server as one JSON document, with a device Head and
 * a FailResetList Body, sent as the "json" form field. submitFailList blocks on the post and calls
 * the subclass hook onResetSucceeded only when the reply content is exactly "success". It returns
 * that content in every case.
 */
package com.quararex.sdw.joinwi.task;

import android.content.Context;

import com.quararex.sdw.joinwi.bin.LabelCount;
import com.quararex.sdw.joinwi.wifi.util.DateUtils;
import com.quararex.sdw.joinwi.wifi.util.DeviceInfoParams;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class FailResetPasswordTask {
	private static final String logTag = FailResetPasswordTask.class.getSimpleName();
	private Context context;
	private List failList;

	public FailResetPasswordTask(Context context, List failList) {
		this.context = context;
		this.failList = failList;

	}

	/**
	 * 提交失败列表, 服务器返回success时回调onResetSucceeded
	 * 
	 * @return 返回服务器响应的内容
	 */
	public final String submitFailList() {
		HttpRequest2 httpRequest = new HttpRequest2(context);
		JSONObject jsonData = new JSONObject();
		try {
			JSONObject jsonHead = DeviceInfoParams.buildJsonParams(context);
			jsonData.put("Head", jsonHead);

			JSONObject jsonObjectTest = new JSONObject();
			JSONArray styleJsonArray = new JSONArray();
			LabelCount mFailItem;
			// Each list item must be a LabelCount; its count is sent as SSID, its label as
			// provinceCode, and its timestamp, formatted by DateUtils, as failTime.
			for (int i = 0; i < failList.size(); i++) {
				JSONObject jo = new JSONObject();
				mFailItem = (LabelCount) failList.get(i);

				jo.put("SSID", mFailItem.getCount());
				jo.put("provinceCode", mFailItem.getLabel());
				jo.put("failTime", DateUtils.formatDateTime(mFailItem.getTimestamp()));
				styleJsonArray.put(i, jo);
			}
			jsonObjectTest.put("FailResetList", styleJsonArray);
			jsonData.put("Body", jsonObjectTest);

		} catch (JSONException e) {
			// The request is still sent after a JSONException, with whatever parts were put before
			// it, e.g. no Body if an item failed.
			e.printStackTrace();
		}
		LogUtils.info(logTag, "~~mFailList__Json====" + jsonData.toString());
		httpRequest.addParam("json", jsonData.toString());
		Map resultMap = httpRequest.post("http://api.example:9080/joinwi/servlet/FailResetPasswordAction");
		String process = (String) resultMap.get("content");
		LogUtils.info(logTag, "failToResetPasswordList   process  -------->" + process);
		if ("success".equals(process)) {
			LogUtils.info(logTag, "failToResetPasswordListFinish()-------->");

			onResetSucceeded();
		} else {
			LogUtils.error(logTag, "failToResetPasswordListError()-------->");
		}
		return process;
	}

	protected abstract void onResetSucceeded();
}
