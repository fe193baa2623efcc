/*
 * Singleton that repeatedly checks whether the internet can be reached over Wi-Fi, stores the
 * result through SettingsManager and posts it to a handler as a message code. The codes are 1 for
 * reachable, 2 for a failed ping, 3 for a leftover ping process that was killed, and 4 for Wi-Fi
 * not connected. Construction and manualPing follow the same order. First, ping processes found in
 * `ps` output are killed. Next, any running schedule is cancelled. Last, a one-thread scheduler is
 * started that runs a PingRunnable at once and every 20 seconds. Shell commands go through
 * Runtime.exec, and their output is collected by execCommand and readStream.
 */
package com.quararex.sdw.joinwi.service.connection;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.quararex.sdw.joinwi.ui.WifiListHelper;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.UnknownHostException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 定时启动服务，用于定时ping看是否联通
 * 
 */
public class PingManager {
	
	Context context;
	String label;
	static final String TAG = PingManager.class.getSimpleName();
	PingStatusCallback listener=null;
	
	public void setListener(PingStatusCallback listener){
		this.listener=listener;
	}
	
	private static PingManager instance = null;
	Intent intent;
	
	 /**
	  * Initialised as a field, before the constructor body runs, so killPing in the constructor
	  * can already post code 3.
	  */
	 Handler handler=new ConnectionStateHandler(this);
	
	
	/**
	 * The first call fixes label and context for the process lifetime; later calls ignore both
	 * arguments.
	 */
	public static PingManager getInstance(String label,Context context){
		if(instance==null){
			instance=new PingManager(label,context);
			return instance;
		}
		return instance;
		
	}
	private PingManager(String label,Context context) {
		this.context=context;
		this.label=label;
		LogUtils.info(TAG, label+".autoPing()...");
		//启动PING服务线程
		killPing(label+".autoPing");
		cancelSchedule();
		schedulePing(label+".autoPing");
	}
	
	 
   
