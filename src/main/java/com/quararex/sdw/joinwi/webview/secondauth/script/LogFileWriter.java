package com.quararex.sdw.joinwi.webview.secondauth.script;

import android.content.Context;

import com.quararex.sdw.joinwi.webview.secondauth.AuthLogger;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class LogFileWriter {
	
	private static final String tag = LogFileWriter.class.getSimpleName();
	
	private Context context = null;
	
	public LogFileWriter(Context context) {
		this.context = context;
	}

	private File createLogFile(String serverName) {
		long ms = System.currentTimeMillis();
		AuthLogger.getInstance(context);
		AuthLogger.logInfo(tag, "OperatorLogFileUtil.getFile. ms:"+ms);

		File dir = new File("/sdcard/judian/d/");
		// 生成文件夹
		dir.mkdirs();
		String path;
		// 创建文件并将其权限设为777
		path = "/sdcard/judian/d/d_" + ms + "_" + serverName;
		File next = new File(path);
		if (!next.exists()) {
			try {
				next.createNewFile();
				Runtime.getRuntime().exec("chmod 777 " + path);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return next;
	}

	public final void writeFile(String serverName, String strLog) {
		if (LogUtils.debugEnabled) {
			try {
				FileOutputStream outputStream = new FileOutputStream(
						createLogFile(serverName));
				outputStream.write(strLog.getBytes());

				outputStream.close();
			} catch (Exception e) {
				AuthLogger.getInstance(context);
				AuthLogger.logInfo(tag, "--->"+e.getMessage());
			}
		}
	}
}
