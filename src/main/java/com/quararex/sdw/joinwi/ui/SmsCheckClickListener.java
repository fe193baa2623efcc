/*
 * Click handler that closes its dialog, starts the SMS check service with a template name and a
 * script name, and then shows the SMS-sent dialog.
 */
package com.quararex.sdw.joinwi.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.quararex.sdw.joinwi.service.SACheckSMSMonitorService;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

final class SmsCheckClickListener implements View.OnClickListener {
	final ReWifiListActivity activity;

	/**
	 * paramString1 becomes the template name through getOperatorName at click time; string is
	 * passed through unchanged as the script name.
	 */
	SmsCheckClickListener(ReWifiListActivity reWifiListActivity,
					Dialog dialog2,
					String paramString1,
					String string) {
		this.activity = reWifiListActivity;
		this.dialog = dialog2;
		this.paramString = paramString1;
		this.paramString2 = string;
	}

	private final Dialog dialog;
	private final String paramString;
	private final String paramString2;

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the service starts and the follow-up dialog is shown.
		this.dialog.dismiss();
		LogUtils.error("CHECKWLAN", "-----短信查询-----　");
		Intent intent = new Intent(activity, SACheckSMSMonitorService.class);
		intent.putExtra("templateName",
						ReWifiListActivity.getOperatorName(this.paramString));
		intent.putExtra("scriptName", this.paramString2);
		activity.startService(intent);
		ReWifiListActivity.createSmsSentDialog(activity).show();
	}
}
