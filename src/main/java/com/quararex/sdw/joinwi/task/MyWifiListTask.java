/*
 * Loads the device's Wi-Fi list in the background behind a spinner dialog and hands the parsed
 * result to a MapCallback. The only execute argument is the callback.
 * DeviceInfoParams.buildRequestParams supplies an HttpRequest2 with its parameters already set.
 * parseMyWifiListResponse turns the reply into a map with "status" and, on success, "data".
 * onPostExecute delivers the map and then dismisses the dialog.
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

public final class MyWifiListTask extends BaseTask {
	private Context context;
	private ProgressDialog progressDialog;

	public MyWifiListTask(Context context) {
		super(context);
		this.context = context;
	}

	private static Map parseMyWifiListResponse(Map result) {
		// Status "0" yields "data" holding the MyWiFiList value as a string, plus status "0".
		// Status "1" or any parse error yields status "1". A non-zero errno or any other Status
		// value returns an empty map with no status key.
		Map resultMap = new HashMap();
		LogUtils.info("GetMyWifiListTask", " GetMyWifiListTask ---> resultMap = " + result.toString());

		String strErrno = (String) result.get("errno");
		String strResult = (String) result.get("content");
		if (strErrno.equals("0")) {
			try {
				JSONObject resultJson = new JSONObject(strResult);
				String status = resultJson.getString("Status");
				if ("1".equals(status)) {
					JSONObject jsonObject = resultJson.getJSONObject("Result");
					LogUtils.info("HttpAsyncTask","GetMyWifiListTask Result====" + jsonObject.toString());
					LogUtils.info("HttpAsyncTask","GetMyWifiListTask Message====" + jsonObject.getString("Message"));
					resultMap.put("status", "1");
				}
				else if ("0".equals(status)) {
					JSONObject jsonObject = resultJson.getJSONObject("Result");
					// getString throws when Message is absent. A Status "0" reply therefore needs
					// both Message and MyWiFiList to count as success, and otherwise the catch
					// reports status "1".
					LogUtils.info("HttpAsyncTask","GetMyWifiListTask Message====" + jsonObject.getString("Message"));
					resultMap.put("data", jsonObject.getString("MyWiFiList"));
					resultMap.put("status", "0");

				}
			}catch(Exception e){
				e.printStackTrace();
				resultMap.put("status", "1");
			}
		} else {
			// 系统异常
			LogUtils.info("HttpAsyncTask","GetMyWifiListTask [process().strErrno = " + strErrno);
		}
		return resultMap;
	}

	@Override
	protected final Map request(Object... params) {
		// Unlike the sibling tasks, the callback is the first and only execute argument.
		listener = (MapCallback) params[0];
		HttpRequest2 httpRequest =  DeviceInfoParams.buildRequestParams(context);
		Map map = httpRequest.post("http://api.example:9080/joinwi/action/getMyWifiList");
		return parseMyWifiListResponse(map);
	}

	@Override
	protected final void onPostExecute(Object map) {
		deliverResult((Map) map);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected final void onPreExecute() {
		progressDialog = new ProgressDialog(context);

		progressDialog.setMessage(context.getString(R.string.progressdialog_loading));
		// 使用不确定模式
		progressDialog.setIndeterminate(true);
		// 设置进度条样式
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
	}
}
