/*
 * Confirm action of the exit dialog. It may turn WiFi off, clears cached and saved state,
 * disconnects the selected access point and deletes working folders on the SD card. It then
 * finishes the activity. The checkbox controls only the WiFi-off step and the connected-time
 * reset; the other steps run whether or not it is checked.
 */
package com.quararex.sdw.joinwi.ui;

import android.view.View;
import android.widget.CheckBox;

import com.quararex.sdw.joinwi.cache.CompressDao;
import com.quararex.sdw.joinwi.wifi.util.FileUtils;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.SharedPreferencesUtil;
import com.quararex.sdw.joinwi.wifi.util.WifiAdmin;

import java.io.File;

final class ExitDialogConfirmListener implements View.OnClickListener {
	private final CheckBox checkBox;
	final ReWifiListActivity activity;

	ExitDialogConfirmListener(final ReWifiListActivity activity,
			final CheckBox checkBox) {
		this.activity = activity;
		this.checkBox = checkBox;
	}

	@Override
	public final void onClick(View v) {
		LogUtils.warn(ReWifiListActivity.TAG, "exitDialog--->是");
		// Only when the box is checked is WiFi disabled (if it is on).
		if (checkBox.isChecked()) {
			WifiAdmin localWifiAdmin = new WifiAdmin(activity);
			if (localWifiAdmin.isWifiEnabled())
				localWifiAdmin.disableWifi();
			SharedPreferencesUtil.saveLong(activity, "wifiConnectedTime", 0L); // 修改wifi连接时间记录为0的阀值
		}
		SharedPreferencesUtil.clearCache();
		// The disconnect runs only when an access point is selected.
		if (activity.selectedAp != null) {
			activity.disconnectCurrentAp();
		}
		boolean is_waitopen = SharedPreferencesUtil.getBoolean(activity,
				"sa_waitopen", false);
		LogUtils.error(ReWifiListActivity.TAG, "退出软件时:等待开通的标志--->" + is_waitopen);
		// Only a true flag is rewritten, so a set wait-open flag does not survive the exit.
		if (is_waitopen) {
			SharedPreferencesUtil.saveBoolean(activity, "sa_waitopen", false);
		}
		new FileUtils();
		// "/sdcard/judian/l/" is removed only when CompressDao returns null. "/sdcard/judian/d/"
		// is always removed, before the screen finishes.
		if (new CompressDao(activity).findAll() == null) {
			boolean zip_z = new File("/sdcard/judian/l/").exists();
			LogUtils.tmpInfo(ReWifiListActivity.TAG, "#######--->zip.isExist:" + zip_z);
			if (zip_z)
				FileUtils.deleteDirectory("/sdcard/judian/l/");
		}
		FileUtils.deleteDirectory("/sdcard/judian/d/");
		// finish() comes last, so every cleanup step above has run against a live activity.
		activity.finish();
	}
}
