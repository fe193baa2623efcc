package com.quararex.sdw.joinwi.wifi.script;

/**
 * Finds the portal scripts that the app ships and the one that a network runs.
 */
public final class ScriptHelper {

	/**
	 * The asset path of the Lua script with the given number.
	 */
	public static String scriptPath(int number) {
		return "data://script" + number + ".lua";
	}
}
