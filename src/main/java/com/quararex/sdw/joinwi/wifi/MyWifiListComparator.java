/*
 * Orders access point entries newest first by the time parsed from each tag.
 */
package com.quararex.sdw.joinwi.wifi;

import com.quararex.sdw.joinwi.bin.ApInfo;
import com.quararex.sdw.joinwi.wifi.util.DateUtils;

import java.util.Comparator;

/**
 * 数据排序
 * 
 */
final class MyWifiListComparator implements Comparator {
	final MyWifiListActivity activity;

	MyWifiListComparator(final MyWifiListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int compare(final Object object1, final Object object2) {
		ApInfo mi1 = (ApInfo) object1;
		ApInfo mi2 = (ApInfo) object2;
		long time1 = DateUtils.parseDateTime(mi1.getTag());
		long time2 = DateUtils.parseDateTime(mi2.getTag());

		// Example: tags parsing to 2000 and 1000 give -1, so the 2000 entry sorts first; equal
		// times give 0.
		if (time1 > time2) {
			return -1;
		} else if (time1 < time2) {
			return 1;
		}
		return 0;
	}
}
