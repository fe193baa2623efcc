/*
 * Posts a delete-share-WiFi operation for one WLAN MAC to the server and reduces the reply to a
 * map whose "status" is "0" for success or "1" for failure. onPreExecute shows a spinner
 * ProgressDialog. request builds the call from DeviceInfoParams, posts it and parses the reply.
 * onPostExecute hands the map to deliverResult and then dismisses the dialog.
 */
package com.quararex.sdw.joinwi.task;

import android.app.ProgressDialog;
import android.content.Context;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.callback.MapCallback;
import com.quararex.sdw.joinwi.wifi.util.DeviceInfoParams;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeleteShareWifiOperTask extends BaseTask {
	private static String logTag = DeleteShareWifiOperTask.class.getSimpleName();
	private ProgressDialog progressDialog;
	public DeleteShareWifiOperTask(Context context) {
		super(context);
	}

	@Override
	protected final Map request(Object... params) {
		HttpRequest2 httpClient = DeviceInfoParams.buildRequestParams(context);

		httpClient.addParam("WlanMac", (String) params[0]);
		// params[0] must be the MAC string and params[1] a MapCallback, or the casts throw
		// ClassCastException; the callback is kept in the inherited listener field.
		this.listener = (MapCallback) params[1];
		Map resultMap = null;
		resultMap = httpClient.post("http://api.example:9080/joinwi/action/deleteShareWifiOperate");
		return parseDeleteResult(resultMap);
	}
	/**
	 * An errno other than "0" returns an empty map with no status key, and so does a Status other
	 * than "0" or "1". A Status "0" reply that lacks Result or its Message throws inside the try,
	 * and the catch reports it as status "1".
	 */
	private static Map parseDeleteResult(Map resultMap) {
		LogUtils.info(logTag, " DeleteMySharedWifiOperTask_Sync map= " + resultMap.toString());
		Map map = new HashMap();
		LogUtils.info(logTag, " DeleteMySharedWifiOperTask_Sync ---> resultMap = " + resultMap.toString());
		String strErrno = (String) resultMap.get("errno");
		String responseBody = (String) resultMap.get("content");

		if (!strErrno.equals("0")) {
			LogUtils.info(logTag, "DeleteMySharedWifiOperTask_Sync [process().strErrno = " + strErrno);

		} else {// 请求成功
			try {
				JSONObject data = new JSONObject(responseBody);
				String strStatus = data.getString("Status");
				if ("1".equals(strStatus)) {// 失败
					JSONObject jo = data.optJSONObject("Result");
					LogUtils.info(logTag, "DeleteMySharedWifiOperTask_Sync Result====" + jo.toString());
					String strResultCode = jo.optString("Message");
					LogUtils.info(logTag, "DeleteMySharedWifiOperTask_Sync Message====" + strResultCode);
					map.put("status", "1");
				} else if ("0".equals(strStatus)) { // 0=成功
					JSONObject jo = data.optJSONObject("Result");
					String message = jo.getString("Message");
					LogUtils.info(logTag, "DeleteMySharedWifiOperTask_Sync Message====" + message);
					map.put("status", "0");
				}
			} catch (Exception e) {
				e.printStackTrace();

				map.put("status", "1");
			}
		}
		return map;

	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getString(R.string.progressdialog_loading));
		progressDialog.setIndeterminate(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
	}

	@Override
	protected void onPostExecute(Object o) {
		deliverResult((Map) o);
		// progressDialog is assigned only in onPreExecute, so the null check covers a run where
		// that never happened.
		if (progressDialog != null) {
			progressDialog.dismiss();

		}
	}

}
