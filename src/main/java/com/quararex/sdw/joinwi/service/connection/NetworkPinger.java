/*
 * Checks internet reachability by running a single system ping against a fixed host while a 1500
 * ms timer races it. start reports 1 or 0 through PingCallback after the process exits.
 * PingTimeoutTask instead sets stopped, kills ping processes found through ps, and reports -1. The
 * shared stopped flag keeps start from reporting again once the timeout has fired, and both paths
 * record the outcome with SettingsManager.setAccessInternet.
 */
package com.quararex.sdw.joinwi.service.connection;

import android.content.Context;
import android.text.TextUtils;

import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 测试网络是否圻正常上网
 */
public class NetworkPinger{
	static final String TAG = NetworkPinger.class.getSimpleName();
	
	public NetworkPinger(Context c, PingCallback callback) {
		super();
		this.context = c;
		this.listener = callback;
	}

	protected PingCallback listener;
	
	/**
	 * Set by PingTimeoutTask; start checks it after the process exits.
	 */
	boolean stopped;
	
	Context context;
	
	private Timer timer = null;
	  
	private TimerTask timerTask = null;
	
	
	/**
	 * Joins lines with ## as a separator and drops any line containing USER; for example, a header
	 * plus one row "root 42 ping" yields "root 42 ping##". Returns null for a null stream or when
	 * nothing is left.
	 */
	private static String readStream(InputStream is) {
        InputStreamReader isr = null;
        BufferedReader br = null;
        String result = null;
		if (is != null) {
			StringBuffer receivedString = new StringBuffer();
			try {
				isr = new InputStreamReader(is);
				br = new BufferedReader(isr);
			
				String temp = null;
				while ((temp = br.readLine()) != null) {
					// 跳过含USER的行（ps输出的表头）
					if(temp.indexOf("USER") < 0){
						receivedString.append(temp + "##");
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if(isr != null) isr.close();
					if (br != null)	br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			result = receivedString.toString();
		}
		return (TextUtils.isEmpty(result)) ? null : result;
	}
	
	/**
	 * Only standard output is read, and the error stream is just closed. Returns null when output
	 * is empty or exec fails.
	 */
	private static String execCommand(final String command) {
		InputStream pingInputStream = null;
		InputStream pingErrorStream = null;
		String result = null;
		long startTime = System.currentTimeMillis();
		try {
			
			LogUtils.tmpError(TAG, "exeCommand; command--->" + command);
			
			Process process = Runtime.getRuntime().exec(command);
			pingErrorStream = process.getErrorStream();
			pingInputStream = process.getInputStream();
			
			result = readStream(pingInputStream);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if(pingErrorStream != null) pingErrorStream.close();
				if(pingInputStream != null) pingInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		LogUtils.tmpError(TAG, "exeCommand cost time:" + (System.currentTimeMillis() - startTime));
		
		return (TextUtils.isEmpty(result)) ? null : result;
	}
	
	//-------------------------检查是否已经有ping进程存在--------------------Start-----------------------
	
	static void killPingProcess(){
		// For each ps row containing ping, the first space-separated field that parses as an
		// integer is taken as the PID. For example, fields root, 4321 and 1 give kill -9 4321,
		// because empty fields from repeated spaces are skipped and root fails to parse.
		String result = execCommand("ps");
		LogUtils.tmpError(TAG, "killPingProcess...result--->" + result);
		String[] procInfoArray = null;
		if(!TextUtils.isEmpty(result)){
			procInfoArray = result.split("##");
			
			String[] fArray = null;
			for(String s : procInfoArray){
				// 只处理含ping的行
				if(s.indexOf("ping") < 0) continue;
				fArray = s.split(" ");
				// 每行取第一个可解析为数字的字段作为进程号
				for(String f : fArray){
					if(!TextUtils.isEmpty(f)){
						try{
							execCommand("kill -9 " + Integer.parseInt(f));
							// The break runs only after a successful parse, so non-numeric fields
							// such as the user name are logged and skipped.
							break;
						}catch(Exception e){
							LogUtils.tmpError(TAG, "killPingProcess--->exeCommand occur exception: " + e.getMessage());
						}
					}
				}
			}
		}
	}
	
	//-------------------------检查是否已经有ping进程存在--------------------end-----------------------
	
	public final void start() {
		String result = "Pass";
		boolean passed = true;
		Process process = null;
		InputStream pingInputStream = null;
		InputStream pingErrorStream = null;
		
		timer = new Timer();
		timerTask = new PingTimeoutTask(this);
		// The timer is armed before the process starts, so a hanging ping is still reported as a
		// timeout after 1500 ms.
		timer.schedule(timerTask, 1500);
		
		long startTime = System.currentTimeMillis();
		try {
			LogUtils.tmpError(TAG, "ping start.");
			process = Runtime.getRuntime().exec("ping -c 1 www.baidu.com");
			pingErrorStream = process.getErrorStream();
			pingInputStream = process.getInputStream();
			
			// Both streams are read to the end before waitFor, so the process cannot stall on a
			// full output pipe.
			LogUtils.tmpError(TAG, "ping; error result--->" + readStream(pingErrorStream));
			LogUtils.tmpError(TAG, "ping; result--->" + readStream(pingInputStream));
			
			int status = process.waitFor();
			// After a timeout, the callback has already received -1, so this returns without
			// reporting again or touching SettingsManager.
			if (stopped){
				passed = false; 
				LogUtils.tmpError(TAG, "stop = " + stopped);
				return;
			}
			
			// Exit status 0 means the single echo got a reply; any other status counts as failure.
			if (status == 0) {
				SettingsManager.setAccessInternet(context, true);
			} else {
				result = "Fail";
				SettingsManager.setAccessInternet(context, false);
				passed = false;
			}
		}catch (UnknownHostException e) {
			result = "Fail: Unknown Host";
			passed = false;
			SettingsManager.setAccessInternet(context, false);
		} catch (IOException e) {
			result = "Fail: IOException";
			passed = false;
			SettingsManager.setAccessInternet(context, false);
		} catch (InterruptedException e) {
			result = "Fail: InterruptedException";
			passed = false;
			SettingsManager.setAccessInternet(context, false);
		} finally {
			try {
				if(pingErrorStream != null){
					pingErrorStream.close();
					pingErrorStream = null;
				}
				if(pingInputStream != null){
					pingInputStream.close();
					pingInputStream = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		long endTime = System.currentTimeMillis();
		LogUtils.tmpError(TAG, "result = " + result + "; time cost = " + (endTime - startTime) + "; Constants.accessInternet = " + SettingsManager.isAccessInternet(context));
		cancelTimers();
		// Reports 1 on success and 0 on any failure or caught exception.
		listener.onResult(passed ? 1 : 0);
	}

	/**
	 * Fields are nulled after cancelling, so a second call does nothing; PingTimeoutTask also
	 * calls this.
	 */
	public final void cancelTimers() {
		LogUtils.tmpError(TAG, "task timer release.");
		if (timerTask != null){
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null){
		    timer.cancel();
		    timer = null;
		}
	}

}
