package com.quararex.sdw.joinwi.wifi.script.type;

import android.content.Context;
import android.text.TextUtils;

import com.quararex.sdw.joinwi.bin.ConnectType;
import com.quararex.sdw.joinwi.bin.LocationStats;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.cache.ConnectReportDao;
import com.quararex.sdw.joinwi.cache.WifiHistoryCache;
import com.quararex.sdw.joinwi.wifi.script.ScriptManager;
import com.quararex.sdw.joinwi.wifi.share.PasswordSharer;
import com.quararex.sdw.joinwi.wifi.util.DateUtils;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.WifiConnector;

/**
 * Connection script for WEP access points. After a successful connect it records per-day stats,
 * updates the history cache and shares the password when the record's share flag is 1.
 */
public class WepScript extends WiFiScriptBase {

	private static final String TAG12 = WepScript.class.getSimpleName();

	public WepScript(Context connContext, XAccessPoint accPoint, WiFiScriptListener connListener, ScriptManager manager) {
		super(connContext, accPoint, connListener, manager);
	}

	public final void onConnected() {
		LogUtils.warn(TAG12, "wifiConnected11 ssid = " + history.getSsid() + "; type = " + history.getType() + "; typeorder = " + history.getTypeOrder() + "; msg = " + history.getMsg());
		WifiHistoryCache cache = new WifiHistoryCache(this.context);
		// 记录本次连接统计
		if (this.history != null) {
			String ssid = this.history.getSsid();
			String bssid = this.history.getMac();
			ConnectReportDao dao = new ConnectReportDao(this.context);
			LocationStats stats = dao.findByMacAndSsid(bssid, ssid);
			// First connection to this bssid/ssid pair inserts a new stats row with a connect
			// count of 1.
			if (stats == null) {
				stats = new LocationStats();
				// LocationStats keeps the MAC under ssid and the name under bssid, as
				// ConnectReportDao stores them and the report sends them.
				stats.setSsid(bssid);
				stats.setBssid(ssid);
				stats.setStartCount(this.history.getSecurity());
				stats.setStartLatitude(this.history.getLatitude().doubleValue());
				stats.setStartLongitude(this.history.getLongitude().doubleValue());
				stats.setEndCount(this.history.getRssi());
				stats.setFirstSeen(Long.valueOf(System.currentTimeMillis()));
				// coordinate type 0: the history's position is the phone's own
				stats.setStayTime(0);
				stats.setVisitCount(1);
				dao.insert(stats);
			} else {
				// 同一天内只记录一次
				String lastDate = DateUtils.formatDateTime("yyyy-MM-dd", stats.getFirstSeen().longValue());
				String curDate = DateUtils.formatDateTime("yyyy-MM-dd", System.currentTimeMillis());
				// Dates are compared as formatted strings, so a second connect on the same day
				// writes nothing. A connect on a later day inserts a new row instead of updating
				// the old one.
				if (!curDate.equals(lastDate)) {
					stats = new LocationStats();
					stats.setSsid(bssid);
					stats.setBssid(ssid);
					stats.setStartCount(this.history.getSecurity());
					stats.setStartLatitude(this.history.getLatitude().doubleValue());
					stats.setStartLongitude(this.history.getLongitude().doubleValue());
					stats.setEndCount(this.history.getRssi());
					stats.setFirstSeen(Long.valueOf(System.currentTimeMillis()));
					stats.setStayTime(0);
					stats.setVisitCount(1);
					dao.insert(stats);
				}
			}
		}
		int nShare = this.accessPoint.getLocalHistory().getShare();
		LogUtils.tmpInfo(TAG12, "[WEP] successed. nShare = " + nShare + ", SSID = " + this.accessPoint.getLocalHistory().getSsid());
		this.history.setType(ConnectType.LocalHistory);
		if (!TextUtils.isEmpty(this.history.getPassword())) {
			this.history.setPwdInfoValid(true);
		}

		// The type order must be set before cache.update so the stored history includes it.
		if (nShare == 1) {
			this.history.setTypeOrder(3);
		}
		cache.update(this.history);
		this.history.setTypeOrder(6);
		LogUtils.warn(TAG12, "wifiConnected22 ssid = " + history.getSsid() + "; type = " + history.getType() + "; typeorder = " + history.getTypeOrder() + "; msg = " + history.getMsg());
		
		// Success is reported first. Authentication and sharing follow only for share flag 1, and
		// the script removes itself last.
		listener.onConnectSuccess(this.accessPoint);
		if (nShare == 1) {
			listener.onAuthenticated(this.accessPoint);
			PasswordSharer passwordSharer = new PasswordSharer(this.context, this.listener);
			passwordSharer.shareAccessPoint(this.accessPoint);
		}
		scriptManager.removeScript(this);
	}

	public final void close() {
		super.close();
	}

	public final void onTick() {
		LogUtils.tmpInfo(TAG12, "WiFiScriptOpen--->processTimeoutEvent");
		super.onTick();
	}

	public final void startConnect() {
		LogUtils.tmpInfo(TAG12, "WiFiScriptWEP--->connect");

		LogUtils.tmpInfo(TAG12, "connect111--->getNetworkId: " + this.accessPoint.getLocalHistory().getNetworkId() + ";id:" + this.history.getNetworkId() + ";typeorder:"
				+ this.history.getTypeOrder() + ";type:" + this.history.getType());
		// Unknown networks get network id -1 before connecting. Every other type keeps the id held
		// in history.
		if (history.getType() == ConnectType.UnknownWifi) {
			this.history.setNetworkId(-1);
		}
		LogUtils.tmpInfo(TAG12, "connect222--->getNetworkId: " + this.accessPoint.getLocalHistory().getNetworkId() + ";id:" + this.history.getNetworkId() + ";typeorder:"
				+ this.history.getTypeOrder() + ";type:" + this.history.getType());
		WifiConnector connector = new WifiConnector(this.context);
		connector.connect(this.accessPoint);
	}
}
