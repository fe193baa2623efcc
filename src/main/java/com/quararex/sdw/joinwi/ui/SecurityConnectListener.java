/*
 * Click handler for the connection row on the security info screen. For the current network it
 * shows a disconnect confirmation; otherwise it starts the main screen asking it to connect and
 * closes this screen.
 */
package com.quararex.sdw.joinwi.ui;

import android.content.Intent;
import android.view.View;

import com.quararex.sdw.joinwi.wifi.MainActivity;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

final class SecurityConnectListener implements View.OnClickListener {
	/**
	 * Fixed when the listener is built, so it doesn't follow later connection changes.
	 */
	private final boolean connected;
	final WifiInfoActivitySecurity security;

	SecurityConnectListener(WifiInfoActivitySecurity securityity2, boolean pos) {
		super();
		this.security = securityity2;
		this.connected = pos;
	}

	@Override
	public final void onClick(View v) {
		if (connected) {
			security.createDisconnectDialog().show();
		} else {
			LogUtils.info(WifiInfoActivitySecurity.TAG, "基本操作: 连接--->");
			
			// Type 0 with wantedOper "conn" is the same request the screen's bottom connect button
			// sends.
			Intent localIntent = new Intent(security, MainActivity.class);
			localIntent.putExtra("type", 0);
			localIntent.putExtra("wantedOper",
					"conn");
			security.startActivity(localIntent);
			security.finish();
		}
	}
}
