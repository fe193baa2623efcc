package com.quararex.sdw.joinwi.task;

import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class TrafficCounter {
	private static final String logTag = TrafficCounter.class
			.getSimpleName();

	private TrafficCounter() {
	}

	private static long readCounter(final String ifname, String path) {
		long value = 0;

		final StringBuilder fullName = new StringBuilder();
		fullName.append("/sys/class/net/");
		fullName.append(ifname);
		fullName.append(path);
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(new File(fullName.toString()), "r");
			String str_value = raf.readLine();
			value = Long.valueOf(str_value);
		} catch (Exception e) {
			LogUtils.info(logTag, "readLong occur exception.");
		}finally {
			if (raf != null) {
				try {
					raf.close();
					raf = null;
				} catch (IOException e) {
					LogUtils.info(logTag, "raf.close() occur exception.");
					// 关闭失败时返回0
					return 0;
				}
			}
		}

		return value;
	}

	public static boolean isCarrierReadable(String ifname) {
		final StringBuilder fullName = new StringBuilder();
		fullName.append("/sys/class/net/");
		fullName.append(ifname);
		fullName.append("/carrier");

		final File file = new File(fullName.toString());
		if (file.canRead()) {
			return true;
		}

		return false;
	}

	public static long getRxBytes(final String ifname) {
		return readCounter(ifname, "/statistics/rx_bytes");
	}

	public static long getTxBytes(final String ifname) {
		return readCounter(ifname, "/statistics/tx_bytes");
	}
}
