package com.quararex.sdw.joinwi.wifi.util;

public final class StringUtils {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	public static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

	/**
	 * Turns the '|' separators of a stored multi-line value into new lines.
	 */
	public static String decodeSeparators(String s) {
		return nullToEmpty(s).replace('|', '\n');
	}
}
