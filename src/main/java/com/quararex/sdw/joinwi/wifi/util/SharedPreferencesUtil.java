/*
 * Wraps the private preference file "joinWifi": each save opens an editor, writes one key and
 * commits synchronously, and each read looks the key up with a default. The save and remove
 * methods are static synchronized, so writes from different threads run one at a time; the getters
 * are not synchronized.
 */
package com.quararex.sdw.joinwi.wifi.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Hashtable;

/**
 * SharedPreferences工具类 <br>
 */
public final class SharedPreferencesUtil {

	private static final Hashtable cache = new Hashtable();

	/** 日志TAG */
	private static final String logTag = "SharedPreferencesUtil";

	/**
	 * 得到SharedPreferences
	 */
	public static SharedPreferences getPrefs(Context context) {
		// The getters repeat this file name and mode instead of calling getPrefs, so renaming the
		// file means changing it in every method.
		return context.getSharedPreferences("joinWifi", Context.MODE_PRIVATE);
	}

	/**
	 * 保存 String
	 */
	public static synchronized void saveString(Context context, String key, String value) {
		LogUtils.info(logTag, "save String data. key(" + key + "); value(" + value + ")");
		SharedPreferences pref = getPrefs(context);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString(key, value);
		// commit writes to storage before it returns, blocking the calling thread, and its boolean
		// result is ignored.
		edit.commit();
	}

	/**
	 * 保存 int
	 */
	public static synchronized void saveInt(Context context, String key, int value) {
		LogUtils.info(logTag, "save String data. key(" + key + "); value(" + value + ")");
		SharedPreferences pref = getPrefs(context);
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt(key, value);
		edit.commit();
	}

	/**
	 * 保存 long
	 */
	public static synchronized void saveLong(Context context, String key, long value) {
		LogUtils.info(logTag, "save long data. key(" + key + "); value(" + value + ")");
		SharedPreferences pref = getPrefs(context);
		SharedPreferences.Editor edit = pref.edit();
		edit.putLong(key, value);
		edit.commit();
	}

	/**
	 * 保存 boolean
	 */
	public static synchronized void saveBoolean(Context context, String key, boolean value) {
		LogUtils.info(logTag, "save Boolean data. key(" + key + "); value(" + value + ")");
		SharedPreferences pref = getPrefs(context);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean(key, value);
		edit.commit();
	}

	/**
	 * 移除指定键; 如果pref为null, 就用默认的preference
	 */
	public static synchronized void removeKey(Context context, String key, SharedPreferences pref) {
		LogUtils.info(logTag, "remove String data. key(" + key + ")");
		// A null pref falls back to the joinWifi file; passing any other SharedPreferences removes
		// the key from that file instead.
		if (pref == null)
			pref = getPrefs(context);
		SharedPreferences.Editor edit = pref.edit();
		edit.remove(key);
		edit.commit();
	}

	/**
	 * 得到String类型2
	 */
	public static String getString(Context c, String itemKey, String def) {
		SharedPreferences pref = c.getSharedPreferences("joinWifi", Context.MODE_PRIVATE);

		return pref.getString(itemKey, def);
	}

	/**
	 * 得到boolean类型2
	 */
	public static boolean getBoolean(Context c, String itemKey, boolean def) {
		SharedPreferences pref = c.getSharedPreferences("joinWifi", Context.MODE_PRIVATE);

		return pref.getBoolean(itemKey, def);
	}

	/**
	 * 得到long类型2
	 */
	public static long getLong(Context c, String itemKey) {
		SharedPreferences pref = c.getSharedPreferences("joinWifi", Context.MODE_PRIVATE);

		// An absent key reads as 0, so it cannot be told apart from a stored 0.
		return pref.getLong(itemKey, 0);
	}

	/**
	 * 得到int类型
	 */
	public static int getInt(Context c, String itemKey) {
		SharedPreferences pref = c.getSharedPreferences("joinWifi", Context.MODE_PRIVATE);

		// An absent key reads as 0 here too, just as in getLong.
		return pref.getInt(itemKey, 0);
	}

	/**
	 * 清除缓存
	 */
	public static void clearCache() {
		cache.clear();
	}

}
