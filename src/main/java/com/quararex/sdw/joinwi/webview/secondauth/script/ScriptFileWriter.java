package com.quararex.sdw.joinwi.webview.secondauth.script;

import android.content.Context;
import android.os.Environment;

import com.quararex.sdw.joinwi.webview.secondauth.AuthLogger;

import java.io.File;
import java.io.FileOutputStream;

public class ScriptFileWriter {

	private static final String tag = ScriptFileWriter.class.getSimpleName();
	
	private String path = null;
	
	private Context context = null;
	
	public ScriptFileWriter(Context context) {
		this.context = context;
	}

	public final String getPath() {
		return path;
	}

	/**
	 * 将文件写入到指定路径
	 * @param dir 目录名
	 * @param name 文件名
	 * @param content 内容
	 */
	public final void writeFile(String dir, String name, String content) {
		String path = null;
		try {
			long ms = System.currentTimeMillis();
			AuthLogger.getInstance(context);
			AuthLogger.logInfo(tag, "OperatorLogFileUtil.getFile. ms:"+ms);
			String sdCardState = Environment.getExternalStorageState();
			AuthLogger.getInstance(context);
			AuthLogger.logInfo(tag, " ScriptFileMgr ---> sdCardState ="+sdCardState);
			if (sdCardState.equals(Environment.MEDIA_MOUNTED)) {
				path = "/sdcard/judian/l/" + dir;
				this.path = "/sdcard/judian/l/";
			} else {
				path = "/data/data/com.quararex.sdw.joinwi/l/" + dir;
				this.path = "/data/data/com.quararex.sdw.joinwi/l/";
			}
			new File(path).mkdirs();
			path = path + File.separator + name;
			File file = new File(path);
			AuthLogger.getInstance(context);
			AuthLogger.logInfo(tag, "OperatorLogFileUtil2--->path--->" + path);
			FileOutputStream fos = new FileOutputStream(file);
			try {
				byte[] buf = content.getBytes();
				fos.write(buf);
			} finally {
				fos.close();
			}
		} catch (Exception e) {
			AuthLogger.getInstance(context);
			AuthLogger.logInfo(tag, "OperatorLogFileUtil2.writeFile--->" + e.getMessage());
			e.printStackTrace();
		}
	}
}
