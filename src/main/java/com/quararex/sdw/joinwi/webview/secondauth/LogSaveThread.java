package com.quararex.sdw.joinwi.webview.secondauth;

import android.content.Context;
import android.text.TextUtils;

import com.quararex.sdw.joinwi.bin.ScriptConfig;
import com.quararex.sdw.joinwi.bin.XAccessPoint2;
import com.quararex.sdw.joinwi.cache.CompressDao;
import com.quararex.sdw.joinwi.cache.WhiteListDao;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

/**
 * Worker thread that writes the encrypted log file, fills an XAccessPoint2 record describing it,
 * inserts it through CompressDao and then clears the shared log. If writing left the path or MD5
 * empty, nothing is stored and the log is kept.
 */
final class LogSaveThread extends Thread {
	final AuthLogger owner;
	private final Context context;
	private final String loginType;

	LogSaveThread(AuthLogger owner, final Context context, String loginType) {
		this.owner = owner;
		this.context = context;
		this.loginType = loginType;
	}

	@Override
	public final void run() {
		XAccessPoint2 ap2 = new XAccessPoint2();
		AuthLogger.writeLogFile(context, ap2);

		if (!TextUtils.isEmpty(ap2.getZipPath()) && !TextUtils.isEmpty(ap2.getMd5())) {
			WhiteListDao dao = new WhiteListDao(context);
			// loginType here is the script path given to saveLogAsync; a match in the white-list
			// table supplies the SSID and script MD5.
			ScriptConfig scf = dao.findBySdcardPath(loginType);
			//判断是否已经在白名单脚本库
			if (scf != null) {
				ap2.setSsid(scf.getSsid());
				ap2.setMac("");
				ap2.setScriptMd5(scf.getScriptMd5Code());
			} else {
				// Without a match, the SSID field gets a label for the first of three carrier
				// keywords found in the log, checked in this order; if none is found it stays
				// empty.
				String title = "";
				String logs2 = AuthLogger.logBuffer.toString();
				if (!TextUtils.isEmpty(logs2)) {
					if (logs2.indexOf("CMCC") >= 0) {
						title = "CMCCsaveLog";
					} else if (logs2.indexOf("ChinaNet") >= 0) {
						title = "ChinaNetsaveLog";
					} else if (logs2.indexOf("ChinaUnicom") >= 0) {
						title = "ChinaUnicomsaveLog";
					}
				}
				ap2.setSsid(title);
				ap2.setMac("");
				ap2.setScriptMd5("");
			}
			// Fixed values 1, 2 and 90 mark the record; location comes from saved settings, with
			// city and district left empty.
			ap2.setType(1);
			ap2.setFileType(2);
			ap2.setScriptModule(90);
			ap2.setCreateTime(System.currentTimeMillis());
			ap2.setProvinceCode(SettingsManager.getProvCode(context));
			ap2.setCityCode("");
			ap2.setDistrictCode("");
			ap2.setLatitude(SettingsManager.getLatitude(context));
			ap2.setLongitude(SettingsManager.getLongitude(context));
			CompressDao compressDao = new CompressDao(context);
			compressDao.insert(ap2);
			// Runs only after the insert, so a write that produced no path or MD5 leaves the log
			// in place for the next save.
			AuthLogger.clearLog();
		}
	}
}
