package com.quararex.sdw.joinwi.webview.secondauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.quararex.sdw.joinwi.webview.secondauth.exception.AuthException;
import com.quararex.sdw.joinwi.webview.secondauth.exception.DefaultAuthException;
import com.quararex.sdw.joinwi.webview.secondauth.script.LuaScriptRunner;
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
public class AuthWebManager {

	private static final String TAG = AuthWebManager.class.getSimpleName();

	private static AuthWebManager instance = null;

	private final Context context;
	private TimeoutListener callback;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	WebView webView = null;
	BaseOperatorAuth script = null;

	private AuthWebManager(Context context) {
		this.context = context;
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
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runScript(saType, templateName, scriptFileName, loginParams);
		} else {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					runScript(saType, templateName, scriptFileName, loginParams);
				}
			});
		}
		return "1000001##" + templateName + "." + saType;
	}

	private void runScript(int saType, String templateName, String scriptFileName, String[] loginParams) {
		AuthLogger.getInstance(context);
		AuthLogger.logInfo(TAG, "runScript--->saType:" + saType + "; template:" + templateName + "; script:" + scriptFileName);
		BaseOperatorAuth next = createScript(saType, templateName);
		stopScript();
		try {
			next.scriptUtil = LuaScriptRunner.loadScript(context, scriptFileName);
		} catch (DefaultAuthException e) {
			AuthLogger.getInstance(context);
			AuthLogger.logError(TAG, "runScript--->script not loaded: " + scriptFileName);
			if (callback != null) {
				callback.onTimeout();
			}
			return;
		}
		if (webView == null) {
			webView = new WebView(context);
			webView.getSettings().setJavaScriptEnabled(true);
		}
		next.context = context;
		next.webView = webView;
		next.loginParams = loginParams;
		next.scriptFileName = scriptFileName;
		next.templateName = templateName;
		next.callback = callback;
		script = next;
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

	private void stopScript() {
		if (script != null) {
			try {
				script.reset();
			} catch (AuthException e) {
				e.printStackTrace();
			}
			script = null;
		}
	}

	/**
	 * Stops the script and frees the WebView, on the main thread; the next getInstance makes a
	 * new manager.
	 */
	public final void destroy() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					destroy();
				}
			});
			return;
		}
		stopScript();
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
		synchronized (AuthWebManager.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}
}
