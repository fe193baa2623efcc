/*
 * Handles the confirm button of the main screen's exit dialog by clearing app state before
 * quitting. If the dialog's checkbox is ticked, it turns Wi-Fi off when it is on and resets the
 * stored connected-time counter. It then clears the cached preferences, saves the settings, closes
 * both search pages, clears the waiting flag, removes leftover directories and at the end calls
 * exitApp.
 */
package com.quararex.sdw.joinwi.wifi;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.quararex.sdw.joinwi.cache.CompressDao;
import com.quararex.sdw.joinwi.wifi.util.FileUtils;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.SharedPreferencesUtil;
import com.quararex.sdw.joinwi.wifi.util.WifiAdmin;

import java.io.File;

final class ExitConfirmListener implements
		DialogInterface.OnClickListener {

	final MainActivity activity;
	private final CheckBox checkBox;

	ExitConfirmListener(MainActivity activity, CheckBox checkBox) {
		this.activity = activity;
		this.checkBox = checkBox;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		LogUtils.debug(MainActivity.TAG, "exitDialog--->是");
		if (checkBox.isChecked()) { // 关闭wifi wifiConnectedTime
			// 关闭wifi
			WifiAdmin admin = new WifiAdmin(activity);
			// Disabling is skipped when Wi-Fi is already off.
			if (admin.isWifiEnabled()) {
				admin.disableWifi();
			}
			// 重新计算上网时长
			SharedPreferencesUtil
					.saveLong(activity, "wifiConnectedTime", 0l);
		}

		// 清理SharedPreferences
		SharedPreferencesUtil.clearCache();
		
		// 保存当前设置
		activity.saveSettings();

		// 关闭搜索页面
		activity.closeSearchPage();

		// 关闭热点搜索页面
		activity.closeHotSearchPage();

		// 退出时清除等待开通的标志
		boolean isWaitOpen = SharedPreferencesUtil.getBoolean(activity, "sa_waitopen", false);
		LogUtils.error(MainActivity.TAG, "退出软件时:等待开通的标志--->"+isWaitOpen);
		// The flag is written back to false only when it was set.
		if(isWaitOpen){
			SharedPreferencesUtil.saveBoolean(activity, "sa_waitopen", false);
		}
		
		//删除残留文件 /sdcard/judian/l/   /sdcard/judian/d/
		new FileUtils();
		CompressDao zipDao = new CompressDao(activity);
		// The first directory is removed only when findAll() returns null, so it stays while the
		// compress store returns records; the second directory is removed on every exit.
		if(zipDao.findAll() == null){
			File zip = new File("/sdcard/judian/l/");
			boolean isExist = zip.exists();
			LogUtils.tmpInfo(MainActivity.TAG, "#######--->zip.isExist:"+isExist);
			if(isExist){
				FileUtils.deleteDirectory("/sdcard/judian/l/");
			}
		}
		FileUtils.deleteDirectory("/sdcard/judian/d/");
		
		// 退出应用
		activity.exitApp();
	}
}
