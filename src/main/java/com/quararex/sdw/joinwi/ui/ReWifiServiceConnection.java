/*
 * Binding callback for the background Wi-Fi monitor service, working only on fields of the
 * activity. On connect it stores the service proxy, registers the activity's callback, replays a
 * refresh requested before binding, and may start an operation. On disconnect it resets the
 * service state and starts MainActivity again.
 */
package com.quararex.sdw.joinwi.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.quararex.sdw.joinwi.service.WifiMonitorStub;
import com.quararex.sdw.joinwi.wifi.MainActivity;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

/**
 * 后台服务的连接.
 */
final class ReWifiServiceConnection implements ServiceConnection {

	final ReWifiListActivity activity;

	ReWifiServiceConnection(ReWifiListActivity reWifiListActivity2) {
		activity = reWifiListActivity2;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		LogUtils.info(ReWifiListActivity.TAG, "onServiceConnected. name:" + name
						+ ";IBinder:" + service.toString());
		// The proxy has to be stored before registerCallback, which goes through it. A failed
		// registration is only printed, and the refresh logic below still runs.
		activity.wifiService = WifiMonitorStub.asInterface(service);
		try {
			activity.wifiService.registerCallback(activity.serviceCallback);
		} catch (RemoteException e2) {
			e2.printStackTrace();
		}
		LogUtils.info(ReWifiListActivity.TAG, "bind成功后刷新");
		// A refresh requested before the bind finished (pendingWhat 4105 with refreshing set) is
		// replayed here: message 4148 is posted, the flag is cleared and a new scan starts.
		if (activity.pendingWhat == 4105 && activity.refreshing) {
			LogUtils.warn(ReWifiListActivity.TAG, "mRefreshMode = " + activity.pendingWhat
							+ "; mIsFreshing = " + activity.refreshing);
			activity.handler.sendEmptyMessage(4148);
			activity.refreshing = false;
			activity.scanAgain();
		}
		// Operation 4112 starts only when the service is not in mode 15 and is not refreshing on
		// its own; otherwise the bind only logs.
		if (activity.getServiceMode() != 15
						&& !activity.serviceRefreshing) {
			activity.resetServiceState();
			activity.startWifiOperation(4112);
		} else {
			LogUtils.warn(ReWifiListActivity.TAG, "service正在自己刷新中,bind");
		}
	}

	/**
	 * 服务断开
	 */
	@Override
	public void onServiceDisconnected(ComponentName name) {
		LogUtils.error(ReWifiListActivity.TAG, "onServiceDisconnected called.");
		activity.resetServiceState();
		LogUtils.warn(ReWifiListActivity.TAG, "重新调用startActivity");
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
	}
}
