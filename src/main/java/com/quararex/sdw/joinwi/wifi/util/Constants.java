package com.quararex.sdw.joinwi.wifi.util;

/**
 * Process-wide values shared between screens.
 */
public final class Constants {
	/** Contact text last read from the "moreContact" cache entry by the About screen. */
	public static String value;
}
