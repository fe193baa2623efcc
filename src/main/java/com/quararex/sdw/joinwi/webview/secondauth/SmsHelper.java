/*
 * Handles SMS work for second auth: sending a text, reading the newest inbox message from a given
 * sender, listening for incoming SMS broadcasts and cutting fields out of a message.
 * registerSmsReceiver installs an SmsReceiver that passes each broadcast to the SmsListener set
 * through setSmsListener, and unregisterSmsReceiver removes it. parseSmsMsg needs setCallback
 * first, because every field it cuts is passed to that ResultFilter to accept or reject.
 */
package com.quararex.sdw.joinwi.webview.secondauth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import com.quararex.sdw.joinwi.bin.ScriptRecord;
import com.quararex.sdw.joinwi.webview.secondauth.exception.AuthException;
import com.quararex.sdw.joinwi.wifi.sms.SmsReader;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信处理帮助类
 */
public class SmsHelper {
	private static final String TAG = SmsHelper.class.getSimpleName();
	private Context context;
	private BroadcastReceiver smsReceiver = null;
	
	private ResultFilter callback;
	SmsListener smsListener;

	public SmsHelper(Context context) {
		this.context = context;
	}
	
	/**
	 * 发送短信
	 */
	public static void sendSms(String receiver, String message) {  
        // Null sent and delivery intents mean no send or delivery result is reported back.
        SmsManager smsManager = SmsManager.getDefault();    
        smsManager.sendTextMessage(receiver, null, message, null, null);    
	}

	/**
	 * 将源字符串According pattern匹配
	 */
	public static String matchPattern(String src, String pattern) {
		// Returns the first substring matching the regex, or null when nothing matches or either
		// input is null; for example, pattern \d{6} on "code 123456 ok" gives 123456.
		String pwd = null;
		if(src != null && pattern != null) {
			Pattern p = Pattern.compile(pattern);
			Matcher m = p.matcher(src);
			if(m.find()) {
				pwd = m.group();
			}
		}else {
			LogUtils.warn(TAG, "parsePwd pwd is null");
		}
		return pwd;
	}

	/**
	 * 根据电信号码查询最后一条消息内容<p>
	 * 如果短信未找到或时间已经超过一分钟，返回null
	 * @param from 发送者号码
	 */
	public final String queryLastMessage(String from) {
		String sms = null;
		SmsReader smsReader = new SmsReader();
		List<ScriptRecord> messages = smsReader.readInbox(context);
		if(messages != null && messages.size() > 0) {
			// The first element of the inbox list is treated as the latest message.
			ScriptRecord sms2 = messages.get(0);
			long time = System.currentTimeMillis() - sms2.getCreateTime();
			AuthLogger.getInstance(context);
			AuthLogger.logInfo(TAG, "queryLastMessage--->" + "smsNum:" + from + "; time:" + time + "; smsInfo.getAddress():" + sms2.getTitle());
			//判断时间,必须是前1分钟的短信
			boolean b = sms2.getTitle().equals(from);
			// Accepted only if the sender title equals from exactly and the message is under 60000
			// ms old; a 45 s old message passes, a 61 s old one yields null.
			if(b && time < 1 * 60 * 1000) {
				sms = sms2.getContent();
			}
		}
		
		return sms;
	}
	
	/**
	 * 注册短信监听
	 */
	public final void registerSmsReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// Each call replaces the stored receiver, so unregisterSmsReceiver removes only the most
		// recently registered one.
		smsReceiver = new SmsReceiver(this);
		context.registerReceiver(smsReceiver, filter);
	}

	/**
	 * 取消监听
	 * @see #registerSmsReceiver()
	 */
	public final void unregisterSmsReceiver(){
		if(smsReceiver != null){
			try{
				// Exceptions, such as unregistering a receiver that is already gone, are
				// swallowed, so repeated calls do not throw.
				context.unregisterReceiver(smsReceiver);
			}catch(Exception e){}
		}
	}
	
	public final void setCallback(ResultFilter callback) {
		this.callback = callback;
	}
	
	
	/**
	 * 根据所定义的起始地点和长度，拿取短信中的此段字段
	 * @param msg 短信内容
	 * @param item 每段字段出错时的提示
	 * @param filter 成对的起始标记和长度
	 * @throws AuthException
	 */
	public final String[] parseSmsMsg(String msg, String[] item, String ... filter)
        throws AuthException
    {
        // filter holds pairs of marker and length as a decimal string, one pair per item, so it
        // needs at least 2 × item.length entries. For each marker found, the next length
        // characters after it form the field; with msg "pwd:1234 ok", marker "pwd:" and length
        // "4", the field is 1234. A missing marker or a bad length leaves the field empty.
        String array[] = new String[item.length];
        int j = 0;
        StringBuffer buffer = new StringBuffer();
        for(int i = 0; i < array.length * 2; i += 2)
        {
            int index = msg.indexOf(filter[i]);
            try
            {
                if(index >= 0)
                    buffer.append(msg.substring(index + filter[i].length(), index + filter[i].length() + Integer.parseInt(filter[i + 1])));
            }
            catch(NumberFormatException e)
            {
            	AuthLogger.getInstance(context);
            	AuthLogger.logError(TAG, "SMSUtil.parseSMSMsg() NumberFormatException occur--->");
            }
            // The callback sees the field index and text; false aborts with an AuthException
            // carrying the matching item message.
            if(!callback.process(j, buffer))
            {
                throw new AuthException(item[j]);
            }
            array[j] = buffer.toString();
            // Reset so the next field starts empty.
            buffer.delete(0, buffer.length());
            j++;
        }

        // Joins the results as array[i]=value; pairs only for the auth log.
        StringBuffer buffer2 = new StringBuffer();
        for(int i = 0; i < array.length; i++)
            buffer2.append((new StringBuilder("array[")).append(i).append("]=").append(array[i]).append("; ").toString());

        AuthLogger.getInstance(context);
        AuthLogger.logInfo(TAG, (new StringBuilder("SMSUtil.parseSMSMsg() return result--->")).append(buffer2.toString()).toString());
		return array;
	}
	
	public final void setSmsListener(SmsListener smsListener){
		this.smsListener = smsListener;
	}

}
