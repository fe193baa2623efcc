/*
 * Receives events from the Wi-Fi monitor service through the callback stub and turns them into
 * updates on the list activity. onWifiEvent switches on an event code. Scan events rebuild the
 * access-point list from the intent's ScanResult list and hand a synchronized copy to the
 * activity. Wi-Fi state events become handler messages, and network-state events go through
 * handleNetworkStateChanged. A ping success passes the connected text to processPingSuccess, while
 * failures and timeouts are only logged. The class holds no state of its own: every read and write
 * goes to activity fields and static helpers.
 */
package com.quararex.sdw.joinwi.ui;

import android.content.Intent;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.text.TextUtils;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.service.WifiCallbackStub;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * service的广播接收器.
 */
final class ServiceStatusCallback extends WifiCallbackStub {

	final ReWifiListActivity activity;

	ServiceStatusCallback(ReWifiListActivity reWifiListActivity) {
		activity = reWifiListActivity;
	}

	/**
	 * 连接状态处理.
	 * @param networkInfo 网络信息
	 */
	private void handleNetworkStateChanged(NetworkInfo networkInfo) {
		WifiInfo currentWifi = activity.wifiManager.getConnectionInfo();
		// The platform gives the SSID in quotes; it is compared without them.
		String currentSSID = currentWifi.getSSID() == null ? null : currentWifi.getSSID().replace("\"", "");
		DetailedState detailState = networkInfo.getDetailedState();
		String msg = null;
		// 状态信息message字符串
		String[] wifiStatusArray = activity.getResources()
						.getStringArray(currentSSID == null
										? R.array.wifi_status
										: R.array.wifi_status_with_ssid);
		// The detailed state's ordinal indexes the string array, so the array entries must follow
		// DetailedState's declaration order. An index past the end or an empty entry leaves msg
		// null. With no SSID, the plain array is used and format receives null as its argument.
		int index = detailState.ordinal();
		if (index < wifiStatusArray.length
						&& wifiStatusArray[index].length() != 0) {
			msg = String.format(wifiStatusArray[index], currentSSID);
		}
		// selectedAp stays null until a row is chosen (a network added by hand is joined without
		// one); the log then shows null for its info.
		LogUtils.warn(
						ReWifiListActivity.TAG,
						"handleNetworkStateChanged DetailedState = "
										+ detailState + "; msg = " + msg
										+ "; WifiInfo ssid = " + currentSSID
										+ "; wifiinfo mac = "
										+ currentWifi.getBSSID()
										+ "; mCurrentAP SSID = "
										+ (activity.selectedAp == null ? null : activity.selectedAp.getLocalHistory().getSsid())
										+ "; mCurrentAP Mac = "
										+ (activity.selectedAp == null ? null : activity.selectedAp.getLocalHistory().getMac()));

		// With a null or empty SSID, the message is shown and no list entry is touched.
		if (TextUtils.isEmpty(currentSSID)) {
			activity.sendToastMessage(msg);
			return;
		}
		// A match needs both the SSID and a non-empty BSSID equal to the stored MAC. When the
		// selected entry already is the connected network, only the message is shown.
		if (activity.selectedAp != null && currentSSID.equals(activity.selectedAp.getLocalHistory().getSsid())
						&& !TextUtils.isEmpty(currentWifi.getBSSID())
						&& currentWifi.getBSSID().equals(
										activity.selectedAp.getLocalHistory().getMac())) {
			// 当前选中ap即为已连接的网络
			activity.sendToastMessage(msg);
		} else {
			// Otherwise every entry is scanned. An entry with the connected SSID becomes the
			// selection, and if several share it the last one wins. Every other entry has its
			// message cleared.
			for (XAccessPoint accessPoint : (List<XAccessPoint>) activity.apList) {
				if (currentSSID.equals(accessPoint.getLocalHistory().getSsid())) {
					// 重置当前选中的ap
					activity.selectedAp = accessPoint;
				} else {
					accessPoint.getLocalHistory().setMsg(null);
				}
			}
			activity.sendToastMessage(msg);
		}
	}

