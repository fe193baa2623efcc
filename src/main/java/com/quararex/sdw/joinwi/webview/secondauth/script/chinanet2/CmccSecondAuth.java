package com.quararex.sdw.joinwi.webview.secondauth.script.chinanet2;

import android.text.TextUtils;

import com.quararex.sdw.joinwi.adapter.PlaceItem;
import com.quararex.sdw.joinwi.bin.LabelCount;
import com.quararex.sdw.joinwi.crypto.StringCipher;
import com.quararex.sdw.joinwi.cache.SystemMessageDao;
import com.quararex.sdw.joinwi.dao2.FailResetDao;
import com.quararex.sdw.joinwi.webview.secondauth.AuthLogger;
import com.quararex.sdw.joinwi.webview.secondauth.LoginHelper;
import com.quararex.sdw.joinwi.webview.secondauth.PeriodicTimer;
import com.quararex.sdw.joinwi.webview.secondauth.SmsHelper;
import com.quararex.sdw.joinwi.webview.secondauth.exception.AuthException;
import com.quararex.sdw.joinwi.wifi.util.DateUtils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;
import com.quararex.sdw.joinwi.wifi.util.SharedPreferencesUtil;

public class CmccSecondAuth extends BaseOperatorAuth {
	private static final String TAG = CmccSecondAuth.class.getSimpleName();
	
	/**
	 * 短信发送类
	 */
	private SmsHelper smsHelper;
	
	/**
	 * 计时辅助类,将定时器中的tick传递进来
	 */
	private PeriodicTimer timeoutUtil = null;
	
	/**
	 * 短信超时次数,60次超时
	 */
	private int timeoutCount = 0;
	
	/**
	 * 密码表达式
	 */
	private String pwdRegex;
	
	/**
	 * 重置密码辅助标识
	 */
	private String state = "open";
	
	/**
	 * 首次发送
	 */
	private boolean firstSend = true;

	/**
	 * 发送短信前收件箱中最后一条运营商短信
	 */
	private String baselineSms;

	@Override
	public final void onSmsBody(String smsBody) {
		handleSms("getSuccessReceiveSMS", smsBody);		
	}
	
	private void handleSms(String key,String smsBody) {

		if (state.equals("open")) {
			pwdRegex = scriptUtil.callFunctionGetString("getOpenPwdReg");
		} else if (state.equals("Reset")) {
			pwdRegex = scriptUtil.callFunctionGetString("getResetPwdReg");
		}
		AuthLogger.getInstance(context);
		AuthLogger.logInfo(TAG, key + ".getAccountInfo--->pwdReg:" + pwdRegex);
		String pwd = SmsHelper.matchPattern(smsBody, pwdRegex);
		StringCipher.setKey("vLDWIjdi");
		AuthLogger.getInstance(context);
		AuthLogger.logInfo(TAG, key + ".smsBody--->" + StringCipher.encrypt(smsBody));

		AuthLogger.getInstance(context);
		AuthLogger.logInfo(TAG, key + ".getAccountInfo--->mScriptFileName:" + scriptFileName+";mTemplateName:" + templateName);
		if (!TextUtils.isEmpty(pwd)) { // 短信中包含密码信息
			AuthLogger.getInstance(context);
			AuthLogger.logInfo(TAG, key + ".getAccountInfo---> get pwd success.");
			try {
				reset();
			} catch (AuthException e) {
				e.printStackTrace();
			}
			SharedPreferencesUtil.saveBoolean(context, "sa_waitopen", false);
			LoginHelper.saveLoginInfo(context, SettingsManager.getMobile(context), pwd);
			
			long currentTimeMillis = System.currentTimeMillis();
			SystemMessageDao systemMessageDao = new SystemMessageDao(context);
			PlaceItem item = new PlaceItem();
			item.setName("移动帐号申请成功");
			item.setPhone(DateUtils.formatDateTime("HH:mm", currentTimeMillis));
			item.setCity(DateUtils.formatDateTime("yyyy-MM-dd", currentTimeMillis));
			item.setAddress("示例客服转");
			item.setCategory(String.format("移动WLAN业务帐号申请已成功, 您可以进行CMCC WiFi热点的快捷登录, 帐号:您的手机号码,密码:%s, 如果连接过程中出现问题, 可咨询当地运营商或示例客服.", pwd));
			item.setProvince("1");
			item.setDistrict("1");
			item.setLatitude("0");
			item.setLongitude(SettingsManager.getImsi(context));
			systemMessageDao.insertMessage(item);				
			
			if(callback!=null){
				callback.onTimeout();
			}
		} else {
			AuthLogger.getInstance(context);
			AuthLogger.logError(TAG, key + ".getAccountInfo--->pwd:" + pwd	+ ";tag:" + state);
			if (state.equals("open") && firstSend) {
				// 获取重置密码需要的信息,发送短信重置密码
				stopTimeout();
				state = "Reset";
				String[] parts = scriptUtil.callFunctionGetArray("getResetCodeAndNumber",2);
				AuthLogger.getInstance(context);
				AuthLogger.logInfo(TAG, key+ "--->get reset code and number<---" + parts[0] + "===" + parts[1]);
				baselineSms = smsHelper.queryLastMessage("10086");
				try {
					smsHelper.sendSms(parts[0], parts[1]);
				} catch (Exception e) {
					e.printStackTrace();
				}
				AuthLogger.getInstance(context);
				AuthLogger.logInfo(TAG, key + ". send reset pwd sms");
				startTimeout();
				firstSend = false;
			} else if (state.equals("Reset")) {
				FailResetDao resetDao = new FailResetDao(context);
				LabelCount labelCount = new LabelCount();
				labelCount.setCount(1);
				labelCount.setLabel(SettingsManager.getProvCode(context));
				labelCount.setTimestamp(System.currentTimeMillis());
				resetDao.insert(labelCount );
				SharedPreferencesUtil.saveBoolean(context, "sa_reset", true);
				AuthLogger.getInstance(context);
				AuthLogger.logError(TAG, key + ".getAccountInfo--->resetpwd--------");
				try {
					reset();
				} catch (AuthException e) {
					e.printStackTrace();
				}
			} else {
				AuthLogger.getInstance(context);
				AuthLogger.logInfo(TAG, key + "getAccountInfo--->SecondAuthException--->else");
			}
		}
	}
	
