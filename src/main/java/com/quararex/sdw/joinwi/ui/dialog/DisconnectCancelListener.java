/*
 * Closes the disconnect confirmation dialog without doing anything else when its cancel button is
 * tapped. It keeps the dialog that WifiActionDialogs passed in so it can dismiss it.
 */
package com.quararex.sdw.joinwi.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * <p>取消断开连接</p>
 */
final class DisconnectCancelListener implements OnClickListener {

	final WifiActionDialogs wifiActionDialogs;
	private final Dialog dialog;

	DisconnectCancelListener(WifiActionDialogs wifiActionDialogs, Dialog dialog) {
		this.wifiActionDialogs = wifiActionDialogs;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
	}

}
