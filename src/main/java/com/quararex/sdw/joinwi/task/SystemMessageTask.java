/*
 * Loads system messages in the background and, unlike the sibling tasks, lets the user back out:
 * onPreExecute shows a CancelableProgressDialog whose back key cancels this task. Execute
 * arguments 0, 1 and 2 are IMSI, IMEI and the callback. A finished run delivers a map with
 * "status" and, on success, the "data" and "unread" strings. A cancelled run skips onPostExecute
 * and instead delivers null through onCancelled, so the callback must accept a null map.
 */
package com.quararex.sdw.joinwi.task;

import android.app.ProgressDialog;
import android.content.Context;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.callback.MapCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *         实现系统消息的获取和格式转换
 * 
 */
public final class SystemMessageTask extends BaseTask {
	private Context context;
	private ProgressDialog progressDialog;

	public SystemMessageTask(Context context) {
		super(context);
		this.context = context;

	}
	/**
	 * 解析请求反馈数据
	 * 
	 * @param result
	 */
	private static Map parseSystemMessageResponse(Map result) {
		// Success needs errno "0", no "errcode" key, Status "0" and a Result whose text parses as
		// an object holding both SystemMessages and UnRead. A missing field lands in the catch as
		// status "1".
		String strErrno = (String) result.get("errno");
		String strErrinfo = (String) result.get("errcode");
		String strResult = (String) result.get("content");
		Map resultMap = new HashMap();
		if (strErrno.equalsIgnoreCase("0") && strErrinfo == null) {// 成功获取到数据
			try {
				JSONObject resultJson = new JSONObject(strResult);
				String status = resultJson.optString("Status");
				String data = resultJson.optString("Result");
				if("0".equals(status))
				{
					if(resultJson.has("Result"))
					{
						JSONObject jsonArray = new JSONObject(data);
						System.out.println(jsonArray.getString("UnRead"));
						resultMap.put("data", jsonArray.getString("SystemMessages")); 
						// getString turns UnRead into a string whatever JSON type the server sent,
						// so "unread" is always a String.
						resultMap.put("unread", jsonArray.getString("UnRead"));
						resultMap.put("status", "0");
					}
				}
				else{
					
					resultMap.put("status", "1");
				}
			} catch(Exception e) {
				e.printStackTrace();
				resultMap.put("status", "1");
			}
		}else
		{
			resultMap.put("status", "1");
		}
		return resultMap;
	}

	@Override
	protected final Map request(Object... params) {
		// The callback is read from params[2] on the worker thread and used by both onPostExecute
		// and onCancelled.
		listener = (MapCallback) params[2];

		HttpRequest2 httpRequest = new HttpRequest2(context);

		httpRequest.addParam("IMSI", (String) params[0]);
		httpRequest.addParam("IMEI", (String) params[1]);
		httpRequest.addParam("ProductID", "100000263");

		Map map = httpRequest.post("http://api.example:9080/joinwi/action/getSystemMessage");
		return parseSystemMessageResponse(map);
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
		// Passing this task as owner lets the dialog's back key call cancel(true) on it.
		progressDialog = new CancelableProgressDialog(this, context);

		progressDialog.setMessage(context.getString(R.string.progressdialog_loading));
		progressDialog.setIndeterminate(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
	}
	
	@Override
	protected final void onCancelled() {
		super.onCancelled();
		
		// Cancellation, for example from the dialog's back key, reports null so the waiting caller
		// still gets a callback.
		deliverResult(null);
	}
}
