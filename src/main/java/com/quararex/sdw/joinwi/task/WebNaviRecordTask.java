package com.quararex.sdw.joinwi.task;

import android.content.Context;
import android.telephony.gsm.GsmCellLocation;

import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.util.Map;

/**
 * 通过http把如下信息发送给服务器。
 *
 * 入参：
 * 参数名称	是否必须	类型	说明
 * IMSI	M	String
 * IMEI	M	String
 * LAC	M	String
 * CELLID	M	String
 * PageURL	M	String
 * ProductID	M	String 产品ID
 */
public final class WebNaviRecordTask extends BaseTask {

	private String cellId;
	private String lac;
	
	public WebNaviRecordTask(Context context) {
		super(context);
		
		GsmCellLocation gsmLoc = new GsmCellLocation();
		cellId = gsmLoc.getCid() + "";
		lac = gsmLoc.getLac() + "";
	} 

	@SuppressWarnings("unchecked")
	@Override
	protected final Map request(Object...params){
		String imsi = (String)params[0];
		String imei = (String)params[1];
		String pageUrl = (String)params[2];
		
		HttpRequest2 httpClient = new HttpRequest2(context);
		httpClient.addParam("IMSI", imsi);	
		httpClient.addParam("IMEI", imei);	
		httpClient.addParam("LAC", lac);	
		httpClient.addParam("CellID", cellId);	
		httpClient.addParam("PageURL", pageUrl);	
		httpClient.addParam("ProductID", "YOUR_PRODUCT_ID");	

		final String  url = "http://api.example:9080/joinwi/action/webNaviRecord";
		LogUtils.warn("post", url + "?IMSI" + imsi + "&IMEI" + imei + 
			"&LAC" + lac + "&CellID" + cellId + "&PageURL" + pageUrl 
			+ "&ProductID" + "YOUR_PRODUCT_ID");
		httpClient.post(url);//暂不处理返回的结果
		
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		
	}
	
	@Override
	protected final void onPreExecute() {
		
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}
}
