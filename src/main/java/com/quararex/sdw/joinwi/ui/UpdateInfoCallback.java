/*
 * Handles the result map of an update query. It may switch on a global debug-upload setting.
 * Unless the status marks the network as unreachable, it copies the update fields into a bundle
 * and posts message 4129 to the activity's handler.
 */
package com.quararex.sdw.joinwi.ui;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.quararex.sdw.joinwi.callback.MapCallback;
import com.quararex.sdw.joinwi.wifi.util.AppSettings;
import com.quararex.sdw.joinwi.wifi.util.StringUtils;

import java.util.Map;

final class UpdateInfoCallback extends MapCallback {
	final ReWifiListActivity activity;
                    
    @Override
    public void onResult(Map resultMap) {
        // Any errno other than "2", including a missing one, sets the static
        // AppSettings.debugUpload; nothing here ever resets it.
        if (!"2".equalsIgnoreCase((String) resultMap.get("errno"))) {
            AppSettings.debugUpload = true;
        }
       
        Message msg = new Message();
        Bundle bl = new Bundle();
        String status = (String) resultMap.get("status");
        // Status "1" only logs, so the activity receives no message for that result.
        if (StringUtils.isNotEmpty(status) && status.equals("1"))
        
        {
        	Log.e(ReWifiListActivity.TAG, "unable to connect the network!");
        }
        else{
        	// A missing key stores a null value. These key names are what the handler for message
        	// 4129 has to read.
        	bl.putCharSequence("UpdateType", (String) resultMap.get("UpdateType"));
        	bl.putCharSequence("DownURL", (String) resultMap.get("DownURL"));
        	bl.putCharSequence("MobileNum", (String) resultMap.get("MobileNum"));
        	bl.putCharSequence("Area", (String) resultMap.get("Area"));
        	bl.putCharSequence("OrderWLANRule", (String) resultMap.get("OrderWLANRule"));
        	bl.putCharSequence("MatchedPasswdRule", (String) resultMap.get("MatchedPasswdRule"));
        	bl.putCharSequence("VersionName", (String) resultMap.get("VersionName"));
        	bl.putCharSequence("UpdateContent", (String) resultMap.get("UpdateContent"));
        	msg.setData(bl);
        	msg.what = 4129;
        	activity.handler.sendMessage(msg);
        }
        
    }

UpdateInfoCallback(ReWifiListActivity reWifiListActivity) {
	this.activity = reWifiListActivity;
}
    
}
