package com.quararex.sdw.joinwi.wifi.script;

import android.content.Context;

import com.quararex.sdw.joinwi.bin.ConnectType;
import com.quararex.sdw.joinwi.bin.LocalHistory;
import com.quararex.sdw.joinwi.bin.ScriptConfig;
import com.quararex.sdw.joinwi.cache.WhiteListDao;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

/**
 * Finds the portal scripts that the app ships and the one that a network runs. Carrier networks
 * (CMCC, ChinaUnicom, ChinaNet) have their scripts in the white list, one row per province and
 * a 'default' row each.
 */
public final class ScriptHelper {

	/** Labels of the security codes 0 to 3 of LocalHistory. */
	private static final String[] SECURITY_TYPES = { "NONE", "WEP", "PSK", "EAP" };

	/**
	 * The asset path of the Lua script with the given number.
	 */
	public static String scriptPath(int number) {
		return "data://script" + number + ".lua";
	}

	/**
	 * The script path that the white list holds for the operator (SSID) in the province, else the
	 * operator's default one; null when the operator has none.
	 */
	public static String findScript(Context context, String operator, String province) {
		WhiteListDao dao = new WhiteListDao(context);
		ScriptConfig config = dao.findBySsidAndProvince(operator, province);
		if (config == null) {
			config = dao.findBySsidAndProvince(operator, "default");
		}
		return config == null ? null : config.getSdCardPath();
	}

	/**
	 * A carrier network: an open network with a carrier's SSID, classified as SecondAuthentic.
	 */
	public static boolean isCarrierNetwork(LocalHistory history) {
		return history.getType() == ConnectType.SecondAuthentic;
	}

	/**
	 * Whether the white list has a script for the SSID.
	 */
	public static boolean isCarrierSsid(Context context, String ssid) {
		return findScript(context, ssid, SettingsManager.getProvCode(context)) != null;
	}

	/**
	 * Gives the history the white list's script for its SSID in the phone's province; a history
	 * without one keeps its script.
	 */
	public static void assignScript(Context context, LocalHistory history) {
		String script = findScript(context, history.getSsid(), SettingsManager.getProvCode(context));
		if (script != null) {
			history.setScriptCode(script);
		}
	}

	/**
	 * Gives a carrier network without a script its carrier's default script (the white list's
	 * 'default' rows), for callers without a database at hand.
	 */
	public static void assignScriptByType(LocalHistory history) {
		if (!isCarrierNetwork(history) || history.getScriptCode() != null) {
			return;
		}
		String ssid = history.getSsid();
		if (ssid.equalsIgnoreCase("CMCC")) {
			history.setScriptCode(scriptPath(9));
		} else if (ssid.equalsIgnoreCase("ChinaUnicom")) {
			history.setScriptCode(scriptPath(11));
		} else if (ssid.equalsIgnoreCase("ChinaNet")) {
			history.setScriptCode(scriptPath(10));
		}
	}

	/**
	 * The label of a security code (0 none, 1 WEP, 2 PSK, 3 EAP); null for other codes.
	 */
	public static String getSecurityType(int security) {
		return security >= 0 && security < SECURITY_TYPES.length ? SECURITY_TYPES[security] : null;
	}
}