	@Override
	public final void onWifiEvent(int event, Intent intent) {
		NetworkInfo networkInfo;
		String result;
		int wifiState;
		LogUtils.info(ReWifiListActivity.TAG, "service广播  op = " + event);
		switch (event) {
			case 1: {
				// The flag stays true only while this passive refresh runs; the bind path checks
				// it before starting its own operation.
				activity.serviceRefreshing = true;
				LogUtils.info(ReWifiListActivity.TAG, "UI被动刷新开始");
				List<ScanResult> scanList = ReWifiListActivity.getParcelableArrayList(intent,
								"serviceScanList");
				ReWifiListActivity.refreshScanResult(activity, "onStatusChanged.UI被动刷新", scanList);
				// The posted list is a new copy, so later changes to apList do not reach it.
				final List<XAccessPoint> newList = Collections
								.synchronizedList(new ArrayList<XAccessPoint>(
												activity.apList));
				ReWifiListActivity.postApList(activity, newList);
				activity.serviceRefreshing = false;
				LogUtils.info(ReWifiListActivity.TAG, "UI被动刷新结束");
			}
				break;
			case 2: {
				LogUtils.info(ReWifiListActivity.TAG, "无热点连接 - 主动刷新");
				List<ScanResult> scanList = ReWifiListActivity.getParcelableArrayList(intent,
								"serviceUiScanListNoConn");
				activity.nearbyCount = scanList.size();
				ReWifiListActivity.refreshScanResult(activity, "onStatusChanged.UI主动刷新", scanList);
				final List<XAccessPoint> newList = Collections
								.synchronizedList(new ArrayList<XAccessPoint>(
												activity.apList));
				ReWifiListActivity.onScanFinished(activity, newList);
				activity.sendServiceValue(14);
				LogUtils.info(ReWifiListActivity.TAG, "无热点连接 - 主动刷新结束");
			}
				break;
			// Cases 2 and 3 differ only in the intent key, the log text and the value sent back to
			// the service: 14 without a connection and 13 with one.
			case 3: {
				LogUtils.info(ReWifiListActivity.TAG, "有热点连接 - 主动刷新");
				List<ScanResult> scanList = ReWifiListActivity.getParcelableArrayList(intent,
								"serviceUiScanList");
				activity.nearbyCount = scanList.size();
				ReWifiListActivity.refreshScanResult(activity, "onStatusChanged.UI主动刷新有连接", scanList);
				final List<XAccessPoint> newList = Collections
								.synchronizedList(new ArrayList<XAccessPoint>(
												activity.apList));
				ReWifiListActivity.onScanFinished(activity, newList);
				activity.sendServiceValue(13);
				LogUtils.info(ReWifiListActivity.TAG, "有热点连接 - 主动刷新结束.");
			}
				break;
			case 4: {
				// The previous state is read but not used. Only the new state picks a handler
				// message, and states other than disabled, enabled or unknown send none.
				intent.getIntExtra(WifiManager.EXTRA_PREVIOUS_WIFI_STATE,
								WifiManager.WIFI_STATE_UNKNOWN);
				wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
								WifiManager.WIFI_STATE_UNKNOWN);
				// WIFI断开
				if (WifiManager.WIFI_STATE_DISABLED == wifiState) {
					activity.handler.sendEmptyMessage(4113);
				} else if (WifiManager.WIFI_STATE_ENABLED == wifiState) {
					activity.handler.sendEmptyMessage(4114);
				} else if (WifiManager.WIFI_STATE_UNKNOWN == wifiState) {
					activity.handler.sendEmptyMessage(4147);
				}
			}
				break;
			case 6:
				// The BSSID extra is read and ignored; the state handling reads SSID and BSSID
				// from WifiManager instead.
				networkInfo = (NetworkInfo) intent
								.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				intent.getStringExtra(WifiManager.EXTRA_BSSID);
				handleNetworkStateChanged(networkInfo);
				break;
			case 7:
				// Only success (7) changes the UI; failure (8) and timeout (9) just log the stored
				// internet-access flag.
				LogUtils.info(ReWifiListActivity.TAG, "ping广播接收:成功; Constants.accessInternet = "
								+ SettingsManager.isAccessInternet(activity));
				result = activity.getResources().getString(
								R.string.wifilist_internet_connected);
				ReWifiListActivity.processPingSuccess(activity, result);
				break;
			case 8:
				LogUtils.info(ReWifiListActivity.TAG, "ping广播接收:失败; Constants.accessInternet = "
								+ SettingsManager.isAccessInternet(activity));
				break;
			case 9:
				LogUtils.info(ReWifiListActivity.TAG, "ping广播接收:超时; Constants.accessInternet = "
								+ SettingsManager.isAccessInternet(activity));
				break;
			default:
				break;
		}

	}

	@Override
	public IBinder asBinder() {
		// Returns whatever the activity holds in serviceCallback, the same object the connection
		// passes to registerCallback.
		return activity.serviceCallback;
	}
}
