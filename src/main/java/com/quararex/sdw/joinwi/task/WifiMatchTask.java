package com.quararex.sdw.joinwi.task;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.bin.LocalHistory;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.crypto.StringCipher;
import com.quararex.sdw.joinwi.webview.secondauth.PeriodicTimer;
import com.quararex.sdw.joinwi.webview.secondauth.TickListener;
import com.quararex.sdw.joinwi.wifi.script.ScriptHelper;
import com.quararex.sdw.joinwi.wifi.util.AppSettings;
import com.quararex.sdw.joinwi.wifi.util.DeviceInfoParams;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;
import com.quararex.sdw.joinwi.wifi.util.StringUtils;
import com.quararex.sdw.joinwi.wifi.util.DateUtils;
import com.quararex.sdw.joinwi.wifi.util.WifiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class WifiMatchTask implements TickListener {
	private static final String logTag = WifiMatchTask.class
			.getSimpleName();
	private String label;
	private List items;
	private HttpRequest2 httpClient;
	private Context context;
	private long startTime;
	private PeriodicTimer timeoutTimer = null;

	public WifiMatchTask(String taskLabel, Context context, List list) {
		super();
		this.context = context;
		this.label = taskLabel;
		this.items = list;
		this.startTime = System.currentTimeMillis();
		this.timeoutTimer = new PeriodicTimer(3500L);
		this.timeoutTimer.setListener(this);
		LogUtils.info(logTag, label + " --->  = ");
	}

	public final Map match() {
		this.httpClient = new HttpRequest2(context);
		JSONObject jsonobj = new JSONObject();
		try {
			jsonobj.put("Head", DeviceInfoParams.buildJsonParams(context));
			// Body数据
			JSONObject body = new JSONObject();
			JSONArray listresult = new JSONArray();

			LogUtils.info(logTag,
					label + " Match listSize =" + items.size());
			for (int i = 0; i < items.size(); i++) {

				Object p = items.get(i);
				String ssid = null;
				LocalHistory wifiinfo = null;
				if(p instanceof XAccessPoint){
					XAccessPoint up = (XAccessPoint) p;
					wifiinfo = up.getLocalHistory();
					ssid = wifiinfo.getSsid();
					if (TextUtils.isEmpty(ssid)) {
						ssid = up.getScanResult().SSID;
					}
				}
				else if(p instanceof LocalHistory){
					wifiinfo = (LocalHistory) p;
					ssid = wifiinfo.getSsid();
				}
				
				JSONObject latlng = new JSONObject();
				latlng.put("WiFiName", ssid);
				latlng.put("Mac", wifiinfo.getMac());
				latlng.put("Encryption",
						this.context.getResources().getStringArray(
								R.array.wifi_security)[wifiinfo.getSecurity()]);
				latlng.put("Level", wifiinfo.getRssi());
				latlng.put("Lat", wifiinfo.getLatitude());
				latlng.put("Lng", wifiinfo.getLongitude());
				latlng.put("Coordinate", 0);
				listresult.put(i, latlng);
			}
			body.put("ResultList", listresult);
			jsonobj.put("Body", body);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		String json = jsonobj.toString();
		LogUtils.info(logTag,
				label + " MatchWifiListAsyncTask_new  json ====" + json);
		if (!TextUtils.isEmpty(json)) {
			this.httpClient.addParam("json", json);
			this.httpClient.setSoTimeout();
			this.httpClient.setConnectTimeout();
			final String url = "http://api.example:9080/joinwi/servlet/MatchAction";
			final Map resultMat = this.httpClient
					.post(url);

			return parseMatchResponse(resultMat);
		} else {
			cancelTimer();
			
			onMatchFailed();

			return null;
		}
	}

	private Map parseMatchResponse(Map responseMap) {
		cancelTimer();
		LogUtils.info(logTag,
				label + "  ---> responseMap =  "+ responseMap.toString());
		String errno = (String) responseMap.get("errno");
		String content = (String) responseMap.get("content");
		Map resultMap = new HashMap();

		if (!errno.equals("0")) {// HTTP访问异常，网络异常等
			LogUtils.info(logTag, "match retry failed, errno = " + errno 
					+ "; cost time:"
					+ (System.currentTimeMillis() - startTime));	

			onMatchFailed();
			return resultMap;
		}

		try {
			// 初始化一些静态变量
			AppSettings.versionCode = 0;
			AppSettings.NO_VALUE = "-";

			JSONObject jsonObject = new JSONObject(content);

			String status = jsonObject.optString("Status");
			String allCount = jsonObject.optString("ShareTotal");
			if (allCount != null && allCount.trim().length() > 0) {
				AppSettings.NO_VALUE = allCount;
			}
			LogUtils.tmpError(logTag, "全国共享热点增加至  "
					+ AppSettings.NO_VALUE + " 个");

			String TotalMessage = jsonObject.optString("TotalMessage");
			if (StringUtils.isNotEmpty(TotalMessage)) {
				int count = Integer.parseInt(TotalMessage);
				if (count > 0) {
					AppSettings.versionCode = count;
				}
			}

			LogUtils.info(logTag, "hasNews = "
					+ AppSettings.versionCode);

			// 保存用户手机号码
			StringCipher.setKey("CHANGEME");
			String selfMobileNum = jsonObject.optString("LocalMobileNum");
			String mobilePhone = SettingsManager.getMobile(context);

			LogUtils.info(logTag, " selfMobileNum if --->"
					+ selfMobileNum);
			if (StringUtils.isNotEmpty(selfMobileNum)) {
				String phoneNumber = StringCipher.decrypt(selfMobileNum);
				LogUtils.info(logTag, " selfMobileNum if1 --->"
						+ phoneNumber);

				if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
					if (!phoneNumber.equalsIgnoreCase(mobilePhone)) {
						LogUtils.info(
								logTag,
								" selfMobileNum if3 --->"
										+ phoneNumber
										+ "; SettingsManager mobilePhone = "
										+ SettingsManager.getMobile(context));

						SettingsManager.setMobile(context, phoneNumber);
						LogUtils.info(
								logTag,
								" selfMobileNum if3-1 --->"
										+ phoneNumber
										+ "; SettingsManager mobilePhone = "
										+ SettingsManager.getMobile(context));
						resultMap.put("newPhoneNumber", phoneNumber);
					}
				} else {
					LogUtils.info(
							logTag,
							" selfMobileNum else2 --->"
									+ phoneNumber
									+ "; SettingsManager mobilePhone = "
									+ SettingsManager.getMobile(context));
					SettingsManager.setMobile(context, "");
					resultMap.put("newPhoneNumber", "");
				}
			} else {
				if (StringUtils.isNotEmpty(mobilePhone)) {
					LogUtils.info(
							logTag,
							" selfMobileNum else if --->"
									+ selfMobileNum
									+ "; SettingsManager mobilePhone = "
									+ SettingsManager.getMobile(context));

					SettingsManager.setMobile(context, "");
					resultMap.put("newPhoneNumber", "");
				}
			}

			// 步骤2：判断接口请求是否成功，成功则解析返回的WIFI列表
			if ("1".equals(status)) {
				onMatchFailed();

			} else if ("0".equals(status)) {
				// 步骤3：解析返回的WIFI列表
				JSONObject jo = jsonObject.optJSONObject("Result");
				JSONArray ja = jo.optJSONArray("MatchedMac");

				List matchList = new ArrayList();
				for (int i = 0; i < ja.length(); i++) {
					String wifi = ja.optString(i);
					JSONObject jsonwifi = new JSONObject(wifi);
					String mac = jsonwifi.optString("Mac");
					String password = jsonwifi.optString("Password");
					String wifiname = jsonwifi.optString("WiFiName");
					String capabilities = jsonwifi.optString("Capabilities");
					String coordinate = jsonwifi.optString("Coordinates");
					String localname = jsonwifi.optString("Location");
					String networkname = jsonwifi.optString("WIFIDesc");
					String tel = jsonwifi.optString("Tel");
					String mobilenum = jsonwifi.optString("MobileNum");
					String createtime = jsonwifi.optString("CreateTime");
					Long createtimeStamp = DateUtils.parseDateTime(createtime);

					String updatetime = jsonwifi.optString("UpdateTime");
					Long updatetimeStamp = 0l;
					if (!TextUtils.isEmpty(updatetime)) {
						updatetimeStamp = DateUtils.parseDateTime(updatetime);
					}
					
					String passagewayid = jsonwifi.optString("PassageWayId");
					String wifisource = jsonwifi.optString("WiFiSource");
					String poitype = jsonwifi.optString("POIType");
					String scriptURL = jsonwifi.optString("ScriptURL");
					String authFlag = jsonwifi.optString("AuthFlag");

					if ((wifiname.equalsIgnoreCase("CMCC") || wifiname
							.equalsIgnoreCase("ChinaUnicom")
							|| wifiname.equalsIgnoreCase("ChinaNet")) && ScriptHelper
							.isCarrierSsid(context, wifiname)) {
						authFlag = "E";
					}

					Integer type = 16;
					try {
						type = Integer.valueOf(poitype);
					} catch (Exception e) {
					}

					String pwd = "";
					if (StringUtils.isNotEmpty(password)) {
						pwd = StringCipher.decrypt(password);
					}

					Integer pathWayId = 1;
					if (passagewayid == null || "".equals(passagewayid)) {
						passagewayid = "1";
					}
					pathWayId = Integer.valueOf(passagewayid);

					LocalHistory wifiInfo = new LocalHistory();
					wifiInfo.setMac(mac);
					wifiInfo.setSsid(wifiname);

					if (!TextUtils.isEmpty(pwd)) {
						wifiInfo.setPassword(pwd);
						wifiInfo.setPwdToServer(1);
						wifiInfo.setShared(true);
						wifiInfo.setPwdInfoValid(true);
					} else {
						wifiInfo.setPwdInfoValid(false);
					}
					wifiInfo.setCoordinates(coordinate);
					wifiInfo.setLocation(localname);
					wifiInfo.setWifiDesc(networkname);
					wifiInfo.setMobile(mobilenum);
					wifiInfo.setPoiType(type);
					wifiInfo.setCreateTime(createtimeStamp);
					wifiInfo.setUpdateTime(updatetimeStamp);
					wifiInfo.setExpressLoginScriptUrl(scriptURL);
					wifiInfo.setAuthFlag(authFlag);
					wifiInfo.setPassageWayId(pathWayId);

					matchList.add(wifiInfo);
				}

				if (matchList.size() > 0) {
					resultMap.put("matchList", matchList);

					LogUtils.info(logTag, "Match access internet finish cost:"
							+ (System.currentTimeMillis() - startTime));

					onMatchResult(resultMap);
					cancelTimer();
				} else {
					onMatchFailed();
				}
			} else {
				onMatchFailed();
			}
		} catch (JSONException e) {
			LogUtils.error(logTag,
					" MatchWifiListAsyncTask_new matchERROR ");
			onMatchFailed();

			e.printStackTrace();
		}
		return resultMap;
	}

	private synchronized void cancelTimer() {
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
			timeoutTimer = null;
		}
	}

	@Override
	public final void onTick() {
		LogUtils.info(logTag, label + "--->timeout  start");
		cancelTimer();
		onMatchFailed();
		if (httpClient != null) {
			httpClient.release();
		}

		LogUtils.info(logTag, label + "--->timeout  end");
	}

	protected abstract void onMatchResult(final Map resultMap);

	protected abstract void onMatchFailed();

}
