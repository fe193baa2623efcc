/*
 * Handles the confirm button of the disconnect dialog. It may first release second authentication,
 * then asks the list activity to drop the current access point, then closes the dialog. It reads
 * the context and the access point from the WifiActionDialogs that built it.
 */
package com.quararex.sdw.joinwi.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.quararex.sdw.joinwi.ui.ReWifiListActivity;
import com.quararex.sdw.joinwi.webview.secondauth.SecondAuthController;
import com.quararex.sdw.joinwi.wifi.script.ScriptHelper;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

final class DisconnectConfirmListener implements OnClickListener {

	final WifiActionDialogs wifiActionDialogs;
	private final Dialog dialog;

	DisconnectConfirmListener(WifiActionDialogs outerObj, Dialog dialog) {
		this.wifiActionDialogs = outerObj;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		// 断开前，先解除二次认证
		if (ScriptHelper.isCarrierNetwork(wifiActionDialogs.accessPoint.getLocalHistory()) && SettingsManager.isAccessInternet(wifiActionDialogs.context)) {
			SecondAuthController secondAuthController = new SecondAuthController(wifiActionDialogs.context, wifiActionDialogs.accessPoint, null, false);
            secondAuthController.onDisconnectService(null);
		}
		// 然后断开网络
		((ReWifiListActivity) wifiActionDialogs.context).disconnectCurrentAp();
		dialog.dismiss();
	}

}
