package com.quararex.sdw.joinwi.wifi.script;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.wifi.script.type.WepScript;
import com.quararex.sdw.joinwi.wifi.script.type.WiFiScriptBase;
import com.quararex.sdw.joinwi.wifi.script.type.WiFiScriptListener;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

/**
 * Runs the connect script of the access point that the user picked, one at a time: WepScript
 * for WEP, WiFiScriptBase for open, known and PSK networks. EAP networks are refused.
 */
public final class ScriptManager {
	private static final String TAG = ScriptManager.class.getSimpleName();

	private final Context context;
	private final WiFiScriptListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private WiFiScriptBase current;
	private XAccessPoint currentAp;

	public ScriptManager(Context context, WiFiScriptListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Connects to the access point, ending the script that ran before. The refusal of an EAP
	 * network is posted, so it follows the caller's own "connecting" prompt.
	 */
	public void runScript(final XAccessPoint ap) {
		LogUtils.info(TAG, "runScript " + ap.getLocalHistory().toString());
		if (current != null) {
			removeScript(current);
		}
		if (ap.getLocalHistory().getSecurity() == 3) {
			handler.post(new Runnable() {
				public void run() {
					listener.onError("1##暂不支持该加密方式，请期待后续版本！", ap);
				}
			});
			return;
		}
		current = createScript(ap);
		currentAp = ap;
		current.execute();
	}

	/**
	 * The phone is connected to the access point: the script that connects it, or a new one,
	 * finishes the connect. Without an access point (a province chosen before any connect) there
	 * is nothing to finish.
	 */
	public void start(XAccessPoint ap) {
		if (ap == null) {
			return;
		}
		if (current == null || !currentAp.getLocalHistory().getMac().equalsIgnoreCase(ap.getLocalHistory().getMac())) {
			if (current != null) {
				removeScript(current);
			}
			current = createScript(ap);
			currentAp = ap;
		}
		current.onConnected();
	}

	public void removeScript(WiFiScriptBase script) {
		script.close();
		if (current == script) {
			current = null;
			currentAp = null;
		}
	}

	private WiFiScriptBase createScript(XAccessPoint ap) {
		if (ap.getLocalHistory().getSecurity() == 1) {
			return new WepScript(context, ap, listener, this);
		}
		return new WiFiScriptBase(context, ap, listener, this);
	}
}
