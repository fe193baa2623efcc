package com.quararex.sdw.joinwi.wifi.share;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quararex.sdw.joinwi.bin.LocalHistory;
import com.quararex.sdw.joinwi.bin.ShareParams;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.cache.WifiHistoryCache;
import com.quararex.sdw.joinwi.callback.MapCallback;
import com.quararex.sdw.joinwi.task.PublishSharePasswordTask;
import com.quararex.sdw.joinwi.wifi.script.type.WiFiScriptListener;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

import java.util.Map;

/**
 * Shares an access point's password with the server (PublishSharePasswordTask). On success the
 * history is marked shared; the listener, when there is one, hears onFinish or onCancel.
 */
public final class PasswordSharer extends MapCallback {
	private static final String TAG = PasswordSharer.class.getSimpleName();

	private final Context context;
	private final WiFiScriptListener listener;
	private XAccessPoint accessPoint;

	public PasswordSharer(Context context, WiFiScriptListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void shareAccessPoint(XAccessPoint ap) {
		this.accessPoint = ap;
		LocalHistory history = ap.getLocalHistory();
		ShareParams params = new ShareParams();
		params.wifiName = history.getSsid();
		params.mac = history.getMac();
		params.capabilities = ap.getScanResult().capabilities;
		params.password = history.getPassword();
		params.locationX = String.valueOf(history.getLongitude());
		params.locationY = String.valueOf(history.getLatitude());
		params.versionName = SettingsManager.getVersionName(context);
		LogUtils.info(TAG, "share " + params.wifiName + " " + params.mac);
		new PublishSharePasswordTask(context).execute(params, this);
	}

	@Override
	public void onResult(Map result) {
		String message = (String) result.get("userMessage");
		if ("0".equals(result.get("status"))) {
			LocalHistory history = accessPoint.getLocalHistory();
			history.setShared(true);
			new WifiHistoryCache(context).update(history);
			if (listener != null) {
				listener.onFinish();
			}
		} else if (listener != null) {
			listener.onCancel();
		}
		if (!TextUtils.isEmpty(message)) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}
}
