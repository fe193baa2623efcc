/*
 * Reads the platform API level once, when the class loads, into SDK_INT.
 */
package com.quararex.sdw.joinwi.service;

import android.os.Build;

public final class SdkVersion {

	public static final int SDK_INT = readSdkInt();

	private static int readSdkInt() {
		int sdkVersion;
		try {
			sdkVersion = Build.VERSION.class.getField("SDK_INT").getInt(null);
		} catch (NoSuchFieldException e) {
			// No SDK_INT field, fall back to the SDK string.
			sdkVersion = Integer.valueOf(Build.VERSION.SDK);
		} catch (Exception e) {
			// Reflection failures other than a missing field, such as access errors, abort class
			// loading.
			throw new RuntimeException(e);
		}
		return sdkVersion;
	}

}
