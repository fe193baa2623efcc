/*
 * Finds the access point the device is connected to, marks it in a scanned list, and collapses
 * same-SSID entries for display. getCurrentWifiInfo and isWifiConnected query the platform
 * connectivity services. processCurrentWifiInfo uses isWifiConnected to mark the entries matching
 * the connected SSID and BSSID with type order 6 and a status message, and stores the chosen entry
 * in AppSettings.currentAccessPoint. groupAccessPoints sorts by signal, removes duplicates from
 * the caller's list in place, and refills the shared static groupedApList. sortByTypeAndLevel
 * orders a list with the higher type order first.
 */
package com.quararex.sdw.joinwi.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.wifi.util.AppSettings;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WifiListHelper {
	/**
	 * 按SSID分组后的AP列表，键为SSID
	 */
	public static Map groupedApList = new HashMap();
	private static final String logTag = WifiListHelper.class.getSimpleName();

	/**
	 * Returns the WifiManager's connection info only when the active network is Wi-Fi. With no
	 * active network, or with mobile or another type active, it returns null.
	 */
	public static WifiInfo getCurrentWifiInfo(Context context, WifiManager wifiManager) {
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
		WifiInfo result = null;
		String statusInfo = "none";
		if (netInfo != null) {
			if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				statusInfo = "wifi";
			} else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				statusInfo = "mobile";
			}
		}
		if (wifiInfo != null && statusInfo.equalsIgnoreCase("wifi")) {
			LogUtils.info(logTag, "getCurrentWifiInfo. wifiInfo SSID = " + wifiInfo.getSSID());
			result = wifiInfo;
		} else {
			LogUtils.error(logTag, "getCurrentWifiInfo. wifiInfo is null.");
		}
		
		return result;
	}
	
	public static WifiInfo getCurrentWifiInfo(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return WifiListHelper.getCurrentWifiInfo(context, wifiManager);
	}
	
	/*
	 * 设置当前连接AP并设置其状态
	 */
	public static void processCurrentWifiInfo(WifiInfo wifiInfo, List xapList, Context context, XAccessPoint curAP) {
		LogUtils.info(logTag, "processCurrentWifiInfo start");
		// Marking happens only when Wi-Fi is connected and the info has both an SSID and a BSSID;
		// otherwise the list is left untouched.
		if (isWifiConnected(context) && wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getSSID()) &&
				!TextUtils.isEmpty(wifiInfo.getBSSID())) {
			if (curAP != null) {
				LogUtils.info(logTag, "curAP SSID = " + curAP.getLocalHistory().getSsid() + ";  Msg = "
					+ curAP.getLocalHistory().getMsg() + ";  TypeOrder = " + curAP.getLocalHistory().getTypeOrder() + ";  Type = "
					+ curAP.getLocalHistory().getType() + ";  MAC = " + curAP.getLocalHistory().getMac());
			} else {
				LogUtils.warn(logTag, "curAP is null.");
			}

			// The first pass finds the entry matching both SSID (without the quotes that the platform
			// puts around it) and BSSID, ignoring case. It replaces curAP when curAP is null or has a
			// different MAC; a curAP with the same MAC is kept.
			for (XAccessPoint ap : (List<XAccessPoint>)xapList ) {
				if(wifiInfo.getSSID().replace("\"", "").equalsIgnoreCase(ap.getLocalHistory().getSsid())
						&& wifiInfo.getBSSID().equalsIgnoreCase(ap.getLocalHistory().getMac())) {
					if(curAP != null  && !curAP.getLocalHistory().getMac().equalsIgnoreCase(ap.getLocalHistory().getMac())){
						curAP = ap;
						break;
					}
					if(curAP == null){
						LogUtils.info(logTag, "curAP is null. Reset to ap data.");
						curAP = ap;
						break;
					}
				}
			}

			//Set status.
			for (XAccessPoint ap : (List<XAccessPoint>)xapList ) {
				if(wifiInfo.getSSID().replace("\"", "").equalsIgnoreCase(ap.getLocalHistory().getSsid())
						&& wifiInfo.getBSSID().equalsIgnoreCase(ap.getLocalHistory().getMac())) {
					// 6: 已连接
					ap.getLocalHistory().setTypeOrder(6);
					// The same type order and message are copied onto curAP, which may be a
					// separate object from the list entry.
					if(curAP != null){
						curAP.getLocalHistory().setTypeOrder(6);
					}
					// The message depends on SettingsManager.isAccessInternet: either "internet
					// connected" or only "wifi connected".
					if (SettingsManager.isAccessInternet(context)) {
						ap.getLocalHistory().setMsg(context.getResources()
								.getString(R.string.wifilist_internet_connected));
						if(curAP != null){
							curAP.getLocalHistory().setMsg(context.getResources()
									.getString(R.string.wifilist_internet_connected));
						}
					} else {
						ap.getLocalHistory().setMsg(context.getResources().getString(R.string.wifilist_wifi_connected));
						if(curAP != null){
							curAP.getLocalHistory().setMsg(context.getResources().getString(R.string.wifilist_wifi_connected));
						}
					}
					// curAP was possibly reassigned above; that change is local, so this field is
					// the only place the selection is published. It is written for each matching
					// entry.
					AppSettings.currentAccessPoint = curAP;
				} else {
					// Each non-connected entry's original type is reset to its current type and
					// any leftover status message is cleared.
					ap.getLocalHistory().setOriginalType(ap.getLocalHistory().getType());
					if(!TextUtils.isEmpty(ap.getLocalHistory().getMsg())){
						ap.getLocalHistory().setMsg(null);
					}
				}
			}
		}
	}

	/**
	 * check if wifi is connected
	 *
	 * @param context
	 * @return true if wifi is connected
	 */
	public static boolean isWifiConnected(Context context) {
		boolean result = false;
		long t1 = System.currentTimeMillis();
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Checks the Wi-Fi network specifically, regardless of which network is currently active,
		// and logs how long the query took.
		NetworkInfo netInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (netInfo.isConnected()) {
			LogUtils.info(logTag, "wifi is connected..........cost:" + (System.currentTimeMillis() - t1));
			result = true;
		} else {
			LogUtils.info(logTag, "wifi isnot connected..........cost:" + (System.currentTimeMillis() - t1));
			result = false;
		}
		
		return result;
	}
	
	/**
	 * 按AP类型，信号强度排序
	 * 
	 * @param windowsList
	 */
	public final void sortByTypeAndLevel(List windowsList) {
		int count = 0;
		if (windowsList != null) {
			count = windowsList.size();
		}
		// Empty or null lists are left alone. Otherwise the list is sorted in place.
		if (count > 0)
			Collections.sort(windowsList, new TypeAndLevelComparator(this, (byte) 0));
	}

	/**
	 * 按信号强度排序并对AP分组
	 * 
	 * @param apListFromUI
	 */
	public final synchronized List groupAccessPoints(List apListFromUI) {
		List apListTemp = Collections.synchronizedList(new ArrayList());
		List apListTemp2 = Collections.synchronizedList(new ArrayList());

		Boolean result = false;
		groupedApList.clear();

		//先排序再分组，同SSID、同类型的AP分为一组
		Collections.sort(apListFromUI, new SignalLevelComparator(this, (byte) 0));
		for (int i = 0; i <= apListFromUI.size() - 1; i++) {
			result = false;
			// A copy is used only as the comparison key; the list element itself is what gets
			// collected and kept.
			XAccessPoint xap = new XAccessPoint(
					((XAccessPoint) apListFromUI.get(i)).getScanResult(),
					((XAccessPoint) apListFromUI.get(i)).getLocalHistory());
			// j runs downward so that remove(j) never shifts entries not yet visited. For example,
			// [X1, B, X2] with X1 and X2 alike gives apListTemp [X2, X1] and leaves [X1, B].
			for (int j = apListFromUI.size() - 1; j > i; j--) {
				if (!TextUtils.isEmpty(((XAccessPoint) apListFromUI.get(j))
						.getLocalHistory().getSsid())
						&& ((XAccessPoint) apListFromUI.get(j)).getLocalHistory().getSsid().equals(
								xap.getLocalHistory().getSsid())
						&& ((XAccessPoint) apListFromUI.get(j)).getLocalHistory().getType() == xap
								.getLocalHistory().getType() &&
						((XAccessPoint) apListFromUI.get(j)).getLocalHistory().getOriginalType() == xap
								.getLocalHistory().getOriginalType()) {
					apListTemp.add(((XAccessPoint) apListFromUI.get(j)));
					apListFromUI.remove(j);
					if (!result) {
						// The kept entry is added once, after its first duplicate, so each
						// first-pass group holds at least two members.
						apListTemp.add(((XAccessPoint) apListFromUI.get(i)));
						result = true;
					}
				}
			}//end for j
			
		}//end for i
		//分组成功
		
		//对apListTemp（第一次分组中被合并的AP）进行第二次分组，分组方式如下：
		//按SSID分组
		for(int i = 0; i < apListTemp.size()-1; i++){
			result = false;
			for (int j = apListTemp.size() - 1; j > i; j--) {
				if (!TextUtils.isEmpty(((XAccessPoint) apListTemp.get(j))
						.getLocalHistory().getSsid())
						&& ((XAccessPoint) apListTemp.get(j)).getLocalHistory().getSsid().equals(
								((XAccessPoint)apListTemp.get(i)).getLocalHistory().getSsid())
						) {
					apListTemp2.add(((XAccessPoint) apListTemp.get(j)));
					apListTemp.remove(j);
					if (!result) {
						apListTemp2.add(((XAccessPoint) apListTemp.get(i)));
						result = true;
					}
				}
			} // end for j
			//按信号强度比较
			if (result) {
				// The group is sorted strongest first. Its size is written as the merge count on
				// the first kept entry with that SSID; for X1 and X2 that gives 2 on X1.
				Collections.sort(apListTemp2, new SignalLevelComparator(this, (byte) 0));
				int count = apListTemp2.size();
				for (int k = 0; k < apListFromUI.size(); k++) {
					if (!TextUtils.isEmpty(((XAccessPoint) apListFromUI.get(
							k)).getLocalHistory().getSsid())
							&& ((XAccessPoint) apListFromUI.get(k)).getLocalHistory().getSsid()
									.equals(
											((XAccessPoint) apListTemp2.get(0))
													.getLocalHistory().getSsid())) {
						((XAccessPoint) apListFromUI.get(k)).getLocalHistory().setMergeApNum(count);
						break;
					}
				}
				
				//把同SSID的AP聚在一起
				List list_apInfo = Collections
						.synchronizedList(new ArrayList());
				list_apInfo.addAll(apListTemp2);
				groupedApList.put(((XAccessPoint) list_apInfo.get(0)).getLocalHistory()
						.getSsid(), list_apInfo);
			
				apListTemp2.clear();
			}
		}
		
		return apListFromUI;
	}

}
