/*
 * Moves the success report from the JavaScript bridge onto the thread whose Looper this handler
 * was created with; for the no-argument Handler constructor, that is the thread that built the
 * owner. Message 1 is sent by UnicomHtmlCallback after it sets disconnectSuccess. For it, the
 * handler logs, clears the access-internet setting, passes a fixed string beginning with 200## to
 * errorListener when one is set, shows a toast and cancels the owner's timer. Other codes are
 * ignored.
 */
package com.quararex.sdw.joinwi.webview.secondauth.script.disconnect;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.quararex.sdw.joinwi.webview.secondauth.AuthLogger;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

// 处理下线成功的消息
final class UnicomHandler extends Handler {
     final UnicomServiceScript owner;
     UnicomHandler(UnicomServiceScript outer) {
    	 this.owner = outer;
     }
     
     @Override
     public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
        	if (owner.disconnectSuccess) {
        		AuthLogger.getInstance(owner.context);
	            AuthLogger.logInfo(UnicomServiceScript.TAG, "\u4e0b\u7ebf\u6210\u529f--->");
	            SettingsManager.setAccessInternet(owner.context, false);
	            if (owner.errorListener != null) {
	              owner.errorListener.onError("200## aaaaaaaaaaa");
	              AuthLogger.getInstance(owner.context);
	              AuthLogger.logInfo(UnicomServiceScript.TAG, "feedbackListener != null--->");
	            } else {
	              AuthLogger.getInstance(owner.context);
	              AuthLogger.logInfo(UnicomServiceScript.TAG, "feedbackListener == null--->");
	            }
	            Toast.makeText(owner.context, "\u4e0b\u7ebf\u6210\u529f.", Toast.LENGTH_SHORT).show();
	            if (owner.timer != null)
					owner.timer.cancel();
			}
        	break;
        default:
          break;
        }
     }
}
