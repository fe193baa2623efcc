/*
 * Reconciles a Wi-Fi scan list with stored history rows. Each scanned access point is matched by
 * MAC to a stored record, classified into a connection type, saved, and attached back to the
 * access point. setConfigurations must run before any merge, because classifyHistory reads
 * configByName without a null check. mergeAccessPoints is the entry point: it rebuilds the BSSID
 * index, queries matching rows, and then either hands the list to a HistoryMergeTask or merges in
 * place.
 */
package com.quararex.sdw.joinwi.service.connection;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.text.TextUtils;

import com.quararex.sdw.joinwi.bin.ConnectType;
import com.quararex.sdw.joinwi.bin.LocalHistory;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.dao2.WifiHistoryDao;
import com.quararex.sdw.joinwi.wifi.script.ScriptHelper;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HistoryMerger {
	static final String TAG = HistoryMerger.class.getSimpleName();
	
	Context context;
	private boolean forceMerge;
	/**
	 * Saved configurations keyed by WifiConfiguration.SSID as given; classifyHistory looks them up
	 * with the SSID wrapped in double quotes, for example "Home".
	 */
	private HashMap configByName = null;
	
	
	/**
	 * Scan results keyed by BSSID, rebuilt on every mergeAccessPoints call and read by
	 * HistoryMergeTask.
	 */
	HashMap accessPointsByBssid = null;
	
	public HistoryMerger(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Sets the type from password state, then the matching saved configuration, then security,
	 * with later steps overriding earlier ones. For example, an open network named CMCC with a
	 * matching configuration first becomes LocalHistory and then SecondAuthentic. Script and
	 * location fields are filled afterwards in every case.
	 */
	void classifyHistory(LocalHistory oneHistory) {

		oneHistory.setType(ConnectType.UnknownWifi);

		classify: {
			// 有密码且有安全认证时，按密码是否有效及是否共享来判定
			if (!TextUtils.isEmpty(oneHistory.getPassword()) && (oneHistory.getSecurity() != 0)) {
				if (oneHistory.isPwdInfoValid() && oneHistory.isShared()) {
					// 共享网络不再进行后续判定
					oneHistory.setType(ConnectType.NetworkShared);
					// Leaving the block skips the configuration and open-network checks but not
					// the script and location steps below.
					break classify;
				} else if (oneHistory.isPwdInfoValid()) {
					oneHistory.setType(ConnectType.LocalHistory);
				}
			}

			// wifissid与config名字相同，且安全且为可用ConnectType.LocalHistory
			String key = "\"" + oneHistory.getSsid() + "\"";
			WifiConfiguration wc = (WifiConfiguration) configByName.get(key);
			if (wc != null){
				// When the security types differ, the type set above is kept, but the network id
				// is still copied.
				if (LocalHistory.getSecurityType(wc) == oneHistory.getSecurity()){
					oneHistory.setType(ConnectType.LocalHistory);
				}
				if (wc.networkId != -1)
					oneHistory.setNetworkId(wc.networkId);
			}else{
				// With no saved configuration, any stale network id is cleared and the type is
				// recomputed from the password alone.
				if (oneHistory.getNetworkId() != -1)
					oneHistory.setNetworkId(-1);

				if (!TextUtils.isEmpty(oneHistory.getPassword())
						&& oneHistory.getSecurity() != 0
						&& oneHistory.isPwdInfoValid()) {
					oneHistory.setType(ConnectType.LocalHistory);
				} else {
					oneHistory.setType(ConnectType.UnknownWifi);
				}
			}

			// 判断无安全认证类型
			if (oneHistory.getSecurity() == 0) {
				// Security 0 overrides every earlier result, so an open network always ends as
				// SecondAuthentic or OpenWifi.
				if (oneHistory.getSsid().equalsIgnoreCase("CMCC")
						|| oneHistory.getSsid().equalsIgnoreCase("ChinaUnicom")
						|| oneHistory.getSsid().equalsIgnoreCase("ChinaNet")) {
					oneHistory.setType(ConnectType.SecondAuthentic);
					if(ScriptHelper.isCarrierSsid(context, oneHistory.getSsid())) {
						oneHistory.setAuthFlag("E");
					}
				} else {
					oneHistory.setType(ConnectType.OpenWifi);
				}
			}
		}

		ScriptHelper.assignScriptByType(oneHistory);

		oneHistory.setLongitude(Double.valueOf(SettingsManager.getLongitude(context)));
		oneHistory.setLatitude(Double.valueOf(SettingsManager.getLatitude(context)));
		oneHistory.setProvinceName(SettingsManager.getProvName(context));
		oneHistory.setProvinceCode(SettingsManager.getProvCode(context));
	}
	
	
	private void mergeHistory(List<XAccessPoint> scanList, List<LocalHistory> dbHisList) {
		WifiHistoryDao dao = new WifiHistoryDao(context);
		
		Iterator<LocalHistory> iter = dbHisList.iterator();
        Map<String, LocalHistory> compareMap = new HashMap<String, LocalHistory>();
        
        while(iter.hasNext()) {
            LocalHistory oneHistory = iter.next();
            // Rows are indexed by MAC; if two rows share a MAC, the later one wins.
            compareMap.put(oneHistory.getMac(), oneHistory);
        }
        
		for (XAccessPoint point : scanList) {
			LocalHistory history = compareMap.get(point.getScanResult().BSSID);

			if (history == null) {// 新历史入库
				history = new LocalHistory(point.getScanResult());
				classifyHistory(history);
				dao.insertRecord(history, false, dao.openWritable());// 插入
				point.setLocalHistory(history);
				continue;
			} else {// 更新历史
				// Reclassification runs before the rename check, so a renamed secured network ends
				// as UnknownWifi with no password whatever classifyHistory chose. The scan point
				// must already carry a LocalHistory for the SSID comparison.
				classifyHistory(history);
				
				// 更新名字
				if (!history.getSsid().equalsIgnoreCase(point.getLocalHistory().getSsid())) {
					history.setSsid(point.getLocalHistory().getSsid());
					// SSID变化且有安全认证时，重置类型并清除密码
					if (history.getSecurity() != 0) {
						history.setType(ConnectType.UnknownWifi);
						if (!TextUtils.isEmpty(history.getPassword()))
							history.setPassword(null);
					}
				}
				// 更新记录
				dao.updateRecord(
						history,
						"  mac='" + history.getMac().replaceAll("'", "''") + "' ",
						null, false, dao.openWritable());
				point.setLocalHistory(history);
				continue;
			}
		}

		dao.openWritable().close();
	}
	
	private void mergeAsync(List<XAccessPoint> scanList){
		if(scanList == null) return;
		new HistoryMergeTask(this, context, scanList).match();
	}
	
	/**
	 * Builds a comma-separated list of quoted MACs for findByMacList; for example, two points give
	 * 'aa','bb' once the trailing comma is cut. A point whose history has a non-empty SSID
	 * contributes that history's MAC, otherwise its scan BSSID. An empty list gives an empty
	 * segment and returns null.
	 */
	private List<LocalHistory> queryMatches(List<XAccessPoint> list) {
		String segment = null;
		if (list != null) {
			StringBuffer segmentBuf = new StringBuffer();
			for (XAccessPoint f : list) {
				if(f.getLocalHistory() != null && !TextUtils.isEmpty(f.getLocalHistory().getSsid()))
					segmentBuf.append("'" + f.getLocalHistory().getMac().replaceAll("'", "''") + "',");
				else
					segmentBuf.append("'" + f.getScanResult().BSSID.replaceAll("'", "''") + "',");
			}
			segment = segmentBuf.toString();
			if (TextUtils.isEmpty(segment))
				return null;
			segment = segment.substring(0, segment.length() - 1);
		}

		return new WifiHistoryDao(context).findByMacList(segment);
	}
	
	/**
	 * With isRefresh false no lookup happens, so every point is treated as new; with true, each
	 * BSSID is looked up on its own. New rows are written together in one saveAll call after the
	 * loop, while updates are written one at a time.
	 */
	final void buildMergedList(List<XAccessPoint> scanList, boolean isRefresh) {
		List<LocalHistory> insertList = new ArrayList<LocalHistory>();
		
		WifiHistoryDao dao = new WifiHistoryDao(context);
        
		for (XAccessPoint point : scanList) {
			LocalHistory history = null;
			if(isRefresh) {
				history = dao.findByMac(point.getScanResult().BSSID);
			}
			if (history == null) {// 新历史入库
				history = new LocalHistory(point.getScanResult());
				classifyHistory(history);
				insertList.add(history);
				point.setLocalHistory(history);
			} else {// 更新历史
				classifyHistory(history);
				// 更新名字
				if (point != null) {
					if (!history.getSsid().equalsIgnoreCase(point.getLocalHistory().getSsid())) {
						history.setSsid(point.getLocalHistory().getSsid());
						// SSID变化且有安全认证时，重置类型并清除密码
						if (history.getSecurity() != 0) {
							history.setType(ConnectType.UnknownWifi);
							if (!TextUtils.isEmpty(history.getPassword()))
								history.setPassword(null);
						}
					}
				}
				// 更新记录
				dao.updateByMac(history);
				point.setLocalHistory(history);
			}
		}
		dao.saveAll(insertList);
	}
	
	public final void setConfigurations(List configs) {
		// Null or empty input leaves an empty map, so classifyHistory takes the no-configuration
		// branch for every network. Otherwise, a later configuration with the same SSID replaces
		// an earlier one.
		if (configs == null || configs.size() <= 0) {
			this.configByName = new HashMap();
			return;
		}

		if (this.configByName == null)
			this.configByName = new HashMap<String, WifiConfiguration>();
		else
			this.configByName.clear();

		Iterator it = configs.iterator();

		while (it.hasNext()) {
			WifiConfiguration config = (WifiConfiguration) it.next();
			this.configByName.put(config.SSID, config);
		}
	}
	
	public final void mergeAccessPoints(List<XAccessPoint> scanList, boolean needRefresh) {
		
		long startTime = System.currentTimeMillis();
		
		this.forceMerge = needRefresh;
		
		if (accessPointsByBssid == null) {
			accessPointsByBssid = new HashMap();
		} else {
			accessPointsByBssid.clear();
		}

		//map用于存放BSSID和扫描到的XAccessPoint的结果
		for (XAccessPoint ap : scanList) {
			accessPointsByBssid.put(ap.getScanResult().BSSID, ap);
		}
		
		
		//用XAP集合查找数据库中对应的记录
		List<LocalHistory> matches = queryMatches(scanList);
		
		// A null result means an empty scan list or no rows returned, and without forceMerge every
		// point is then inserted as new. forceMerge always defers to the asynchronous task.
		if(matches == null){
			if(forceMerge) mergeAsync(scanList);
			else buildMergedList(scanList, false);
			
		}else{
			if(forceMerge) mergeAsync(scanList);	
			else mergeHistory(scanList, matches);
		}
		
		LogUtils.info(TAG, "getMergeListByAccessPoint cost:" + (System.currentTimeMillis() - startTime));
		
	}
}
