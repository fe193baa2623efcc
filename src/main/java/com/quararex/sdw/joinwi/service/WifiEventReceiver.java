/*
 * Handles every action the manager registers, using the UI, connection and service states read at
 * entry. Scan results are cached on the manager. Depending on those states, the results are either
 * matched with saved networks and sent through WifiStateBroadcaster, or, when unknown access
 * points appear, handed to the handler for the GPS/ping check. Other WiFi actions are forwarded as
 * event codes 4 to 9, and internet-connected broadcasts periodically start a SaveResultThread.
 */
package com.quararex.sdw.joinwi.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;

import com.quararex.sdw.joinwi.bin.LocalHistory;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.service.connection.ScanResultChecker;
import com.quararex.sdw.joinwi.ui.WifiListHelper;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * WIFI事件接收器
 */
final class WifiEventReceiver extends BroadcastReceiver {

	final WifiRefreshManager service;

	WifiEventReceiver(WifiRefreshManager wifiService) {
		service = wifiService;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		
		// The states are read once, so later branches act on these snapshots even after the scan
		// branch changes the service state.
		String action = intent.getAction();
		int refreshState = service.getUiRefreshState();
		int connectSate = service.getConnectState();
		int serviceRefreshState = service.getServiceRefreshState();
		LogUtils.warn(TAG, "onReceive action = " + action);
		LogUtils.info(TAG, "刷新状态 = " + WifiRefreshManager.stateDescription(refreshState)
				+ "; 连接状态 = " + WifiRefreshManager.stateDescription(connectSate)
				+ ";  Service自身刷新状态 = " + WifiRefreshManager.stateDescription(serviceRefreshState));
		
		// UI有热点连接且正在主动刷新
		if (connectSate == 10 && refreshState == 12) {
			// This block runs for any received action, not only scan results, whenever the
			// connection state is 10 and the UI refresh state is 12.
			LogUtils.info(TAG, "UI有热点连接&主动刷新; mHasConnRefreshSign = "
					+ service.hasConnRefreshFlag);
			Bundle b = new Bundle();  
	
			// 需要更新UI的列表, (即Result与LocalHistory的列表
			List list = new ArrayList();
			// Every match in this receiver passes false as the ping flag.
			boolean sign = false;
			LogUtils.info(TAG, "matchProcess from " + LIST_KEY_CONN + "; sign = " + sign);
			if(service.getScanResults() == null || service.getScanResults().size() == 0){
				service.startActiveScan();
			}else{
				List results = service.getScanResults();
				ArrayList<ScanResult> ll = new ArrayList<ScanResult>(results);
				for (ScanResult result : ll) {
					XAccessPoint accessPoint = new XAccessPoint(result, new LocalHistory(result));
					list.add(accessPoint);
				}
				if(list.size() > 0) {
					List<WifiConfiguration> configList = service.wifiManager.getConfiguredNetworks();
					service.matcher.setConfigurations(configList);
					service.matcher.mergeAccessPoints(list, sign);
				}
			}
			b.putParcelableArrayList(LIST_KEY_CONN, (ArrayList<? extends Parcelable>)list);
			intent.putExtras(b);
			
			// Only the first such result is sent as event 3. The flag stays set until
			// setUiRefreshState(13) clears it, so repeated calls in between rebuild the list but
			// send nothing.
			if (service.hasConnRefreshFlag == false) {
				service.hasConnRefreshFlag = true;
				WifiStateBroadcaster.getInstance().broadcast(3, intent);
			}
		}

		// The cache is replaced only by a non-empty result; an empty one keeps the previous cache
		// and requests another scan.
		if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
			if(service.wifiManager.getScanResults() == null ||
					service.wifiManager.getScanResults().size() == 0){
				service.startActiveScan();
			}else{
				service.setScanResults(service.wifiManager.getScanResults());
				// UI未在主动刷新且service刷新已结束
				if (refreshState != 12 && serviceRefreshState == 16){
					// Setting 15 first stops a second scan result from starting another service
					// refresh until 16 is restored, either at the end of the non-matching branch
					// or by MatchBroadcastTask.
					service.setServiceRefreshState(15);// 修改为正在刷新状态
					// 搜索到的AP包含内网环境
					boolean ismatch = false;
					ismatch = ScanResultChecker.hasUnknownAps(service.context, service.getScanResults());
					LogUtils.warn(TAG, "ismatch = " + ismatch);
					// 搜索到的AP包含未知网络,进一步对GPS和PING进行判断
					if(true == ismatch) {
						LogUtils.warn(TAG, "ScanGPSPingMatchTask");
						// The check is posted to the handler, so it starts on the Looper thread
						// the manager was created on, and onReceive does not wait for it.
						Message msg = service.handler.obtainMessage(16);
						service.handler.sendMessage(msg);
					}
					else {
						Bundle b = new Bundle();  
						// 需要更新UI的列表, (即Result与LocalHistory的列表
						List list = new ArrayList();
						boolean sign = false;
						LogUtils.info(TAG, "matchProcess from " + LIST_KEY_SERVICE + "; sign = " + sign);
						if(service.getScanResults() == null || service.getScanResults().size() == 0){
							service.startActiveScan();
						}else{
							List results = service.getScanResults();
							ArrayList<ScanResult> ll = new ArrayList<ScanResult>(results);
							for (ScanResult result : ll) {
								XAccessPoint accessPoint = new XAccessPoint(result, new LocalHistory(result));
								list.add(accessPoint);
							}
							if(list.size() > 0) {
								List<WifiConfiguration> configList = service.wifiManager.getConfiguredNetworks();
								service.matcher.setConfigurations(configList);
								service.matcher.mergeAccessPoints(list, sign);
							}
						}
						b.putParcelableArrayList(LIST_KEY_SERVICE, (ArrayList<? extends Parcelable>)list);
						intent.putExtras(b);
						LogUtils.warn(TAG, "match(false) service主动刷新结束, 通知UI刷新.");
						WifiStateBroadcaster.getInstance().broadcast(1, intent);
						service.setServiceRefreshState(16);// 修改为刷新结束状态
					}// not match GPS-Ping finish
				}
				// UI主动刷新且没有热点连接
				else if (refreshState == 12 && connectSate == 11){
					// Reached only when no service refresh started above, with UI state 12 and
					// connection state 11. The list is sent as event 2 under its own key, and the
					// service state is not touched.
					LogUtils.warn(TAG, "收到ScanResult - 在Service中进行UI主动刷新 - UI无热点连接");
					//没有链接状态UI发送广播通知更新
					Bundle b = new Bundle();  
					// 需要更新UI的列表, (即Result与LocalHistory的列表
					List list = new ArrayList();
					boolean sign = false;
					LogUtils.info(TAG, "matchProcess from " + LIST_KEY_SERVICE_UI_SCAN_NO_CONN + "; sign = " + sign);
					if(service.getScanResults() == null || service.getScanResults().size() == 0){
						service.startActiveScan();
					}else{
						List results = service.getScanResults();
						ArrayList<ScanResult> ll = new ArrayList<ScanResult>(results);
						for (ScanResult result : ll) {
							XAccessPoint accessPoint = new XAccessPoint(result, new LocalHistory(result));
							list.add(accessPoint);
						}
						if(list.size() > 0) {
							List<WifiConfiguration> configList = service.wifiManager.getConfiguredNetworks();
							service.matcher.setConfigurations(configList);
							service.matcher.mergeAccessPoints(list, sign);
						}
					}
					b.putParcelableArrayList(LIST_KEY_SERVICE_UI_SCAN_NO_CONN, (ArrayList<? extends Parcelable>)list);
					intent.putExtras(b);
					LogUtils.info(TAG, "Service发送广播至UI  — UI无热点连接");
					WifiStateBroadcaster.getInstance().broadcast(2, intent);
					
				}
			}
		}// end of "SCAN_RESULTS_AVAILABLE_ACTION"
		else if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
			WifiStateBroadcaster.getInstance().broadcast(4,intent);
		} else if (action.equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {

			WifiStateBroadcaster.getInstance().broadcast(5,intent);
		} else if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
			// The connection time is saved only when WifiListHelper reports a connection; event 6
			// is sent either way.
			if(WifiListHelper.isWifiConnected(service.context)) {
				// 保存wifi最新的连接成功时间
				SharedPreferencesUtil.saveLong(service.context, "wifiConnectedTime", System.currentTimeMillis());
			}
			WifiStateBroadcaster.getInstance().broadcast(6, intent);
		} else if (action.equals(WifiManager.NETWORK_IDS_CHANGED_ACTION)) {
			// 不做处理
		}else if(action.equals("COM.SERVICE.ACTION.CONNECTED_INTERNET")) {
			WifiStateBroadcaster.getInstance().broadcast(7, intent);
			LogUtils.info(TAG, "saveNumber = " + service.saveCount + " ;UI刷新的状态:" + WifiRefreshManager.stateDescription(service.uiRefreshState) + "; service主动刷新的状态:" + WifiRefreshManager.stateDescription(service.serviceRefreshState));
				// saveCount cycles 0 to 4, so a save is tried on broadcasts 1, 6, 11 and so on. If
				// the UI state is not 14 or the service state is not 16 on that broadcast, the
				// next try comes five broadcasts later.
				if (service.saveCount == 5) {
					service.saveCount = 0;
				}
			if (service.saveCount == 0 && service.uiRefreshState == 14 
					&& service.serviceRefreshState == 16) {
				LogUtils.warn(TAG, "ConnectedSuccessedUtil do saveResult.");
				// A new thread is made for each save, and the receiver passes itself so the thread
				// can reach the manager's context.
				new SaveResultThread(this, "WifiUtil.HandlerThread").start(); 
			}
		service.saveCount++;
		} else if (action.equals("COM.SERVICE.ACTION.UNCONNECTED_INTERNET")) {
			WifiStateBroadcaster.getInstance().broadcast(8, intent);
		} else if (action.equals("COM.SERVICE.ACTION.CONNECT_TIMEOUT")) {
			WifiStateBroadcaster.getInstance().broadcast(9, intent);
		}
	}
	
	private static final String TAG = WifiRefreshManager.TAG;

	private static final String LIST_KEY_CONN = "serviceUiScanList";
	private static final String LIST_KEY_SERVICE = "serviceScanList";
	private static final String LIST_KEY_SERVICE_UI_SCAN_NO_CONN = "serviceUiScanListNoConn";

}
