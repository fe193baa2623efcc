package com.quararex.sdw.joinwi.webview.secondauth;

import android.content.Context;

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
public class ScriptWebManager extends WebScriptHost {

	private static final String TAG = ScriptWebManager.class.getSimpleName();

	private static ScriptWebManager instance = null;

	private ErrorListener errorListener;

	private ScriptWebManager(Context context) {
		super(context);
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
		onMainThread(new Runnable() {
			@Override
			public void run() {
				runScript(saType, templateName, scriptFileName, loginParams);
			}
		});
	}

	/**
	 * Stops the running script and starts the one for templateName and saType. Must be called
	 * on the main thread.
	 */
	public final void runScript(int saType, String templateName, String scriptFileName, String... loginParams) {
		WifiReporter next = createScript(saType, templateName);
		if (next == null) {
			errorListener.onError("1000003##\u6ca1\u6709\u53ef\u7528\u7684\u8ba4\u8bc1\u811a\u672c.");
			return;
		}
		if (!prepare(TAG, next, templateName, scriptFileName, loginParams)) {
			errorListener.onError("1000003##\u8ba4\u8bc1\u811a\u672c\u52a0\u8f7d\u5931\u8d25.");
			return;
		}
		next.errorListener = errorListener;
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

	/**
	 * Stops the script and frees the WebView, on the main thread; the next getInstance makes a
	 * new manager.
	 */
	public final void destroy() {
		onMainThread(new Runnable() {
			@Override
			public void run() {
				release();
				synchronized (ScriptWebManager.class) {
					if (instance == ScriptWebManager.this) {
						instance = null;
					}
				}
			}
		});
	}
}
