/*
 * Finishes an asynchronous history merge. When the match task reports matched histories, each one
 * is inserted or updated in the Wi-Fi history table, using scan data found through the owner's
 * BSSID index. The owner then re-runs a synchronous merge over the same scan list. If matching
 * fails, it rebuilds the merged list with one database lookup per MAC instead. The owner's
 * accessPointsByBssid and configByName must already be filled, because lookup and classification
 * both read them.
 */
package com.quararex.sdw.joinwi.service.connection;

import android.content.Context;
import android.text.TextUtils;

import com.quararex.sdw.joinwi.bin.ConnectType;
import com.quararex.sdw.joinwi.bin.LocalHistory;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.dao2.WifiHistoryDao;
import com.quararex.sdw.joinwi.task.WifiMatchTask;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class HistoryMergeTask extends WifiMatchTask {
	final HistoryMerger outer;
	private List accessPoints;
	private long startTime;

	@SuppressWarnings("unchecked")
	HistoryMergeTask(HistoryMerger owner, Context ctx, List accessPoints) {
		super("MergeHistoryUtil", ctx, accessPoints);
		outer = owner;
		this.accessPoints = accessPoints;
		// Start time for the total-cost log, counted from construction rather than from when
		// matching begins.
		startTime = System.currentTimeMillis();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void onMatchResult(Map result) {
		// An empty result, or one without a matchList entry, ends here, so neither the database
		// nor the scan list is merged.
		if (result.isEmpty()) {
			return;
		}

		List matchList = (List) result.get("matchList");

		if (matchList == null) {
			return;
		}

		long saveStartTime = System.currentTimeMillis();

		WifiHistoryDao dao = new WifiHistoryDao(outer.context);

		Iterator it = matchList.iterator();

		while (it.hasNext()) {
			LocalHistory history = (LocalHistory) it.next();

			LocalHistory historyinDb = dao.findByMacUsing(history.getMac(), dao.openWritable());
			XAccessPoint ap = (XAccessPoint)(outer.accessPointsByBssid.get(history.getMac()));
			if (historyinDb == null) {// 新历史入库
				if (ap != null) {
					LocalHistory item = new LocalHistory(ap.getScanResult());
					history.setSecurity(item.getSecurity());
					history.setRssi(ap.getScanResult().level);
				}

				outer.classifyHistory(history);
				dao.insertRecord(history, false, dao.openWritable());// 插入
				
			} else {// 更新历史
				
				// 本地无密码而数据库中有密码时沿用数据库中的密码
				if(!TextUtils.isEmpty(history.getPassword()) || TextUtils.isEmpty(historyinDb.getPassword())) {
					// The row is flagged for the server when it has its own password or the stored
					// row has none; for example, an empty local password with a non-empty stored
					// one keeps the stored password and is not flagged.
					history.setPwdToServer(1);
				} else {
					history.setPassword(historyinDb.getPassword());
				}
				
				// Stored security overrides the matched value and is set before classifyHistory,
				// because classification depends on it.
				history.setSecurity(historyinDb.getSecurity());
				outer.classifyHistory(history);
				
				if(ap != null){ 
					if (!history.getSsid().equalsIgnoreCase(ap.getLocalHistory().getSsid())) {
						history.setSsid(ap.getLocalHistory().getSsid());
						// SSID变化且有安全认证时，重置类型并清除密码
						if(history.getSecurity() != 0) {
							history.setType(ConnectType.UnknownWifi);
							if(!TextUtils.isEmpty(history.getPassword()))
								history.setPassword(null);
						}
					}
				}
				// Quotes in the MAC are doubled for the SQL literal, so a'b becomes mac='a''b'.
				dao.updateRecord(history, "  mac='" + history.getMac().replaceAll("'", "''") + "' ", null, false, dao.openWritable());
			}
		}
		
		dao.openWritable().close();
		
		LogUtils.info(HistoryMerger.TAG, "matchFinish() save " + "Collection" + " to DB cost:" + (System.currentTimeMillis() - saveStartTime));

		// The follow-up merge passes needRefresh false, so it runs synchronously through
		// mergeHistory or buildMergedList and does not start another task.
		if (accessPoints != null)
			outer.mergeAccessPoints(accessPoints, false);
		
		LogUtils.info(HistoryMerger.TAG, "matchFinish() total cost:" + (System.currentTimeMillis() - startTime));
		
		return;
	}
	
	@Override
	protected final void onMatchFailed() {
		long time = System.currentTimeMillis();
		
		outer.buildMergedList(accessPoints, true);
		
		long cost = (System.currentTimeMillis() - time);
		
		LogUtils.error(HistoryMerger.TAG, "matchError() save " + "Collection" + " to DB cost:" + cost + ";matchError() total cost:" + (System.currentTimeMillis() - startTime));

		return;
	}
}
