/*
 * Handles a tap on the automatic-open button of the choice dialog built by
 * SecondAuthController.showUserSelectOpenDialog. It dismisses that dialog and then takes one of
 * two paths. It either sends the user to MainActivity to connect first, or it starts
 * SAOpenSMSMonitorService with a template name and the history's script code. In the second case
 * it also shows a confirmation dialog and sets the "sa_waitopen" preference.
 * SecondAuthController.onOpenService reads that flag and, while it is true, shows a wait notice
 * instead of offering the choices again.
 */
package com.quararex.sdw.joinwi.webview.secondauth;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.service.SAOpenSMSMonitorService;
import com.quararex.sdw.joinwi.wifi.MainActivity;
import com.quararex.sdw.joinwi.wifi.util.DialogUtils;
import com.quararex.sdw.joinwi.wifi.util.SharedPreferencesUtil;

final class AutoOpenClickListener implements View.OnClickListener {
	/**
	 * Supplies the context, the LocalHistory, wifiHelper and the openWiFiReceiver flag used below.
	 */
	final SecondAuthController controller;
	private final Dialog dialog;

	AutoOpenClickListener(SecondAuthController controller, Dialog dialog) {
		this.controller = controller;
		this.dialog = dialog;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
    	AuthLogger.getInstance(controller.context);
		AuthLogger.logInfo(SecondAuthController.TAG, "\u81ea\u52a8\u5f00\u901a--->");
		dialog.dismiss();
		// The early return needs all three conditions: the SSID matches one fixed operator name
		// (ignoring case), the controller was built with openWiFiReceiver true, and Wi-Fi is not
		// connected. In every other case the service is started at once.
		if (controller.history.getSsid().equalsIgnoreCase("ChinaNet")
				&& controller.openWiFiReceiver
				&& !controller.wifiHelper
						.isWifiConnected(controller.context)) {
			// not connected yet: let MainActivity connect first
			Intent intentMain = new Intent(controller.context,
					MainActivity.class);
			intentMain.putExtra("type", 0);
			intentMain.putExtra("wantedOper", "conn");
			controller.context.startActivity(intentMain);
			return;
		}
		// \u76f8\u5e94\u670d\u52a1\uff0c\u76f4\u63a5\u5f00\u901a\u5373\u53ef\u3002
		Intent intent = new Intent(controller.context,
				SAOpenSMSMonitorService.class);
		// Same mapping as SecondAuthController.normalizeOperatorName: an SSID matched without
		// regard to case becomes one of three fixed names, and anything else becomes "Other". For
		// example, an SSID of "cmcc" becomes "CMCC".
		String templateName = "Other";
		if (controller.history.getSsid().equalsIgnoreCase("CMCC"))
			templateName = "CMCC";
		else if (controller.history.getSsid().equalsIgnoreCase("ChinaNet"))
			templateName = "ChinaNet";
		else if (controller.history.getSsid()
				.equalsIgnoreCase("ChinaUnicom"))
			templateName = "ChinaUnicom";
		intent.putExtra("templateName", templateName);
		intent.putExtra("scriptName", controller.history.getScriptCode());
		controller.context.startService(intent);

		DialogUtils
				.showOneButtonDialog(
						controller.context,
						R.string.sa_dialog_title_smsSent,
						"WLAN\u5f00\u901a\u77ed\u4fe1\u53d1\u9001\u6210\u529f,\u8bf7\u6ce8\u610f\u67e5\u6536\u56de\u9988\u77ed\u4fe1.",
						R.string.Iknow).show();
		// Written only after the service start and dialog, so later onOpenService calls see that
		// an open request is pending.
		SharedPreferencesUtil.saveBoolean(controller.context,
				"sa_waitopen", true);
	}
}
