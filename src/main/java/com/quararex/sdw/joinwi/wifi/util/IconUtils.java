package com.quararex.sdw.joinwi.wifi.util;

import com.quararex.sdw.joinwi.R;

public final class IconUtils
{
	public static final int[] iconResIds =
	{ R.drawable.icon_type_01, R.drawable.icon_type_02, R.drawable.icon_type_03, R.drawable.icon_type_04, R.drawable.icon_type_05, R.drawable.icon_type_06,
			R.drawable.icon_type_07, R.drawable.icon_type_08, R.drawable.icon_type_09, R.drawable.icon_type_10, R.drawable.icon_type_11, R.drawable.icon_type_12,
			R.drawable.icon_type_13, R.drawable.icon_type_14, R.drawable.icon_type_15, R.drawable.icon_type_16 };

	/**
	 * type is 1-based: "3" gives icon_type_03, and empty or null gives the last icon. Numbers
	 * outside 1 to 16 throw ArrayIndexOutOfBoundsException, and non-numbers throw
	 * NumberFormatException.
	 */
	public static int getIconResId(String type)
	{
		if (StringUtils.isEmpty(type)) return iconResIds[15];
		return iconResIds[Integer.parseInt(type) - 1];
	}
}
