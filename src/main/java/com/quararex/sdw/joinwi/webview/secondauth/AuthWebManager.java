package com.quararex.sdw.joinwi.webview.secondauth;

import android.content.Context;

import com.quararex.sdw.joinwi.webview.secondauth.script.chinanet2.BaseOperatorAuth;
import com.quararex.sdw.joinwi.webview.secondauth.script.chinanet2.CmccSecondAuth;
import com.quararex.sdw.joinwi.webview.secondauth.script.chinanet2.OpenChinaNetScript;
import com.quararex.sdw.joinwi.webview.secondauth.script.chinanet2.TimeoutListener;
import com.quararex.sdw.joinwi.webview.secondauth.script.chinanet2.UnicomSecondAuth;
import com.quararex.sdw.joinwi.webview.secondauth.script.sms.MobileSmsScript;
import com.quararex.sdw.joinwi.webview.secondauth.script.sms.TelecomSmsScript;
import com.quararex.sdw.joinwi.webview.secondauth.script.sms.UnicomSmsScript;

/**
 * Runs the SMS jobs of the monitor services: saType 1 opens the WLAN service and reads the
 * password from the reply SMS, 2 asks for the WLAN usage by SMS and stores the reply. The script
 * class is picked by template (CMCC, ChinaNet, ChinaUnicom) and saType; it calls the
 * TimeoutListener when it is done or gives up. The WebView and the scripts live on the main
 * thread.
 */
public class AuthWebManager extends WebScriptHost {

	private static final String TAG = AuthWebManager.class.getSimpleName();

	private static AuthWebManager instance = null;

	private TimeoutListener callback;

	private AuthWebManager(Context context) {
		super(context);
	}

	/**
	 * One manager per context: asking with another context destroys the previous manager.
	 */
	public static synchronized AuthWebManager getInstance(Context context, TimeoutListener callback) {
		if (instance != null && instance.context != context) {
			instance.destroy();
			instance = null;
		}
		if (instance == null) {
			instance = new AuthWebManager(context);
		}
		instance.callback = callback;
		return instance;
	}

	/**
	 * Starts the script on the main thread; callable from any thread. Returns "1000001##" and
	 * the script's name when one was started, "1000003##" and the template when there is none.
	 */
	public final String execute(final int saType, final String templateName, final String scriptFileName, final String[] loginParams) {
		boolean carrier = "CMCC".equals(templateName) || "ChinaNet".equals(templateName)
				|| "ChinaUnicom".equals(templateName);
		if (!carrier || (saType != 1 && saType != 2)) {
			AuthLogger.getInstance(context);
			AuthLogger.logError(TAG, "execute--->no script for saType:" + saType + "; template:" + templateName);
			return "1000003##" + templateName;
		}
		onMainThread(new Runnable() {
			@Override
			public void run() {
				runScript(saType, templateName, scriptFileName, loginParams);
			}
		});
		return "1000001##" + templateName + "." + saType;
	}

	private void runScript(int saType, String templateName, String scriptFileName, String[] loginParams) {
		BaseOperatorAuth next = createScript(saType, templateName);
		if (!prepare(TAG, next, templateName, scriptFileName, loginParams)) {
			if (callback != null) {
				callback.onTimeout();
			}
			return;
		}
		next.callback = callback;
		next.onOpenResult(true);
	}
	private static BaseOperatorAuth createScript(int saType, String templateName) {
		if (saType == 1) {
			return "CMCC".equals(templateName) ? new CmccSecondAuth()
					: "ChinaNet".equals(templateName) ? new OpenChinaNetScript() : new UnicomSecondAuth();
		}
		return "CMCC".equals(templateName) ? new MobileSmsScript()
				: "ChinaNet".equals(templateName) ? new TelecomSmsScript() : new UnicomSmsScript();
	}

	/**
	 * Stops the script and frees the WebView, on the main thread; the next getInstance makes a
	 * new manager.
	 */
	public final void destroy() {
		onMainThread(new Runnable() {
			@Override
			public void run() {
				release();
				synchronized (AuthWebManager.class) {
					if (instance == AuthWebManager.this) {
						instance = null;
					}
				}
			}
		});
	}
}
