/*
 * Positive button of the disconnect dialog. It hands off to the main screen with type 0 and
 * wantedOper "disconnect", then closes the info screen.
 */
package com.quararex.sdw.joinwi.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.quararex.sdw.joinwi.wifi.MainActivity;

final class SecurityDisconnectListener implements DialogInterface.OnClickListener {
	final WifiInfoActivitySecurity security;

	SecurityDisconnectListener(WifiInfoActivitySecurity security) {
		this.security = security;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		//跳到主界面,并尝试断开当前连接
		Intent intent = new Intent(security, MainActivity.class);
		
		intent.putExtra("type", 0);
		intent.putExtra("wantedOper", "disconnect");
		security.startActivity(intent);
		// Finishing here drops the info screen from the back stack.
		security.finish();
	}
}
