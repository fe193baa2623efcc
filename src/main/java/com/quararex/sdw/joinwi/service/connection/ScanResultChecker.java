/*
 * Decides whether a scan shows enough unfamiliar access points: hasUnknownAps joins the
 * SQL-escaped BSSIDs into a comma list, drops the last comma, asks WifiHistoryDao how many match,
 * and returns true when more than two are unmatched.
 */
package com.quararex.sdw.joinwi.service.connection;

import android.content.Context;
import android.database.DatabaseUtils;
import android.net.wifi.ScanResult;
import android.text.TextUtils;

import com.quararex.sdw.joinwi.dao2.WifiHistoryDao;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.util.Iterator;
import java.util.List;

public class ScanResultChecker {

	private static final String TAG = ScanResultChecker.class.getSimpleName();
	public static boolean hasUnknownAps(Context context, List list){
		if(list != null){
			WifiHistoryDao dao = new WifiHistoryDao(context);
			StringBuffer sb = new StringBuffer();
			Iterator it = list.iterator();
			ScanResult sr = null;
			while(it.hasNext()){
				sr = (ScanResult) it.next();
				sb.append(DatabaseUtils.sqlEscapeString(String.valueOf(sr.BSSID)) + ",");
			}
			
			String macList = sb.toString();
			if(TextUtils.isEmpty(macList)) return false;
			
			int dbHitCount = dao.countByMacList(macList.substring(0, macList.length() - 1));
			
			LogUtils.info(TAG, "list.size() = " + list.size() + ", queryNum = " + dbHitCount);
			// Example: 6 results with 3 known gives 3 > 2, true; a null or empty list returns
			// false.
			return (list.size() - dbHitCount) > 2;
		}
		
		return false;
	}
}
