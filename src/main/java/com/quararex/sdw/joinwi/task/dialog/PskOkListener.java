/*
 * Handles the OK button of the PSK password dialog. It rejects an empty password with a toast.
 * Otherwise it saves the password on the access point's history and in WifiHistoryCache, marks the
 * entry shared, and opens MainActivity to connect.
 */
package com.quararex.sdw.joinwi.task.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.quararex.sdw.joinwi.cache.WifiHistoryCache;
import com.quararex.sdw.joinwi.wifi.MainActivity;
import com.quararex.sdw.joinwi.wifi.util.AppSettings;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

final class PskOkListener implements View.OnClickListener {

    final PskInfoDialog owner;

    PskOkListener(PskInfoDialog owner) {
        this.owner = owner;
    }

	@Override
	public void onClick(View view) {

		LogUtils.info(PskInfoDialog.TAG, "pskInfoDialog---------------->输入密码---->确定");

		String password = owner.passwordField.getText().toString();
		LogUtils.info(PskInfoDialog.TAG, "PskInfoDialog getPassword() length = " + password.length());

		// Only an empty string is rejected; whitespace-only input passes and is saved exactly as
		// typed.
		if (password.length() == 0) {
			Toast.makeText(owner.activity, "密码不能为空", Toast.LENGTH_LONG)
					.show();
			return;
		}

		// Both the in-memory history and the cache, keyed by the entry's MAC, get the new password
		// and the shared flag.
		owner.accessPoint.getLocalHistory().setPassword(password);

		WifiHistoryCache cache = new WifiHistoryCache(owner.activity);
		cache.updatePassword(owner.accessPoint.getLocalHistory().getMac(), password);

		owner.accessPoint.getLocalHistory().setShare(1);
		LogUtils.info(PskInfoDialog.TAG, "PskInfoDialog getShare()= " + owner.accessPoint.getLocalHistory().getShare());
		cache.markShared(owner.accessPoint.getLocalHistory().getMac());

		// The access point reaches MainActivity through this static field; the intent itself
		// carries only type 0 and wantedOper "conn".
		AppSettings.currentAccessPoint = owner.accessPoint;

		Intent intent = new Intent(owner.activity, MainActivity.class);
		intent.putExtra("type", 0);
		intent.putExtra("wantedOper", "conn");

		owner.activity.startActivity(intent);
		owner.activity.finish();

		owner.dialog.dismiss();
	}

}
