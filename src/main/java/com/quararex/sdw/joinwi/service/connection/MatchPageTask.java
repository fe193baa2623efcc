/*
 * Handles the server's answer for one page of Wi-Fi history records sent for script matching. Each
 * returned record is merged with the locally stored record that has the same MAC and written back.
 * The page is then marked done in shared preferences under a key built from the manager's current
 * page counter. When the task was created for the final page, it also sets the end flag that makes
 * WifiMatchManager.doMatch clear all page flags.
 */
package com.quararex.sdw.joinwi.service.connection;

import android.content.Context;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.quararex.sdw.joinwi.bin.ConnectType;
import com.quararex.sdw.joinwi.bin.LocalHistory;
import com.quararex.sdw.joinwi.dao2.WifiHistoryDao;
import com.quararex.sdw.joinwi.task.WifiMatchTask;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.SharedPreferencesUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class MatchPageTask extends WifiMatchTask {
	/**
	 * Nothing is written on failure, so the page flag stays unset and doMatch sends this page
	 * again on its next run.
	 */
	@Override
	protected final void onMatchFailed() {
	}

	/**
	 * True only for the task doMatch creates for page index pageCount - 1.
	 */
	private boolean mLastPage = false;
	final WifiMatchManager matchManager;

	public MatchPageTask(WifiMatchManager wifimatchmanager, Context context,
			List list, boolean flag) {
		super("MustUploadServerNew", context, list);
		matchManager = wifimatchmanager;
		mLastPage = flag;
	}

	@Override
	protected final void onMatchResult(Map map) {
		// An empty map or a missing "matchList" leaves the page unmarked, the same as a failure.
		if (!map.isEmpty()) {
			List list = (List) map.get("matchList");
			if (list != null) {
				WifiHistoryDao wifihistorydao = new WifiHistoryDao(
						matchManager.context);
				for (Iterator iterator = list.iterator(); iterator.hasNext();) {
					LocalHistory clocalhistory = (LocalHistory) iterator.next();
					LocalHistory clocalhistory1 = wifihistorydao
							.findByMac(clocalhistory.getMac());
					// Network id, script code, security, province, signal strength and location
					// always come from the stored row, so the returned values of these fields are
					// replaced by local ones.
					clocalhistory.setNetworkId(clocalhistory1.getNetworkId());

					clocalhistory.setScriptCode(clocalhistory1.getScriptCode());
					clocalhistory.setSecurity(clocalhistory1.getSecurity());
					clocalhistory.setProvinceName(clocalhistory1
							.getProvinceName());
					clocalhistory.setProvinceCode(clocalhistory1
							.getProvinceCode());
					clocalhistory.setRssi(clocalhistory1.getRssi());
					clocalhistory.setLatitude(clocalhistory1.getLatitude());
					clocalhistory.setLongitude(clocalhistory1.getLongitude());
					// A returned password marks the network as shared with a valid password;
					// otherwise the stored connect type is kept.
					if (!TextUtils.isEmpty(clocalhistory.getPassword())) {
						clocalhistory.setType(ConnectType.NetworkShared);
						clocalhistory.setPwdInfoValid(true);
					} else {
						clocalhistory.setType(clocalhistory1.getType());
					}
					// An empty returned password never clears a stored one.
					if (TextUtils.isEmpty(clocalhistory.getPassword())
							&& !TextUtils.isEmpty(clocalhistory1.getPassword()))
						clocalhistory.setPassword(clocalhistory1.getPassword());
					// The MAC is escaped as an SQL string literal; String.valueOf turns a null MAC
					// into the text "null".
					wifihistorydao.update(clocalhistory,
							"  mac=" + DatabaseUtils.sqlEscapeString(String.valueOf(clocalhistory.getMac())) + " ");
				}

				// For example, the third page is stored as "matchPage2"; doMatch skips pages whose
				// flag is true.
				SharedPreferencesUtil
						.saveBoolean(
								matchManager.context,
								"matchPage"
										+ matchManager.currentPage,
								true);

				// doMatch reads matchPageEnd after its loop to reset every page flag and record
				// the finish time.
				if (mLastPage) {
					LogUtils.warn(WifiMatchManager.TAG,
							" ==== mLastPage ---> " + mLastPage);
					SharedPreferencesUtil.saveBoolean(
							matchManager.context,
							"matchPageEnd", true);
				}

				LogUtils.warn(WifiMatchManager.TAG, " ==== matchFinish() 完成");

			}
		}
	}

}
