/*
 * Runs three sync jobs, and each one starts only while SettingsManager reports internet access.
 * The first sends local Wi-Fi history to the server in pages for script matching. The second sends
 * a location to look up its province. The third pulls white-list changes newer than the latest
 * stored update time. Match progress is kept as one shared-preference flag per page, so a run that
 * stops part way resumes with the pages not yet matched. SyncWhiteListTask calls prepareScript,
 * and MatchPageTask reads context and currentPage from this object.
 */
package com.quararex.sdw.joinwi.service.connection;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quararex.sdw.joinwi.bin.ScriptConfig;
import com.quararex.sdw.joinwi.dao2.WifiHistoryDao;
import com.quararex.sdw.joinwi.dao2.WhiteListDao;
import com.quararex.sdw.joinwi.webview.secondauth.script.ScriptDownloader;
import com.quararex.sdw.joinwi.wifi.util.DateUtils;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.Md5Utils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;
import com.quararex.sdw.joinwi.wifi.util.SharedPreferencesUtil;

import java.io.IOException;
import java.util.List;

/**
 * wifi自动联网之匹配脚本
 * 
 */
public class WifiMatchManager {


	static final String TAG = WifiMatchManager.class.getSimpleName();

	/**
	 * Number of history records sent per match page.
	 */
	private int pageSize = 500;
	/**
	 * Loop counter of doMatch; MatchPageTask reads it when its result arrives to name the page
	 * flag.
	 */
	int currentPage;
	Context context;

	public WifiMatchManager(Context context) {
		this.context = context;
	}


	