	/**
	 * 开启定时器,用于判定短信超时
	 */
	private void startTimeout() {
		AuthLogger.getInstance(context);
		AuthLogger.logInfo(TAG, "timeoutUtil==start");
		timeoutUtil = new PeriodicTimer();
		timeoutUtil.setListener(this);
	}

	/**
	 * 定时器关闭
	 */
	private void stopTimeout() {
		if (null != timeoutUtil) {
			timeoutUtil.cancel();
			timeoutUtil = null;
		}
	}

	@Override
	public final boolean process(int stepID, StringBuffer result) {
		return true;
	}

	/**
	 * 超时处理,定时器,用于扫描在接收短信超时情况下是否收到密码短信
	 */
	@Override
	public final void onTick() {
		AuthLogger.getInstance(context);
		AuthLogger.logInfo(TAG, "超时处理--->");
		if(timeoutCount<60){
			AuthLogger.getInstance(context);
			AuthLogger.logInfo(TAG, "helllo000000000"+(timeoutCount+
				1)+"==="+
				DateUtils.formatDateTime(System.currentTimeMillis()));
			String smsBody = smsHelper.queryLastMessage("10086");
			if(!TextUtils.isEmpty(smsBody) && !smsBody.equals(baselineSms)){
				StringCipher.setKey("vLDWIjdi");
				AuthLogger.getInstance(context);
				AuthLogger.logInfo(TAG, "processTimeoutEvent.smsBody--->" + StringCipher.encrypt(smsBody));
				handleSms("processTimeoutEvent", smsBody);
				
			}
			timeoutCount ++;
			if(timeoutCount == 60){
				try {
					reset();
				} catch (AuthException e) {
				
					e.printStackTrace();
				}
				if(callback!=null){
					callback.onTimeout();
				}
				timeoutCount = 0;
			}			
		}		
	}

	@Override
	public final void reset() throws AuthException {
		super.reset();
		if (null != smsHelper) {
			smsHelper.unregisterSmsReceiver();
			smsHelper = null;
		}
		stopTimeout();
	}
	
	/**
	 * 业务开通页面回调
	 */
	@Override
	public final void onOpenResult(boolean successed) {
		//启动第一次密码验证
		AuthLogger.getInstance(context);
		AuthLogger.logInfo(TAG, "OpenCmccService----------------start--------->");
		smsHelper = new SmsHelper(context);
		smsHelper.setSmsListener(this);//添加分析短信过程
		smsHelper.registerSmsReceiver();
		String[] parts = scriptUtil.callFunctionGetArray("getOperatorSendCodeAndNumber",2);
		baselineSms = smsHelper.queryLastMessage("10086");
		try {
			smsHelper.sendSms(parts[0], parts[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		startTimeout();
	}
}
