package com.quararex.sdw.joinwi.wifi.util;

import android.util.Log;

/**
 * All output is off by default. debug, info, warn and both error methods check only debugEnabled,
 * not infoEnabled. The tmp methods check tmpEnabled.
 */
public final class LogUtils {
	/** 是否调试模式。 */
	public static boolean debugEnabled = false;
	
	/**  临时调试。 */
	public static boolean tmpEnabled = false;
	
	
	public static boolean infoEnabled = false;

	public static void debug(String tag, String message) {
		if (debugEnabled) Log.d(tag, ("[ " + message + " ]"));
	}

	public static void errorWithThrowable(String tag, String message, Throwable tr) {
		if (debugEnabled) Log.e(tag, ("[ " + message + " ]"), tr);
	}

	public static void error(String tag, String message) {
		if (debugEnabled) Log.e(tag, ("[ " + message + " ]"));
	}

	public static void info(String tag, String message) {
		if (debugEnabled) Log.i(tag, ("[ " + message + " ]"));
	}

	
	public static void warn(String tag, String message) {
		if (debugEnabled) Log.w(tag, ("[ " + message + " ]"));
	}

	
	public static void tmpError(String tag, String message) {
		if (tmpEnabled) Log.e(tag, ("[ tmpe[ " + message + "] ]"));
	}

	public static void tmpInfo(String tag, String message) {
		if (tmpEnabled) Log.i(tag, ("[ tmpi[ " + message + "] ]"));
	}
}
