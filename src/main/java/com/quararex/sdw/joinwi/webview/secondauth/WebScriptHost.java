package com.quararex.sdw.joinwi.webview.secondauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.quararex.sdw.joinwi.webview.secondauth.exception.AuthException;
import com.quararex.sdw.joinwi.webview.secondauth.exception.DefaultAuthException;
import com.quararex.sdw.joinwi.webview.secondauth.script.LuaScriptRunner;

/**
 * What the script managers share: one carrier script at a time, with its Lua script, in one
 * WebView with JavaScript on. The WebView and the scripts live on the main thread.
 */
abstract class WebScriptHost {
	final Context context;
	final Handler mainHandler = new Handler(Looper.getMainLooper());
	WebView webView = null;
	WifiReporter script = null;

	WebScriptHost(Context context) {
		this.context = context;
	}

	/**
	 * Runs the task at once on the main thread, or posts it there from any other thread.
	 */
	final void onMainThread(Runnable task) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			task.run();
		} else {
			mainHandler.post(task);
		}
	}

	/**
	 * Stops the running script and readies next with its Lua script and the WebView. Returns
	 * false, with next not taken, when the Lua script can't be loaded.
	 */
	final boolean prepare(String tag, WifiReporter next, String templateName, String scriptFileName, String[] loginParams) {
		AuthLogger.getInstance(context);
		AuthLogger.logInfo(tag, "runScript--->template:" + templateName + "; script:" + scriptFileName);
		stopScript();
		try {
			next.scriptUtil = LuaScriptRunner.loadScript(context, scriptFileName);
		} catch (DefaultAuthException e) {
			AuthLogger.logError(tag, "runScript--->script not loaded: " + scriptFileName);
			return false;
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
		script = next;
		return true;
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
	 * Stops the script and frees the WebView. Must be called on the main thread.
	 */
	final void release() {
		stopScript();
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
	}
}
