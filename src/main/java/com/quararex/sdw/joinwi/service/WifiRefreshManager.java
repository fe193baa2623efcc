/*
 * Holds the shared state for refreshing the WiFi list and wires the helper classes together.
 * describeState must run first: it gets the WifiManager, registers the receiver, creates the
 * HistoryMerger and starts the 60-second scan timer. release stops the timer and unregisters the
 * receiver. The receiver, handler, tasks and threads read and write this object's package fields
 * directly, and the integer state codes get their log text from stateDescription.
 */
package com.quararex.sdw.joinwi.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.quararex.sdw.joinwi.service.connection.HistoryMerger;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <pre>
 * WIFI状态刷新服务类
 * 内含UI刷新、service刷新的所有刷新状态的管理
 * </pre>
 */
public class WifiRefreshManager{

	/** 日志标志 */
	static final String TAG = WifiRefreshManager.class.getSimpleName();

	Context context = null;

	
	/** WiFi管理器 */
	WifiManager wifiManager;

	/** 定时扫描AP的时间间隔 */
	private final long scanIntervalMs = 60 * 1000;
	/** 收到联网成功广播的计数, 每5次重新计数 */
	static int saveCount = 0;;

	/** 定时器 */
	private Timer timer = null;
	private TimerTask refreshTask = null;

	/** 广播接收器*/
	private BroadcastReceiver wifiReceiver = new WifiEventReceiver(this);

	/** 处理GPS与PING同步检测的消息 */
	Handler handler = new RefreshHandler(this);

	/**
	 * matcher stays null until describeState creates it, and every match path dereferences it
	 * whenever cached results exist.
	 */
	HistoryMerger matcher;

    /** UI的刷新状态 */
	int uiRefreshState = 14;

	/** 热点连接状态 */
	private int connectState = 11;

	/** 最近一次的扫描结果 */
	private List scanResults;
	
	/** Service自身的刷新状态 */
	int serviceRefreshState = 16;

	/**
	 * 标识UI有热点连接时的主动刷新结果是否已通知
	 */
	boolean hasConnRefreshFlag = false;
	
	/**
	 * 用于标记是否获取到地理位置，true 表示已获取 false 表示未获取
	 */
	boolean gpsOk = false;
	/**
	 * 用于标记PING是否成功
	 */
	boolean pingOk = false;
	
	 /**
	  * The receiver and handler are built during field initialisation. Handler's no-argument
	  * constructor binds to the calling thread's Looper, so the manager must be created on a
	  * thread that has one.
	  */
	 public WifiRefreshManager(Context context) {
		 this.context = context;
	 }
	 
	 public final int getServiceRefreshState() {
		return serviceRefreshState;
	 }
	 
	 /**
	  * 设置Service自身的刷新状态
	  */
	 public final void setServiceRefreshState(int serviceRefreshState) {
	 	LogUtils.info(TAG, "设置Service的刷新状态 = " + stateDescription(serviceRefreshState));
		this.serviceRefreshState = serviceRefreshState;
	}

	public final synchronized void setScanResults(List list) {
		// Storing a copy keeps later changes to the caller's list out of the cache; a null
		// argument makes the ArrayList constructor throw NullPointerException.
		scanResults = new ArrayList(list);
	}
	/** {@link #connectState} getter */
	public final synchronized int getConnectState() {
		return connectState;
	}
	/** {@link #connectState} setter */
	public final synchronized void setConnectState(int connectState) {
		LogUtils.info(TAG, "设置热点连接状态 = " + stateDescription(connectState));
		this.connectState = connectState;
	}
	/** {@link #uiRefreshState} getter */
	public final synchronized int getUiRefreshState() {
		return uiRefreshState;
	}
	/** {@link #uiRefreshState} setter */
	public final synchronized void setUiRefreshState(int uiRefreshState) {
		LogUtils.info(TAG, "设置刷新状态 = " + stateDescription(uiRefreshState) );
		//有热点连接的主动刷新结束时只清除标记, 不记录该状态
		if (uiRefreshState == 13) {
			// Value 13 is never stored. It only clears hasConnRefreshFlag so the next connected-UI
			// refresh is broadcast again, and uiRefreshState keeps its earlier value.
			hasConnRefreshFlag = false;
		} else {
			this.uiRefreshState = uiRefreshState;
		}
	}
	/** 
	 * Starts a scan if WiFi is enabled.
	 * @return Always null.
	 */
	public final synchronized List getAps2() {
		long startTime=System.currentTimeMillis();
		int wifiState = wifiManager.getWifiState();
		long endTime=System.currentTimeMillis();
		LogUtils.info(TAG, "getAps() getWifiState, cost:" + (endTime - startTime));
		if(wifiState != WifiManager.WIFI_STATE_ENABLED) {
			LogUtils.info(TAG, "getAps() wifiState = " + wifiState);
		}
		else {
			LogUtils.info(TAG, "getAps() startScanActive()");
			wifiManager.startScan();
		}
		return null;
	}

	/**
	 * 部分匹配
	 */
	public final synchronized void startPartMatch() {
		// Each call starts a separate HandlerThread whose onLooperPrepared does the match.
		Thread doPartMatchThread = new PartMatchThread(this, "doPartMatch.HandlerThread");
		doPartMatchThread.start();  
	}
	
