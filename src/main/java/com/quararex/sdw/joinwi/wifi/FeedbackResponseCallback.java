/*
 * Takes the feedback submission result as a map and updates the feedback screen. It hides the
 * progress dialog and reads status and data. If the activity is not finishing, status "0" shows a
 * success alert and any other status shows a long failure toast. The alert is stored in
 * typeDialog, so the exit listeners can dismiss it.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.Dialog;
import android.widget.Toast;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.callback.MapCallback;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.util.Map;

final class FeedbackResponseCallback extends MapCallback {
	
	final FeedbackActivity activity;

	FeedbackResponseCallback(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Map map){
		if(activity.progressDialog != null){
			activity.progressDialog.hide();
		}
		
		String state = (String) map.get("status");
		String data = (String) map.get("data");
		LogUtils.info("FeedbackActivity", "flag==1;retVal=" + data + "====status=" + state);
		try {
			// No dialog or toast is shown once the activity is finishing.
			if(!activity.isFinishing()){
				if ("0".equals(state)) {
					//成功
					final Dialog dialog = activity.createAlertDialog(activity.getString(R.string.joinwifi_feedback_submit_title), activity.getString(R.string.joinwifi_feedback_submit_tip));
					activity.typeDialog = dialog;
					dialog.show();
				} else {
					Toast toast = Toast.makeText(activity, "提交失败，请检查网络是否连通！",
							Toast.LENGTH_LONG);
					toast.show();
				}
			}
		} catch (Exception e) {
			// Any exception here, including a ClassCastException from map values that are not
			// strings, is only printed.
			e.printStackTrace();
		}
	}
}