	/**
	 * 读取流，跳过含有“USER”的行，各行以“##”连接
	 * 
	 * @param inStream
	 * @return
	 */
	private static String readStream(InputStream inStream) {
		// Returns null for a null stream or when no line is kept. For example, the lines "USER PID
		// NAME" and "root 12 ping" give "root 12 ping##".
		String strResult = null;
		if(inStream!=null){
			StringBuffer resultBuffer = new StringBuffer();
			String tempLine;
	
			InputStreamReader reader = null;
			BufferedReader bufread=null;
	
			try {
				reader = new InputStreamReader(inStream);
				bufread = new BufferedReader(reader);
	
				while ((tempLine = bufread.readLine()) != null) {
					// Drops any line containing "USER", such as the header line of ps output.
					if(tempLine.indexOf("USER")<0){
						resultBuffer.append(tempLine + "##");
					}
	
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					
					// Closing the reader also closes the wrapped stream, which execCommand closes
					// again in its own finally block.
					if(reader!=null)reader.close();
					if(bufread!=null)bufread.close();
						
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}
	
			if(!TextUtils.isEmpty(resultBuffer.toString())){
				strResult = resultBuffer.toString();
			}
	
		}
		return strResult;
	}
	
	/**
	 * 执行命令，返回标准输出的内容，没有输出时返回null
	 * 
	 * @param command
	 * @return
	 */
	private static String execCommand(String label,String command) {
		// Returns the command's standard output joined by readStream, or null when it is empty or
		// an exception occurs.
		long t = System.currentTimeMillis();
		String result = null;
		InputStream errStream=null, inStream = null;
		Process p;
		try {

			
			LogUtils.info(TAG,label+".exeCommand; command--->"+command);
			p = Runtime.getRuntime().exec(command);
			errStream=p.getErrorStream();
			inStream = p.getInputStream();
			
			// The error stream is drained to its end before standard output is read; its text is
			// only logged.
			LogUtils.info(TAG,label+".exeCommand; error result--->"+readStream(errStream));
			result = readStream(inStream);
			
			LogUtils.info(TAG,label+".exeCommand; result--->"+result);
			// waitFor runs only after both pipes have been read to their end, so the child cannot
			// stall on a full output pipe while this thread waits.
			LogUtils.info(TAG,label+".exeCommand p.waitFor()--->"+p.waitFor());
			LogUtils.info(TAG,label+".exeCommand p.exitValue()--->"+p.exitValue());

		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}finally{
			try {
				if(errStream!=null) errStream.close();
				if(inStream!=null) inStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		long endTime=System.currentTimeMillis();
		long diff=endTime-t;
		LogUtils.info(TAG,label+".exeCommand cost time:"+diff);
		// Empty output and failures both end as null, which killPing treats as "nothing to kill".
		if (TextUtils.isEmpty(result)) {
			return null;
		}
		return result;
	}
	
	/**
	 * ping一次外网，更新联网状态，并通过handler通知结果
	 */
	void ping(String label) {
		// When Wi-Fi is not connected, the flag is cleared and code 4 is sent without running
		// ping.
		if (!WifiListHelper.isWifiConnected(context)) {
			SettingsManager.setAccessInternet(context, false);
			LogUtils.info(TAG, label+".ping() wifi not connect accessInternet = "+SettingsManager.isAccessInternet(context));
			handler.sendEmptyMessage(4);
			LogUtils.info(TAG, label+".ping()  sendEmptyMessage = 4");
		} else {
			LogUtils.info(TAG, label+".ping() accessInternet = "+SettingsManager.isAccessInternet(context));
			long t = System.currentTimeMillis();
			String result;
			Process pingProcess = null;
			try {
				LogUtils.info(TAG, label+".ping() ping start.");
				// Sends one echo request, and exit status 0 counts as reachable. The exception
				// branches below clear the flag but send no message.
				pingProcess = Runtime.getRuntime().exec("ping -c 1 www.baidu.com");
				if (pingProcess.waitFor() == 0) {
					SettingsManager.setAccessInternet(context, true);
					handler.sendEmptyMessage(1);
					LogUtils.info(TAG, label+".ping()  sendEmptyMessage = 1");
					result = "Pass";
				} else {
					SettingsManager.setAccessInternet(context, false);
					handler.sendEmptyMessage(2);
					LogUtils.info(TAG, label+".ping()  sendEmptyMessage = 2");
					result = "Fail";
				}
			} catch (UnknownHostException e) {
				SettingsManager.setAccessInternet(context, false);
				result = "Fail: Unknown Host";
			} catch (IOException e) {
				SettingsManager.setAccessInternet(context, false);
				result = "Fail: IOException";
			} catch (InterruptedException e) {
				SettingsManager.setAccessInternet(context, false);
				result = "Fail: InterruptedException";
			} finally {
				// Destroyed in every path so a ping that failed or was interrupted does not
				// linger.
				if (pingProcess != null) pingProcess.destroy();
			}
			LogUtils.info(TAG, label+".ping() log from: "+label+"; ping www.baidu.com. accessInternet: "
					+SettingsManager.isAccessInternet(context)+"; ExceptionResult : "+result
					+"; time: "+(System.currentTimeMillis()-t));
		}
	}
	
	private ScheduledExecutorService scheduler = null;
	private ScheduledFuture pingTask = null;
	
	
	/**
	 * Creates a new executor on each call, so cancelSchedule must run first to stop the previous
	 * one. The first run has no delay and the period is 20000 ms. Fixed-rate runs of one task
	 * never overlap; a late run only delays the next one.
	 */
	private void schedulePing(String label) {
		
		LogUtils.tmpError(TAG, "schedulePingschedulePingschedulePing--->");
		scheduler=Executors.newScheduledThreadPool(1);  
		pingTask=scheduler.scheduleAtFixedRate(new PingRunnable(this,label), 0, 20000, TimeUnit.MILLISECONDS);
	}
	
	/**
	 * Splits the ps output on "##" into lines and keeps those containing "ping". It then splits
	 * each kept line on single spaces and tries each non-empty token as an integer. For "root 1234
	 * 1 ping", "root" fails to parse and is logged, "1234" parses, and kill -9 1234 runs. The
	 * first parsed token clears the flag, sends code 3 and ends the scan of that line.
	 */
	private void killPing(String label) {
		String s=execCommand(label,"ps");
		LogUtils.info(TAG,label+".killPing;  result--->"+s);
		if(!TextUtils.isEmpty(s)) {
				String mRes[]=s.split("##");
				for (String s1:mRes) {
					if(s1.indexOf("ping")<0) continue;
					String mRes1[]=s1.split(" ");
					for (String str:mRes1) {
						LogUtils.info(TAG,label+".killPing...str--->str--->"+str);
						if(!TextUtils.isEmpty(str)) {
							try {
								String s3="kill -9 "+Integer.parseInt(str);
								execCommand(label,s3);
								
								// 杀掉残留的ping进程后，重置联网状态
								SettingsManager.setAccessInternet(context, false);
								handler.sendEmptyMessage(3);
								break;
							} catch (Exception e) {
								LogUtils.info(TAG,label+".killPing...--->exeCommand occur exception: "+e.getMessage());
							}
						}
					}
				}
			}else{
				LogUtils.info(TAG,label+".killPing...ps | grep ping--->doesn't have result.....................");
			}
		}
	
	/**
	 * Safe to call before anything is scheduled, since both fields start as null. The true
	 * argument interrupts a ping that is already running.
	 */
	private void cancelSchedule(){
		if(pingTask!=null)pingTask.cancel(true);
		if(scheduler!=null)scheduler.shutdownNow();
	}
	
	
	/**
	 * Restarts the whole cycle, so a fresh ping runs immediately instead of waiting out the
	 * current 20-second period.
	 */
	public final void manualPing() {
		LogUtils.info(TAG, label+".manualPing()...");
		
		killPing(label+".manualPing");
		
		//取消之前的任务
		cancelSchedule();
		
		//重新设置ping任务
		schedulePing(label+".manualPing");
	}
	
}
