/*
 * Builds a JSON report of stored network entries that carry a password and posts it as the form
 * parameter "json". If the server answers with the text "success", it hands the original list to
 * the subclass through onReported. report builds the payload, posts it and reads the reply in one
 * call. It returns the raw response content, or null when no entry qualified or building the JSON
 * failed.
 */
package com.quararex.sdw.joinwi.task;

import android.content.Context;
import android.text.TextUtils;

import com.quararex.sdw.joinwi.bin.LocalHistory;
import com.quararex.sdw.joinwi.crypto.StringCipher;
import com.quararex.sdw.joinwi.wifi.util.DeviceInfoParams;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ReportInvalidPasswordTask {

	private static final String TAG = ReportInvalidPasswordTask.class
			.getSimpleName();

	private Context context;

	/**
	 * Raw list whose items report casts to LocalHistory, so any other element type fails with
	 * ClassCastException.
	 */
	private List invalidList;

	public ReportInvalidPasswordTask(Context context, List list) {
		this.context = context;
		this.invalidList = list;
		LogUtils.info(TAG, "~~GET_reportInvalidList.LIST" + invalidList);
	}

	/**
	 * Entries whose password is null or empty are skipped and the rest are added to InvalidList
	 * with an encrypted password; if none qualify, nothing is sent and null is returned.
	 */
	public final String report() {
		HttpRequest2 request = new HttpRequest2(context);
		String contentStr = null;

		JSONObject json = new JSONObject();
		// The cipher key is set before any encrypt call below because StringCipher is used only
		// through static calls.
		StringCipher.setKey("YOUR_KEY");

		try {
			// Head
			json.put("Head", DeviceInfoParams.buildJsonParams(context));
			JSONObject body = new JSONObject();
			// InvalidList
			JSONArray array = new JSONArray();
			for (int i = 0; i < invalidList.size(); i++) {
				JSONObject obj = new JSONObject();
				LocalHistory history = (LocalHistory) invalidList.get(i);
				LogUtils.info(TAG, " !!!!!!!!!! i = " + history);
				if (TextUtils.isEmpty(history.getPassword())) {
					String repPWD1 = history.getPassword();
					LogUtils.warn(TAG, " !!!!!!!!!! i = " + i + "; repPWD1 = " + repPWD1 );
				} else {
					String repPWD2 = history.getPassword();
					LogUtils.warn(TAG, " !!!!!!!!!! i = " + i + "; repPWD2 length = " + repPWD2.length() );
					obj.put("Mac", history.getMac());
					obj.put("WiFiName", history.getSsid());// WiFiName
					obj.put("Encryption", history.getSecurity());// 加密方式
					obj.put("Level", history.getRssi());// 信号强度
					obj.put("Lat", history.getLatitude());// 纬度
					obj.put("Lng", history.getLongitude());// 经度
					// Coordinate is sent as 0 for every entry.
					obj.put("Coordinate", 0);// 坐标类型
					// Only the encrypted form of the password goes into the payload.
					obj.put("Password", StringCipher.encrypt(history.getPassword()));// 加密后的密码
					array.put(obj);
					LogUtils.info(TAG, " !!!!!!!!!! array1 = " + array);
				}
			}
			// An empty array means no entry had a password, so the request is skipped and the
			// server never receives an empty InvalidList.
			if (array.length() > 0) {
				body.put("InvalidList", array);
				LogUtils.info(TAG, " !!!!!!!!!! array2 = " + array);
				json.put("Body", body);

				LogUtils.info(TAG, "~~ReportInvalidPassword__Json====" + json.toString());
				request.addParam("json", json.toString());

				String url = "http://service.example:9080/joinwi/servlet/ReportInvalidPasswordAction";
				Map map = request.post(url);
				LogUtils.info(TAG, "map=" + map.toString());
				// Only the exact content "success" counts. Any other value, including null, takes
				// the error branch but is still returned.
				contentStr = (String) map.get("content");
				if ("success".equals(contentStr)){
					LogUtils.info(TAG, "reportInvalidPasswordFinish()------------>");
					// onReported receives the whole input list, including entries skipped for an
					// empty password.
					onReported(invalidList);
				}else {
					LogUtils.info(TAG, "reportInvalidPasswordError()------------>");
				}
				return contentStr;
			} else{
				LogUtils.info(TAG, " !!!!!!!!!! array is null !!");
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return contentStr;
	}

	/**
	 * Called only after a post whose content is "success", on the thread that called report.
	 */
	protected abstract void onReported(List list);
}
