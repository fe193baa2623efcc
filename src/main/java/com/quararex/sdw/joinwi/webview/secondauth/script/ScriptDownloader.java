package com.quararex.sdw.joinwi.webview.secondauth.script;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.quararex.sdw.joinwi.bin.ScriptConfig;
import com.quararex.sdw.joinwi.webview.secondauth.AuthLogger;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;
import com.quararex.sdw.joinwi.wifi.util.SharedPreferencesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 脚本下载器
 *
 */
public class ScriptDownloader {

	private static final String tag = ScriptDownloader.class.getSimpleName();
	
	private Context context = null;
	
	public ScriptDownloader(Context context) {
		this.context = context;
	}
	
	
	/**
	 * 下载文件并保存到指定目录
	 * @param url 下载地址
	 * @param path 目录路径
	 * @param name 文件名
	 * @return boolean：是否下载成功
	 */
	private boolean downloadFile(String url, String path, String name) {
		AuthLogger.getInstance(context);
		AuthLogger.logError(tag, "白名单 writeFileToDir; url:"+url+"; directoryPath:"+path+"; scriptName:"+name);
		HttpPost httpRequest = new HttpPost(url);
		DefaultHttpClient hc = new DefaultHttpClient();
		HttpResponse httpResponse;
		try {
			httpResponse = hc.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = httpResponse.getEntity();
				InputStream inputStream = entity.getContent();
				if (null != inputStream) {
					new File(path).mkdirs();
					OutputStream outputStream = new FileOutputStream(path+name);
					int i = 0;
					byte[] buffer = new byte[1024];
					while ((i = inputStream.read(buffer)) != -1) {
						outputStream.write(buffer, 0, i);
					}
					AuthLogger.getInstance(context);
					AuthLogger.logError(tag, "生成白名单");
					inputStream.close();
					outputStream.flush();
					outputStream.close();
					return true;
				}
			}
		} catch (ClientProtocolException e) {
			AuthLogger.getInstance(context);
			AuthLogger.logError(tag, "ScriptFileMgr.ClientProtocolException--->"+e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			AuthLogger.getInstance(context);
			AuthLogger.logError(tag, "ScriptFileMgr.IOException--->"+e.getMessage());
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 1、检查SD卡脚本目录中是否已有该脚本
	 * 2、没有则下载到SD卡或应用数据目录
	 * 3、若下载的是当前省份的脚本，重置sa_reset和sa_waitopen
	 * @param operator 脚本下载的一些关键信息
	 * @param url 脚本下载地址
	 * @return String：脚本全路径名，失败时为null
	 */
	public final String resolveScriptPath(ScriptConfig operator, String url) {
		String fileFullPath_ = null;
		if (TextUtils.isEmpty(url))
			return null;
		String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
		File[] files = new File("/sdcard/judian/s/").listFiles();
		boolean flag = false;
		if (files != null && files.length > 0) {
			for (int i = 0; i < files.length; i++) {
				if (fileName.equals(files[i].getName())) {
					flag = true;
					break;
				}
			}
		}
		if (flag) {
			fileFullPath_ = "/sdcard/judian/s/" + fileName;
		} else {
			String sdCardState = Environment.getExternalStorageState();
			AuthLogger.getInstance(context);
			AuthLogger.logInfo(tag, " ScriptFileMgr ---> sdCardState ="+sdCardState);
			String filePath = null;
			if (sdCardState.equals(Environment.MEDIA_MOUNTED)) {
				filePath = "/sdcard/judian/s/";
			} else {
				filePath = "/data/data/com.quararex.sdw.joinwi/s/";
			}
			boolean ret = downloadFile(url, filePath, fileName);
			if (ret) {
				if (operator.getProvince().equals(SettingsManager.getProvCode(context))) {
					AuthLogger.getInstance(context);
					AuthLogger.logInfo(tag, " ScriptFileMgr ---> 省份为"+operator.getProvince()+"的脚本更新了。");
					if (SharedPreferencesUtil.getBoolean(context, "sa_reset", false)) {
						SharedPreferencesUtil.saveBoolean(context, "sa_reset", false);
						SharedPreferencesUtil.saveBoolean(context, "sa_waitopen", false);
						AuthLogger.getInstance(context);
						AuthLogger.logError(tag, " ScriptFileMgr --->sa_reset重置为了false.");
					}
				}
				fileFullPath_ = filePath + fileName;
			}
		}
		return fileFullPath_;
	}
}
