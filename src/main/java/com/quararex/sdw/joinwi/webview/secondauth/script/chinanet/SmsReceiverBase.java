/*
 * Combines WifiReporter with ResultFilter, TickListener and SmsListener for the SMS-driven
 * openers. onSmsReceived decodes the PDUs of an incoming SMS intent, joins the bodies of the parts
 * into one text and passes it to onSmsBody.
 */
package com.quararex.sdw.joinwi.webview.secondauth.script.chinanet;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.quararex.sdw.joinwi.webview.secondauth.AuthLogger;
import com.quararex.sdw.joinwi.webview.secondauth.ResultFilter;
import com.quararex.sdw.joinwi.webview.secondauth.SmsListener;
import com.quararex.sdw.joinwi.webview.secondauth.TickListener;
import com.quararex.sdw.joinwi.webview.secondauth.WifiReporter;
import com.quararex.sdw.joinwi.wifi.util.StringUtils;

public abstract class SmsReceiverBase extends WifiReporter implements ResultFilter, TickListener, SmsListener {

	private static final String tag = SmsReceiverBase.class.getSimpleName();
	
	public abstract void onOpenResult(boolean auto);
	public abstract void onSmsBody(String body);
	
	@Override
	public final void onSmsReceived(Intent intent) {
		StringBuilder bodyText = new StringBuilder();
		StringBuilder destNumber = new StringBuilder();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// A multi-part message arrives as several PDUs under the "pdus" extra, and their
			// bodies are appended in order.
			Object[] pdus = (Object[]) bundle.get("pdus");
			SmsMessage[] msgs = new SmsMessage[pdus.length];
			
			for (int i = 0; i < pdus.length; i++) {
				msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
			}
			
			for (SmsMessage message : msgs) {
				String body = null;
				
				// A part whose body can't be read is skipped instead of aborting the whole
				// message.
				try {
					body = message.getDisplayMessageBody();
				} catch (Exception e) {
				}
				
				if (StringUtils.isNotEmpty(body)) {
					bodyText.append(body);
					
					// The sender is appended only while the buffer is under five characters. With
					// sender "10001", the first part fills it and later parts add nothing.
					if (destNumber.length() < 5) {
						destNumber.append(message.getDisplayOriginatingAddress());
					}
				}
			}
			
			String smsBody = bodyText.toString();			
			String smsNumber = destNumber.toString();
		
			// Drops the first three characters, so "+8610001" becomes "10001". The number is used
			// only in the log below.
			if (smsNumber.contains("+86")) {
				smsNumber = smsNumber.substring(3);
			}
			
			if (!TextUtils.isEmpty(smsBody)) {
				onSmsBody(smsBody);
			} else {
				AuthLogger.getInstance(context);
				AuthLogger.logInfo(tag, "smsBody is null---smsNumber--->" + smsNumber);
			}
		}
	}
	
}
