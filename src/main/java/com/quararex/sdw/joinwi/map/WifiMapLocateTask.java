/*
 * Background task that waits for a location fix and turns the outcome into a Wi-Fi search. On the
 * worker thread, locate polls the controller's location overlay up to ten misses with 1.5-second
 * sleeps, caching and saving the fix it finds and publishing "timeout" once the third miss is
 * counted. On the UI thread, handleResult then either centres on the fix and searches there, or
 * searches around the saved coordinates or the map centre. The caller must have set up the
 * controller's overlay, map view and map controller.
 */
package com.quararex.sdw.joinwi.map;

import android.content.Context;
import android.os.AsyncTask;

import com.baidu.mapapi.GeoPoint;
import com.quararex.sdw.joinwi.wifi.util.AppSettings;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

class WifiMapLocateTask extends AsyncTask {
	
	private final String tag = WifiMapLocateTask.class.getSimpleName();
	
	final WifiMapViewController controller;
	/**
	 * Counts the missed polls and is kept as a field so the returned word can tell an early fix
	 * from a late one.
	 */
	private int index = 0;
	private Context context;
	public WifiMapLocateTask(WifiMapViewController controller, Context context) {
		this.controller = controller;
		this.context = context;
	}
	
	private String locate() {
		String retStr;
		// Gives up after ten counted misses, about 15 seconds of sleeping.
		while(index < 10){
			LogUtils.info(tag, "mIndex--->" + index);
			controller.myLocation = controller.myLocationOverlay.getMyLocation();
			if(controller.myLocation == null) {
				try {
					//轮询等待 单位毫秒
					Thread.sleep(1500);
					// The count advances only when the sleep completes, so an interrupted poll is
					// not counted.
					index++;
					
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// When the count reaches three, the UI searches from the saved position while
				// polling goes on.
				if(index == 3) {
					publishProgress(new String[]{"timeout"});
				}
				continue;
			}
			//缓存最后的定位, 以便 无法定位时, 使用
			AppSettings.lastGeoPoint  = controller.myLocation;
			LogUtils.warn(tag, "mCurrentPoint 纬度 : "  + controller.myLocation.getLatitudeE6()/1e6 + " ; 经度 : " + controller.myLocation.getLongitudeE6()/1e6);
			// 当查找到定位点时, 保存定位点
			SettingsManager.setBdlng(context, controller.myLocation.getLongitudeE6()/1e6);
			SettingsManager.setBdlat(context, controller.myLocation.getLatitudeE6()/1e6);
			LogUtils.warn(tag, "get mCurrentPoint index--->" + index);
			// A fix after fewer than three misses returns "hasLatAndLng". From three misses on,
			// the timeout search has already run, so a fix at index 5 returns "noChangeUI" and the
			// map is left alone.
			retStr = index < 3 ? "hasLatAndLng" : "noChangeUI";
			return retStr;
		}
		//同样备份定位到查询WiFi的定位
		if(controller.myLocation !=null){
			double bdlng = controller.myLocation.getLongitudeE6()/1e6;
			double bdlat = controller.myLocation.getLatitudeE6()/1e6;
			if(bdlng != 0 && bdlat != 0){
			// 当查找到定位点时, 保存定位点
			SettingsManager.setBdlng(context, controller.myLocation.getLongitudeE6()/1e6);
			SettingsManager.setBdlat(context, controller.myLocation.getLatitudeE6()/1e6);
			}
		}
		retStr = "noChangeUI";
		return retStr;
	}
	
	/**
	 * Called on the UI thread from both onProgressUpdate and onPostExecute; origin is used only in
	 * the log.
	 */
	private void handleResult(String origin, String values){
		LogUtils.info(tag, "from ----> " + origin  + " ;values---> " + values);
		if(values.equals("noChangeUI")) {
			
		} else if (values.equals("hasLatAndLng")) {
			controller.mapController.animateTo(controller.myLocation);
			// Coordinates are sent as decimal-degree strings, so 31230400 becomes "31.2304";
			// "1000" and "A" are passed unchanged.
			controller.sendSearchMessage(controller.myLocation.getLatitudeE6() / 1E6 + "", controller.myLocation.getLongitudeE6() / 1E6 + "", "1000", "A");
			WifiMapViewController.hideLoadingDialog(controller);
		}else if(values.equals("timeout")) {
			//定位超时时, 依然用最后一次定位点进行检索
			double bdlng = SettingsManager.getBdlng(context);
			double bdlat = SettingsManager.getBdlat(context);
			// A zero in either stored coordinate counts as no saved fix, and the search falls back
			// to the current map centre.
			if(bdlng != 0 && bdlat !=0){
				controller.sendSearchMessage(bdlat + "", bdlng + "", "1000", "A");
				WifiMapViewController.hideLoadingDialog(controller);
			}else{
				//当没有进行过定位时, 显示当时地图界面中心的wifi列表
				GeoPoint center = controller.mapView.getMapCenter();
				controller.sendSearchMessage(center.getLatitudeE6() / 1E6 + "", center.getLongitudeE6() / 1E6 + "", "1000", "A");
				WifiMapViewController.hideLoadingDialog(controller);
			}
		}
	}
	@Override
	protected Object doInBackground(Object... params) {
		return locate();
	}
	
	
	@Override
	protected void onPostExecute(Object result) {
		String values = (String)result;
		super.onPostExecute(values);
		handleResult("onPostExecute", values);
	}
	
	
	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
		// The only progress sent is a one-element String array, so element 0 is the status word.
		handleResult("onProgressUpdate", ((String[])values)[0]);
	}
	
}
