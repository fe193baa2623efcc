package com.quararex.sdw.joinwi.wifi.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public final class FileUtil {
	/**
	 * 获取SD卡judian目录下的文件，目录或文件不存在时先创建
	 * 
	 * @param path_name
	 *            judian目录下的文件名
	 * @return 对应的File，SD卡未挂载时返回null
	 */
	public static File getSdCardFile(String path_name) {
		File sd_file = null;
		try {
			if (isSdCardMounted()) {
				String sdDir;
				if (!isSdCardMounted()) {
					sdDir = null;
				} else {
					sdDir = Environment.getExternalStorageDirectory()
							.getAbsolutePath();
					if (new StatFs(sdDir).getAvailableBlocks() < 100) {
						sdDir = null;
					}
				}
				if (sdDir == null) {
					return null;
				}
				String dir = sdDir + "/judian/";
				File file = new File(dir);
				if (!file.exists()) {
					file.mkdirs();
				}
				String sdFile = dir + path_name;
				sd_file = new File(sdFile);
				if (!sd_file.exists()) {
					sd_file.createNewFile();
					LogUtils.info("SDCardUtil", sd_file.toString());
					// Permissions are widened with chmod only when the file is first created.
					Runtime.getRuntime().exec("chmod 777 " + sdFile);
				}
				LogUtils.debug("SDCardUtil", "SDCard:write to file:"
						+ sd_file.toString());
			}
		} catch (Exception e) {
			// Failures are only printed; the caller gets whatever sd_file held at that point.
			e.printStackTrace();
		}
		return sd_file;
	}

	/**
	 * 判断SD卡是否已挂载
	 */
	private static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 读取文本文件，各行直接拼接；file为null时返回空字符串
	 */
	public static String readFile(File file) {
		if (file == null) {
			return "";
		}
		String content = "";
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(file)));
			StringBuffer buffer = new StringBuffer();
			String line = "";
			while ((line = reader.readLine()) != null) {
				// Line breaks are dropped, so a file holding "a\nb" reads as "ab". Read and close
				// errors escape unchecked through rethrow.
				buffer.append(line);
			}
			content = buffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
			throw rethrow(e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					throw rethrow(e);
				}
			}
		}
		return content;
	}

	/**
	 * 写文件；file为null或msg为空时不写
	 */
	public static void writeFile(String msg, File file) throws IOException {
		if (file == null || StringUtils.isEmpty(msg)) {
			return;
		}
		BufferedWriter writer = null;
		try {
			// PrintWriter(file) truncates an existing file, so this replaces content rather than
			// appending.
			writer = new BufferedWriter(new PrintWriter(file));
			writer.write(msg);
			writer.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (Exception e) {
					// Close errors are printed, never thrown.
					e.printStackTrace();
				}
			}
		}
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast lets a checked exception pass as T. It never returns; the
		// RuntimeException type lets callers write "throw rethrow(e)".
		throw (T) thrown;
	}

}