	/**下载脚本并校验md5，校验不通过则删除脚本文件
	 */
	final String prepareScript(ScriptConfig config) {

		// Returns the local script path only when the downloaded file's MD5 equals the config's
		// MD5. An empty URL or unresolved path gives null, and a mismatch deletes the file with rm
		// and gives null.
		ScriptDownloader downloader = new ScriptDownloader(context);
		String url = config.getScriptUrl();
		String sdcardPath = null;
		if (!TextUtils.isEmpty(url)) {
			sdcardPath = downloader.resolveScriptPath(config, url);
			LogUtils.info(TAG, " 脚本路径 = " + sdcardPath);

			if (!TextUtils.isEmpty(sdcardPath)) {
				// 计算本地md5的值
				Md5Utils md5Utils = new Md5Utils();
				String s = md5Utils.getFileMd5(sdcardPath);
				LogUtils.info(TAG, " md51 = " + s + " ; scriptMD5 = " + config.getScriptMd5Code());
				if (s.equals(config.getScriptMd5Code())) {
				} else {
					// md5不一致，删除脚本文件
					Process process;
					try {
						process = Runtime.getRuntime().exec(
							"rm " + sdcardPath);
						int i = process.waitFor();
						LogUtils.warn(TAG, "deleteAllFile---sdcardPath--->" + i);
					} catch (InterruptedException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					sdcardPath = null;

				}
			}
		}
		return sdcardPath;

	}

	/**
	 * 联入互联网，上传联网历史记录，匹配联网智能脚本
	 */
	public final void doMatch() {
		LogUtils.info(TAG, " ==== doMatch start. Constants.accessInternet = " + SettingsManager.isAccessInternet(context));

		//没有连入互联网，不进行匹配
		if (!SettingsManager.isAccessInternet(context)) {
			return;
		}

		// 一共多少多少需要匹配的
		WifiHistoryDao historyDao = new WifiHistoryDao(context);
		int totalNum = historyDao.countToServer();

		LogUtils.warn(TAG, " ==== totalNum  " + totalNum);

		// Ceiling division, for example 1201 records give 2 full pages plus 1, so 3 pages start at
		// 0, 500 and 1000.
		int pageCount = totalNum / pageSize;
		if (totalNum % pageSize != 0) {
			pageCount++;
		}

		for (currentPage = 0; currentPage < pageCount; currentPage++) {
			int startIdx = pageSize * currentPage;
			// The value passed is always pageSize, not startIdx + pageSize, for example start 1000
			// with 500 on the third page.
			int endIdx = pageSize;
			LogUtils.warn(TAG,
				" ==== needMatchList start = " + startIdx + "; end = " + endIdx);
			List needMatchList = historyDao
				.findToServerPage(startIdx, endIdx);
			if (needMatchList != null) {
				LogUtils.warn(TAG,
					" ==== needMatchList size = " + needMatchList.size());

				// Pages already flagged are skipped. Internet access is checked again for each
				// page, so losing the connection stops any new page from being sent.
				boolean pageIsMatched = SharedPreferencesUtil.getBoolean(
					context, "matchPage" + currentPage, false);

				// 开始匹配
				if (!pageIsMatched && SettingsManager.isAccessInternet(context)) {
					LogUtils.warn(TAG, " ==== lastPage begin " + currentPage + " = "
						+ pageIsMatched);

					boolean mLastPage = false;
					// Only the task for the last index carries the end flag. If that page is
					// already flagged, this run does not set matchPageEnd.
					if (currentPage == pageCount - 1) {
						mLastPage = true;
						LogUtils.warn(TAG, " ==== lastPage end = "
							+ mLastPage);
					}
					LogUtils.warn(TAG, " ==== MatchWifiListTask 开始");
					MatchPageTask mPageTask = new MatchPageTask(this, context, needMatchList,
						mLastPage);

					// 联入互联网，上传所有的联网历史记录，匹配脚本
					mPageTask.match();
					LogUtils.warn(TAG, " ==== MatchWifiListTask 完成");
				}
			} else {
				LogUtils.info(TAG, " ==== MatchWifiListTask list is null----------");
			}

		}

		// Once the last page has matched, flags 0 to pageCount - 1 are removed using this run's
		// page count, the end flag is reset, and the time is stored under "execmatch". With no
		// records, pageCount is 0 and no flags are removed.
		if (SharedPreferencesUtil.getBoolean(context, "matchPageEnd",
			false)) {
			SharedPreferences settings = SharedPreferencesUtil.getPrefs(context);
			for (int j = 0; j < pageCount; j++) {
				LogUtils.info(TAG, " ==== j pageSize --->" + j);
				SharedPreferencesUtil.removeKey(context, "matchPage" + j,
					settings);

			}
			SharedPreferencesUtil.saveBoolean(context, "matchPageEnd", false);
			SharedPreferencesUtil.saveLong(context, "execmatch", System.currentTimeMillis());
		}

	}

	/**
	 * 上传纬度经度
	 * 
	 * @param latitude
	 * @param longitude
	 */
	public final void syncProvince(double latitude, double longitude) {

		//如果没有连入互联网则提前返回
		if (!SettingsManager.isAccessInternet(context)) {
			LogUtils.warn(TAG, " 当前没有连入互联网, 不进行省份上传下载操作!! ");
			return;
		}

		LogUtils.info(TAG, "进行省份上传下载操作");
		SyncProvinceTask task = new SyncProvinceTask(this,
			context);
		task.searchBelongCity(latitude, longitude);
	}

	/**
	 * 下载白名单脚本列表,失败的或新下载的，而且不需要采集的脚本再次下载
	 */
	public final void syncWhiteList() {

		//如果没有连入互联网则提前返回
		if (!SettingsManager.isAccessInternet(context)) {
			LogUtils.info(TAG, " 当前没有连入互联网, 不进行白名单上传下载操作!! ");
			return;
		}

		// The newest stored update time is sent as the baseline for which white-list entries to
		// download.
		long updateTime = getUpdateTime();
		LogUtils.info(TAG, "updateTime = " + DateUtils.formatDateTime(updateTime));
		SyncWhiteListTask task =
			new SyncWhiteListTask(this, context);
		task.syncWhiteList(updateTime);
	}

	public final long getUpdateTime() {
		ScriptConfig config = new ScriptConfig();
		WhiteListDao whiteListDao = new WhiteListDao(context);
		config = whiteListDao.getLast();
		return config.getUpdateTime();
	}
	
}
