package com.quararex.sdw.joinwi.task;

import android.content.Context;

import com.quararex.sdw.joinwi.bin.ShareParams;
import com.quararex.sdw.joinwi.callback.MapCallback;
import com.quararex.sdw.joinwi.crypto.StringCipher;
import com.quararex.sdw.joinwi.wifi.util.DeviceInfoParams;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class PublishSharePasswordTask extends BaseTask {

	
	public PublishSharePasswordTask(Context context) {
		super(context);
	}
	
	@Override
	protected final Map request(Object... params) {
		ShareParams shareParams = (ShareParams)params[0];
		HttpRequest2 httpClient = DeviceInfoParams.buildRequestParams(context);
		StringCipher.setKey("CHANGEME");
		if(StringUtils.isNotEmpty(shareParams.wifiName)) {
			httpClient.addParam("WIFIName", shareParams.wifiName);
		} else {
			httpClient.addParam("WIFIName", "");
		}
		if(StringUtils.isNotEmpty(shareParams.mac)) {
			httpClient.addParam("MAC", shareParams.mac);
		} else {
			httpClient.addParam("MAC", "");
		}
		if(StringUtils.isNotEmpty(shareParams.capabilities)) {
			httpClient.addParam("Capabilities", shareParams.capabilities);
		} else {
			httpClient.addParam("Capabilities", "");
		}
		if(StringUtils.isNotEmpty(shareParams.passageWayId)) {
			httpClient.addParam("PassageWayId", shareParams.passageWayId);
		} else {
			httpClient.addParam("PassageWayId", "");
		}
		if(StringUtils.isNotEmpty(shareParams.password)) {
			httpClient.addParam("PassWord", StringCipher.encrypt(shareParams.password));
		} else {
			httpClient.addParam("PassWord", "");
		}
		if(StringUtils.isNotEmpty(shareParams.locationX)) {
			httpClient.addParam("LocationX", shareParams.locationX);
		} else {
			httpClient.addParam("LocationX", "");
		}
		if(StringUtils.isNotEmpty(shareParams.locationY)) {
			httpClient.addParam("LocationY", shareParams.locationY);
		} else {
			httpClient.addParam("LocationY", "");
		}
		if(StringUtils.isNotEmpty(shareParams.versionName)) {
			httpClient.addParam("VersionName", shareParams.versionName);
		} else {
			httpClient.addParam("VersionName", "");
		}
		httpClient.addParam("Coordinate", "0");
		
		listener = (MapCallback)params[1];

		final String url = "http://api.example:9080/joinwi/action/sharePasswd";
		final Map result = httpClient.post(url);

		return parsePublishResult(result);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		
		listener.onResult((Map)result);
	}

	private static Map parsePublishResult(Map responseMap) {
		LogUtils.info("HttpAsyncTask",
								"PublishSharePasswordTask responseMap =  "
										+ responseMap.toString());
		Map resultMap = new HashMap();
		String errno = (String) responseMap.get("errno");
		String errcode = (String) responseMap.get("errcode");
		String content = (String) responseMap.get("content");
		if (errno.equalsIgnoreCase("0") && errcode == null) {
			try {
				JSONObject jsonContent = new JSONObject(content);
				String status = jsonContent.getString("Status");
				if ("0".equals(status)) {
					if (jsonContent.has("Result")) {

						JSONObject result = jsonContent
								.getJSONObject("Result");
						String resultCode = result.getString("ResultCode");
						resultMap.put("resultCode", resultCode);
						LogUtils
								.info("HttpAsyncTask",
										"PublishSharePasswordTask resultCode===="
												+ resultCode);

						String userMessage = result
								.getString("UserMessage");
						LogUtils
								.info("HttpAsyncTask",
										"PublishSharePasswordTask userMessage===="
												+ userMessage);
						resultMap.put("userMessage", userMessage);

						String Message = result.getString("Message");
						LogUtils.info("HttpAsyncTask",
								"PublishSharePasswordTask Message===="
										+ Message);
						resultMap.put("status", "0");
					}

				} else {
					resultMap.put("status", "1");
					resultMap.put("content", "Operation failed");
				}

			} catch (Exception e) {
				e.printStackTrace();
				resultMap.put("status", "1");
				resultMap.put("content", e.getMessage());

			}

		} else {
			resultMap.put("status", "1");
			resultMap.put("content", content);
		}

		return resultMap;
	}

}
