package com.quararex.sdw.joinwi.wifi.util;

import android.content.Context;

import com.quararex.sdw.joinwi.bin.SyncRecord;
import com.quararex.sdw.joinwi.cache.FlowCache;
import com.quararex.sdw.joinwi.task.NetworkTrafficStats;

import java.util.List;

public class FlowStatsSaver {

	private static final String TAG = FlowStatsSaver.class.getSimpleName();
	
	private Context context ;
	
	public FlowStatsSaver(Context context){
		this.context = context;
	}
	
	/**
	 * 保存起始流量
	 */
	public final void saveStartFlow(){
		// Records only while AppSettings.gpsOpened is set. startTime and endTime hold the received
		// and sent counters at the start; version accumulates usage.
		if (AppSettings.gpsOpened) {
			LogUtils.info(TAG,"saveStartFlow--->");
			String today = DateUtils.formatDateTime("yyyyMMdd",System.currentTimeMillis());
			FlowCache cache = new FlowCache(context);
			SyncRecord syncR= cache.findByDate(today);
			long[] receiveAndSend = NetworkTrafficStats.getTrafficStats();
			if(null == syncR){
				syncR = new SyncRecord();
				syncR.setName(today);
				syncR.setStartTime(receiveAndSend[0]);
				syncR.setEndTime(receiveAndSend[1]);
				syncR.setSyncTime(0L);
				syncR.setRetryCount(0L);
				syncR.setVersion(0L);
				syncR.setUpdateTime(System.currentTimeMillis());
				syncR.setExpireTime(0L);
				cache.insert(syncR);
			}else{
				syncR.setStartTime(receiveAndSend[0]);
				syncR.setEndTime(receiveAndSend[1]);
				syncR.setSyncTime(0L);
				syncR.setRetryCount(0L);
				syncR.setExpireTime(System.currentTimeMillis());
				cache.update(syncR);
			}
		}
	}
	
	/**
	 * 保存用完流量
	 */
	public final void saveEndFlow(){
		if (AppSettings.gpsOpened) {
			LogUtils.info(TAG,"saveEndFlow--->");
			String today = DateUtils.formatDateTime("yyyyMMdd",System.currentTimeMillis());
			FlowCache cache = new FlowCache(context);
			SyncRecord syncR= cache.findByDate(today);
			long[] receiveAndSend = NetworkTrafficStats.getTrafficStats();
			// Without today's record, the first stored record is renamed to today and keeps its
			// total; with no records nothing is saved.
			if(null == syncR){
				List<SyncRecord> list = cache.getAll();
				if(null != list && list.size() > 0){
					syncR = list.get(0);
					syncR.setName(today);
				}else{
					return;
				}
			}
			syncR.setSyncTime(receiveAndSend[0]);
			syncR.setRetryCount(receiveAndSend[1]);
			// Usage since the baseline: start 1000+500 and now 1800+900 add 1200 to version. A
			// negative difference counts as 0.
			long distance = receiveAndSend[1]+receiveAndSend[0]-(syncR.getStartTime()+syncR.getEndTime());
			distance = distance<0?0L:distance;
			syncR.setVersion(distance+syncR.getVersion().longValue());
			// Current counters become the new baseline, so the next call counts only later
			// traffic.
			syncR.setStartTime(syncR.getSyncTime());
			syncR.setEndTime(syncR.getRetryCount());
			syncR.setSyncTime(0L);
			syncR.setRetryCount(0L);
			syncR.setExpireTime(System.currentTimeMillis());
			cache.update(syncR);
		}
	}
	
	/**
	 * 获取累计流量
	 */
	public final long getTotalFlow(){
		FlowCache cache = new FlowCache(context);
		return cache.getTotalSaveFlow();
	}
}
