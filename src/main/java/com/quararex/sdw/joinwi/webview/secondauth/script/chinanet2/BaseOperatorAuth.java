package com.quararex.sdw.joinwi.webview.secondauth.script.chinanet2;

import com.quararex.sdw.joinwi.webview.secondauth.script.chinanet.SmsReceiverBase;

/**
 * 分析运营商的起点类
 * @ClassName BaseOperatorAuth
 */
public abstract class BaseOperatorAuth extends SmsReceiverBase{
	public TimeoutListener callback;
}
