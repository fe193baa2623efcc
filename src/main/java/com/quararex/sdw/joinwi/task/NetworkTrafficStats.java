package com.quararex.sdw.joinwi.task;

import com.quararex.sdw.joinwi.wifi.util.LogUtils;

public class NetworkTrafficStats {
	private static final String logTag = NetworkTrafficStats.class
			.getSimpleName();

	public static long[] getTrafficStats() {
		long[] wifiDataFlow = new long[2];
		String[] names = DeviceInterfaceInfo.getInstance()
				.getNames();

		LogUtils.info(
				logTag,
				"name--->"
						+ (names == null || names.length <= 0 ? "is null"
								: "length:" + names.length));

		for (int i = 0; i < names.length; i++) {
			String name = names[i];
			LogUtils.info(logTag, "name" + i + "--->" + name);
			long receive = TrafficCounter.getRxBytes(name);
			long traffic = TrafficCounter.getTxBytes(name);

			wifiDataFlow[0] += receive;
			wifiDataFlow[1] += traffic;
		}
		LogUtils.info(logTag, "receive--->" + wifiDataFlow[0]
				+ "; traffic--->" + wifiDataFlow[1]);
		return wifiDataFlow;
	}
	
}
