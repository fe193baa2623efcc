package com.quararex.sdw.joinwi.wifi.script.type;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quararex.sdw.joinwi.bin.ConnectType;
import com.quararex.sdw.joinwi.bin.LocalHistory;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.cache.WifiHistoryCache;
import com.quararex.sdw.joinwi.ui.WifiListHelper;
import com.quararex.sdw.joinwi.wifi.script.ScriptHelper;
import com.quararex.sdw.joinwi.wifi.script.ScriptManager;
import com.quararex.sdw.joinwi.wifi.share.PasswordSharer;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;
import com.quararex.sdw.joinwi.wifi.util.WifiConnector;

/**
 * Connect script of open, known and PSK networks, and the base of the others. execute() connects
 * and then ticks once a second on the main looper until the phone is connected to the access
 * point (onConnected) or the time is up (an error).
 */
public class WiFiScriptBase implements Runnable {
	private static final String TAG = WiFiScriptBase.class.getSimpleName();
	private static final long TICK = 1000L;
	private static final int TIMEOUT_TICKS = 30;

	protected final Context context;
	protected final XAccessPoint accessPoint;
	protected final LocalHistory history;
	protected final WiFiScriptListener listener;
	protected final ScriptManager scriptManager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int ticks;

	public WiFiScriptBase(Context context, XAccessPoint accessPoint, WiFiScriptListener listener, ScriptManager scriptManager) {
		this.context = context;
		this.accessPoint = accessPoint;
		this.history = accessPoint.getLocalHistory();
		this.listener = listener;
		this.scriptManager = scriptManager;
	}

	public final void execute() {
		handler.postDelayed(this, TICK);
		startConnect();
	}

	public void startConnect() {
		// An unknown network is saved anew with the password just given.
		if (history.getType() == ConnectType.UnknownWifi) {
			history.setNetworkId(-1);
		}
		new WifiConnector(context).connect(accessPoint);
	}

	/**
	 * Records the network as connected and reports it; the password is shared when the share flag
	 * is 1. A carrier network then asks for its province (402) or its log-in (401) unless it
	 * already reaches the internet (200).
	 */
	public void onConnected() {
		if (!TextUtils.isEmpty(history.getPassword()) && history.getSecurity() != 0) {
			history.setType(ConnectType.LocalHistory);
			history.setPwdInfoValid(true);
		}
		new WifiHistoryCache(context).update(history);
		history.setTypeOrder(6);
		listener.onConnectSuccess(accessPoint);
		if (history.getShare() == 1) {
			listener.onAuthenticated(accessPoint);
			new PasswordSharer(context, listener).shareAccessPoint(accessPoint);
		}
		if (ScriptHelper.isCarrierNetwork(history)) {
			ScriptHelper.assignScript(context, history);
			if (TextUtils.isEmpty(SettingsManager.getProvCode(context))) {
				listener.onWarning("402##", accessPoint);
			} else if (SettingsManager.isAccessInternet(context)) {
				listener.onWarning("200##", accessPoint);
			} else {
				listener.onWarning("401##", accessPoint);
			}
		}
		scriptManager.removeScript(this);
	}

	public void close() {
		handler.removeCallbacks(this);
	}

	/**
	 * One tick: onConnected once the phone is connected to the access point, an error (code 1)
	 * after 30 ticks.
	 */
	public void onTick() {
		ticks++;
		if (isConnected()) {
			onConnected();
		} else if (ticks >= TIMEOUT_TICKS) {
			LogUtils.warn(TAG, "connect timeout: " + history.getSsid());
			scriptManager.removeScript(this);
			listener.onError("1##连接超时", accessPoint);
		} else {
			handler.postDelayed(this, TICK);
		}
	}

	@Override
	public final void run() {
		onTick();
	}

	private boolean isConnected() {
		WifiInfo info = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		return info != null && WifiListHelper.isWifiConnected(context)
				&& (history.getSsid().equals(info.getSSID()) || XAccessPoint.quote(history.getSsid()).equals(info.getSSID()));
	}
}
