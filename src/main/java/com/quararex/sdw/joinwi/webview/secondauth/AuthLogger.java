/*
 * Keeps a process-wide text log of the second-auth flow in a static StringBuffer, seeded with
 * device parameters as JSON when the singleton is first created. logInfo and logError echo each
 * message to LogUtils and append a tagged, timestamped line. writeLogFile encrypts the buffer,
 * writes it through ScriptFileWriter and records the file path and its MD5 on an XAccessPoint2;
 * saveLogAsync hands that work to a LogSaveThread. getInstance must run before the other members,
 * since logBuffer stays null until then.
 */
package com.quararex.sdw.joinwi.webview.secondauth;

import android.content.Context;
import android.text.TextUtils;

import com.quararex.sdw.joinwi.bin.XAccessPoint2;
import com.quararex.sdw.joinwi.crypto.StringCipher;
import com.quararex.sdw.joinwi.webview.secondauth.script.ScriptFileWriter;
import com.quararex.sdw.joinwi.wifi.util.DateUtils;
import com.quararex.sdw.joinwi.wifi.util.DeviceInfoParams;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.Md5Utils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 二次认证过程中的日志记录
 */
public class AuthLogger {
	public static final String TAG = AuthLogger.class.getSimpleName();
	private static AuthLogger instance = null;
	/** 日志 */
	public static StringBuffer logBuffer = null;
	
	
	/**
	 * Creates the singleton and the buffer together under the class lock; later calls ignore
	 * context, so the device header comes from the first caller's context.
	 */
	public static synchronized AuthLogger getInstance(Context context) {
		if (instance == null) {
			instance = new AuthLogger();
			logBuffer = new StringBuffer();
			logBuffer.append(DeviceInfoParams.buildJsonParams(context).toString()).append("\n");
		}
		return instance;
	}
	
	/**
	 * Empties the shared buffer in place; LogSaveThread calls this once a log record has been
	 * stored.
	 */
	public static void clearLog(){
		logBuffer.delete(0, logBuffer.length());
	}

	/**
	 * 加密日志并写入文件，将文件路径和MD5记录到ap2
	 */
	static void writeLogFile(Context context, XAccessPoint2 ap2) {
		String logs = logBuffer.toString();
		if (!TextUtils.isEmpty(logs)) {
			// If the device header is gone, for example because clearLog emptied the buffer, a
			// fresh device JSON block is appended so the saved file still carries it; the
			// VersionName key is the test for its presence.
			Matcher matcher = Pattern.compile("VersionName").matcher(logs);
			boolean found = matcher.find();
			if (!found) {
				logs = new StringBuilder(logs).append("\n").append(DeviceInfoParams.buildJsonParams(context).toString()).toString();
			}
			StringCipher.setKey("CHANGEME");
			logs = StringCipher.encrypt(logs);
			//将日志保存到SDCard上
			ScriptFileWriter writer = new ScriptFileWriter(context);
			String timeStr = DateUtils.formatDateTime("yyyyMMddHHmmss", System.currentTimeMillis());
			// File name pattern is <yyyyMMddHHmmss>_jd_p_lg, written into a directory named by the
			// same timestamp.
			String fileName = new StringBuilder(timeStr).append("_jd_p_").append("lg").toString();
			writer.writeFile(timeStr, fileName, logs);
			// Path is rebuilt as writer path + timestamp directory + separator + file name; it
			// must match where writeFile put the file, because the MD5 below is read back from
			// this path.
			StringBuilder builder = new StringBuilder(writer.getPath()).append(timeStr)
					.append(File.separator).append(fileName);
			ap2.setZipPath(builder.toString());
			LogUtils.error(TAG, "dirprefix--->" + writer.getPath() + "; dirName:" + timeStr + ";zipPath:" + ap2.getZipPath() + "; content:--->" + logs);
			Md5Utils md5Utils = new Md5Utils();
			// The MD5 covers the encrypted file on disk, not the plain log text.
			String md5Code = Md5Utils.getFileMd5(ap2.getZipPath());
			ap2.setMd5(md5Code);
			LogUtils.error(TAG, "zipPath--->" + ap2.getZipPath() + "; md5:" + md5Code);
		}
	}

	public static void logInfo(String tag, String message){
		try {
			LogUtils.info(tag, message);
			// Line format is [ I   <time>   <tag>   <message> ]; the try block also absorbs
			// failures such as a buffer that getInstance has not yet created.
			logBuffer.append("[ I   ").append(DateUtils.formatDateTime(System.currentTimeMillis()))
				.append("   ").append(tag).append("   ").append(message).append(" ]")
					.append("\n");
		} catch (Exception e) {
			LogUtils.error(TAG, "--->" + e.getMessage());
		}
	}

	/**
	 * Same as logInfo, but the line is marked E and echoed at error level.
	 */
	public static void logError(String tag, String message){
		try {
			LogUtils.error(tag, message);
			logBuffer.append("[ E   ").append(DateUtils.formatDateTime(System.currentTimeMillis()))
				.append("   ").append(tag).append("   ").append(message).append(" ]")
					.append("\n");
		} catch (Exception e) {
			LogUtils.error(TAG, "--->" + e.getMessage());
		}
	}
	
	/**
	 * 保存logs到压缩表
	 */
	public final void saveLogAsync(final Context context, final String sdCardPath) {
		// Moves the file write and database insert off the calling thread; sdCardPath becomes the
		// lookup key LogSaveThread uses in the white-list table.
		new LogSaveThread(this, context, sdCardPath).start();
	}
}
