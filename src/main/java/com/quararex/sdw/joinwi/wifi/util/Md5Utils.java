package com.quararex.sdw.joinwi.wifi.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a file's contents as lowercase hex.
 */
public class Md5Utils {
	private static final String TAG = Md5Utils.class.getSimpleName();

	/**
	 * Shared by every call, so files must not be hashed on several threads at once. digest()
	 * resets it after each completed file.
	 */
	protected static MessageDigest digest = null;

	static {
		try {
			// If MD5 is unavailable, digest stays null and every hash call throws
			// NullPointerException.
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			System.err.println(Md5Utils.class.getName() + "初始化失败，MessageDigest不支持MD5Util。");
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the file cannot be opened or read.
	 */
	private static String computeFileMd5(File file) {
		long stime = System.currentTimeMillis();
		InputStream in = null;
		String result = null;
		try {
			in = new FileInputStream(file);
			byte buffer[] = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				digest.update(buffer, 0, len);
			}
			byte[] md5 = digest.digest();
			result = toHexString(md5);
		} catch (IOException e) {
			digest.reset();
			LogUtils.error(TAG, "MD5 occur exception. time: " + (System.currentTimeMillis() - stime) + "; msg: " + e.getMessage());
			e.printStackTrace();
		} finally {
			if (null != in) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	public static String getFileMd5(String path) {
		File file = new File(path);
		String md5Code = computeFileMd5(file);
		// A missing or unreadable file gives a null result, which is returned as null.
		return md5Code == null ? null : md5Code.toLowerCase();
	}

	/**
	 * Two hex digits per byte, zero-padded: 0x0A becomes "0A".
	 */
	private static String toHexString(byte[] src) {
		StringBuffer md5Buffer = new StringBuffer(src.length);
		for (int i = 0; i < src.length; i++) {
			// The & 0xff mask stops sign extension, so (byte)0xF3 gives "f3", not "fffffff3".
			String val = Integer.toHexString(src[i] & 0xff);
			if (val.length() < 2) {
				md5Buffer.append(0);
			}
			md5Buffer.append(val.toUpperCase());
		}
		return md5Buffer.toString();
	}
}