	public final boolean describeState() {
		long startTime=System.currentTimeMillis();
		LogUtils.info(TAG, "---wifiUtil.init---start---");
		// wifiManager is assigned only here, so startActiveScan, getAps2 and the receiver's scan
		// handling need describeState to have run.
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		long endTime=System.currentTimeMillis();
		LogUtils.info(TAG, "---wifiUtil.init---mWifiManager, cost:" + (endTime - startTime));

		//定时器,用于定期的主动刷新数据
		long stepStartTime=System.currentTimeMillis();
		timer = new Timer();
		refreshTask = new RefreshTask(this);
		endTime=System.currentTimeMillis();
		LogUtils.info(TAG, "---wifiUtil.init---timer, cost:" + (endTime - stepStartTime));

		//注册广播接收器
		stepStartTime=System.currentTimeMillis();
		IntentFilter intentFilter = new IntentFilter();  

		// The supplicant connection, RSSI and hotspot-state actions have no branch in the
		// receiver; they can only trigger its connection-refresh block.
		intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION); 
		intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);     
		intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);  
		intentFilter.addAction(WifiManager.NETWORK_IDS_CHANGED_ACTION);    
		intentFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);    
		intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);    
		intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);  //当前连接信号强度变化时接收广播
		intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
		intentFilter.addAction("COM.SERVICE.ACTION.CONNECTED_INTERNET");
		intentFilter.addAction("COM.SERVICE.ACTION.UNCONNECTED_INTERNET");
		intentFilter.addAction("COM.SERVICE.ACTION.CONNECT_TIMEOUT");
		context.registerReceiver(wifiReceiver, intentFilter);
		endTime=System.currentTimeMillis();
		LogUtils.info(TAG, "---wifiUtil.init---registerReceiver, cost:" + (endTime - stepStartTime));

		matcher = new HistoryMerger(context);
		// The delay is 0, so the first scan is requested at once, then every 60 000 ms.
		timer.schedule(refreshTask, 0, scanIntervalMs);

		endTime=System.currentTimeMillis();
		LogUtils.info(TAG, "---wifiUtil.init---end. cost: " + (endTime - startTime));
		return true;
	}

	/** Release all system resources used */
	public final boolean release() {
		LogUtils.warn(TAG,"release");
		if(refreshTask != null) {
			refreshTask.cancel();
			refreshTask = null;
		}
		if(timer != null) {
			timer.cancel();
			timer = null;
		}

		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so release must follow describeState and run only once.
		context.unregisterReceiver(wifiReceiver);
		return true;
	}
	/** {@link #wifiManager} getter */
	public final WifiManager getWifiManager() {
		return wifiManager;
	}
	
	/**
	 * This returns the cached list itself. setScanResults swaps the reference rather than editing
	 * the old list, so a returned list stays as it was.
	 */
	public final synchronized List getScanResults() {
		return scanResults;
	}

	/** 开启wifi主动扫描 */
	final void startActiveScan() {
		
		long startTime=System.currentTimeMillis();
		int wifiState = wifiManager.getWifiState();
		long endTime=System.currentTimeMillis();
		LogUtils.info(TAG, "startScanActiveWifi() getWifiState, cost:" + (endTime - startTime));

		// In any state other than enabled, the request is only logged, so a caller that finds an
		// empty cache while WiFi is off gets no new scan.
		if(wifiState != WifiManager.WIFI_STATE_ENABLED) {
			LogUtils.info(TAG, "startScanActiveWifi() wifiState = " + wifiState);
		}
		else {
			wifiManager.startScan();
		}
	}
	
	/**
	 * 显示各识别的状态值描述
	 */
	static String stateDescription(int state) {
		String description = null;
		
		// Codes 1 to 9 share their numbers with the event codes sent to WifiStateBroadcaster, 10
		// and 11 are connection states, 12 to 14 are UI refresh states, and 15 and 16 are service
		// states. Any other value returns null, which the string concatenation in the logs prints
		// as "null".
		switch (state) {
		case (1):
			description = "service 主动刷新";
			break;
		case (2):
			description = "UI 主动刷新";
			break;
		case (3):
			description = "UI有热点连接的主动刷新";
			break;
		case (4):
			description = "接收到wifi开关广播";
			break;
		case (5):
			description = "SC_WIFI_SUPPLICANT_STATE";
			break;
		case (6):
			description = "接收到wifi连接状态的广播";
			break;
		case (7):
			description = "ping 成功";
			break;
		case (8):
			description = "ping 失败";
			break;
		case (9):
			description = "ping 超时";
			break;
		case (10):
			description = "UI正在连接某热点";
			break;
		case (11):
			description = "UI结束某个热点的连接";
			break;
		case (12):
			description = "UI开始主动刷新";
			break;
		case (13):
			description = "UI有热点连接主动刷新结束";
			break;
		case (14):
			description = "UI无热点连接主动刷新结束";
			break;
		case (15):
			description = "SERVICE正在主动刷新";
			break;
		case (16):
			description = "SERVICE主动刷新结束";
			break;
		default:
			description = null;
			break;
		}
		return description;
	}

}
