package com.quararex.sdw.joinwi.webview.secondauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.quararex.sdw.joinwi.webview.secondauth.exception.AuthException;
import com.quararex.sdw.joinwi.webview.secondauth.exception.DefaultAuthException;
import com.quararex.sdw.joinwi.webview.secondauth.script.LuaScriptRunner;
import com.quararex.sdw.joinwi.webview.secondauth.script.captive.ChinaNetConnectScript;
import com.quararex.sdw.joinwi.webview.secondauth.script.captive.ChinaUnicomConnector;
import com.quararex.sdw.joinwi.webview.secondauth.script.captive.CmccConnectScript;
import com.quararex.sdw.joinwi.webview.secondauth.script.captive.PortalScript;
import com.quararex.sdw.joinwi.webview.secondauth.script.chinanet.ChinaNetOpener;
import com.quararex.sdw.joinwi.webview.secondauth.script.chinanet.OpenChinaUnicomHandler;
import com.quararex.sdw.joinwi.webview.secondauth.script.chinanet.OpenCmccHandler;
import com.quararex.sdw.joinwi.webview.secondauth.script.chinanet.SmsReceiverBase;
import com.quararex.sdw.joinwi.webview.secondauth.script.disconnect.AbstractDisconnect;
import com.quararex.sdw.joinwi.webview.secondauth.script.disconnect.ChinaNetDisconnect;
import com.quararex.sdw.joinwi.webview.secondauth.script.disconnect.CmccDisconnect;
import com.quararex.sdw.joinwi.webview.secondauth.script.disconnect.UnicomServiceScript;

/**
 * Runs one carrier script at a time in a WebView with JavaScript on: saType 1 opens the WLAN
 * service, 2 logs in, 3 logs out. The script class is picked by template (CMCC, ChinaNet,
 * ChinaUnicom) and saType; its results go to the ErrorListener as "code##message". The
 * WebView and the scripts live on the main thread.
 */
public class ScriptWebManager {

	private static final String TAG = ScriptWebManager.class.getSimpleName();

	private static ScriptWebManager instance = null;

	private final Context context;
	private ErrorListener errorListener;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	WebView webView = null;
	WifiReporter script = null;

	private ScriptWebManager(Context context) {
		this.context = context;
	}

	/**
	 * One manager per context: asking with another context destroys the previous manager.
	 */
	public static synchronized ScriptWebManager getInstance(Context context, ErrorListener errorListener) {
		if (instance != null && instance.context != context) {
			instance.destroy();
			instance = null;
		}
		if (instance == null) {
			instance = new ScriptWebManager(context);
		}
		instance.errorListener = errorListener;
		return instance;
	}

	/**
	 * Runs the script on the main thread; callable from any thread.
	 */
	public final void execute(final int saType, final String templateName, final String scriptFileName, final String... loginParams) {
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
	}

	/**
	 * Stops the running script and starts the one for templateName and saType. Must be called
	 * on the main thread.
	 */
	public final void runScript(int saType, String templateName, String scriptFileName, String... loginParams) {
		AuthLogger.getInstance(context);
		AuthLogger.logInfo(TAG, "runScript--->saType:" + saType + "; template:" + templateName + "; script:" + scriptFileName);
		WifiReporter next = createScript(saType, templateName);
		if (next == null) {
			errorListener.onError("1000003##\u6ca1\u6709\u53ef\u7528\u7684\u8ba4\u8bc1\u811a\u672c.");
			return;
		}
		stopScript();
		try {
			next.scriptUtil = LuaScriptRunner.loadScript(context, scriptFileName);
		} catch (DefaultAuthException e) {
			AuthLogger.getInstance(context);
			AuthLogger.logError(TAG, "runScript--->script not loaded: " + scriptFileName);
			errorListener.onError("1000003##\u8ba4\u8bc1\u811a\u672c\u52a0\u8f7d\u5931\u8d25.");
			return;
		}
		if (webView == null) {
			webView = new WebView(context);
			webView.getSettings().setJavaScriptEnabled(true);
		}
		next.context = context;
		next.webView = webView;
		next.errorListener = errorListener;
		next.loginParams = loginParams;
		next.scriptFileName = scriptFileName;
		next.templateName = templateName;
		script = next;
		if (next instanceof PortalScript) {
			((PortalScript) next).start();
		} else if (next instanceof AbstractDisconnect) {
			((AbstractDisconnect) next).startDisconnect();
		} else {
			((SmsReceiverBase) next).onOpenResult(true);
		}
	}

	private static WifiReporter createScript(int saType, String templateName) {
		boolean cmcc = "CMCC".equals(templateName);
		boolean chinaNet = "ChinaNet".equals(templateName);
		boolean unicom = "ChinaUnicom".equals(templateName);
		if (saType == 1) {
			return cmcc ? new OpenCmccHandler() : chinaNet ? new ChinaNetOpener()
					: unicom ? new OpenChinaUnicomHandler() : null;
		} else if (saType == 2) {
			return cmcc ? new CmccConnectScript() : chinaNet ? new ChinaNetConnectScript()
					: unicom ? new ChinaUnicomConnector() : null;
		} else if (saType == 3) {
			return cmcc ? new CmccDisconnect() : chinaNet ? new ChinaNetDisconnect()
					: unicom ? new UnicomServiceScript() : null;
		}
		return null;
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
		synchronized (ScriptWebManager.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}
}
