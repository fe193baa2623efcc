package com.quararex.sdw.joinwi.wifi.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {

	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone. Unparseable text returns 0, the same
	 * value as the epoch itself. A null argument throws instead.
	 */
	public static long parseDateTime(String dateTime) {
		long time = 0;
		// SimpleDateFormat keeps mutable state, so each call builds its own instead of sharing
		// one.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = format.parse(dateTime);
			time = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	public static String formatDateTime(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(new Date(time));
	}
	
	/**
	 * formartStr is a SimpleDateFormat pattern. An invalid pattern throws
	 * IllegalArgumentException.
	 */
	public static String formatDateTime(String formartStr, long time) {
		SimpleDateFormat format = new SimpleDateFormat(formartStr);
		return format.format(new Date(time));
	}
}
