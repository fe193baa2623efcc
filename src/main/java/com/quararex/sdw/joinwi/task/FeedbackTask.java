/*
 * Sends user feedback to the server, taking its fields from a UrlParts object, and reduces the
 * reply to a status map that is passed to deliverResult.
 */
package com.quararex.sdw.joinwi.task;

import android.content.Context;

import com.quararex.sdw.joinwi.bin.UrlParts;
import com.quararex.sdw.joinwi.callback.MapCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class FeedbackTask extends BaseTask {

	public FeedbackTask(Context context) {
		super(context);
	}

	@Override
	protected final Map request(Object... params) {
		Map resultMap = null;
		UrlParts iPart = (UrlParts) params[0];
		// params[0] must be UrlParts and params[1] a MapCallback. host, port, path, scheme and
		// query carry IMSI, IMEI, feedback type, content and contact, and null ones are left out
		// of the request.
		this.listener = (MapCallback) params[1];
		HttpRequest2 httpClient = new HttpRequest2(context);

		if (iPart.host != null) {
			httpClient.addParam("IMSI", iPart.host);
		}

		if (iPart.port != null) {
			httpClient.addParam("IMEI", iPart.port);
		}

		if (iPart.path != null) {
			httpClient.addParam("FeedBackType", iPart.path);
		}

		if (iPart.scheme != null) {
			httpClient.addParam("FeedBackContent", iPart.scheme);
		}
		if (iPart.query != null) {
			httpClient.addParam("Contact", iPart.query);
		}

		httpClient.addParam("ProductID", "PRODUCT_ID_PLACEHOLDER");
		resultMap = httpClient.post("http://api.example:9080/joinwi/action/feedbackAction");
		return parseFeedbackResult(resultMap);

	}

	@Override
	protected final void onPostExecute(Object o) {
		deliverResult((Map) o);
	}
	
	/**
	 * Success needs errno "0" in any case and no errcode, then Status "0" with a Result holding
	 * Flag, which gives status "0" and data set to Flag. Status "0" without a Result leaves the
	 * map empty, and every other case gives status "1".
	 */
	private static Map parseFeedbackResult(Map resultMap) {
		String strErrno = (String) resultMap.get("errno");
		String strErrcode = (String) resultMap.get("errcode");
		String content = (String) resultMap.get("content");
		Map map = new HashMap();
		if (strErrno.equalsIgnoreCase("0") && strErrcode == null) {
			try {
				JSONObject json = new JSONObject(content);
				String status = json.optString("Status");
				if ("0".equals(status)) {// 0=成功
					if (json.has("Result")) {
						JSONObject result = json.getJSONObject("Result");
						map.put("data", result.getString("Flag"));
						map.put("status", "0");
					}
				} else {

					map.put("status", "1");

				}
			} catch (Exception e) {
				e.printStackTrace();
				map.put("status", "1");

			}
		} else {

			map.put("status", "1");
		}

		return map;

	}

}
