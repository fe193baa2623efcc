/*
 * Handles the confirm button of the WEP join dialog. It reads the share box, the key index spinner
 * and the password field that WepJoinDialog set up. It records sharing and the password in the
 * access point's history and in WifiHistoryCache, then starts the connection through the activity.
 * Only an accepted password closes the dialog.
 */
package com.quararex.sdw.joinwi.ui.dialog;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.quararex.sdw.joinwi.cache.WifiHistoryCache;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

final class JoinConfirmListener implements OnClickListener {
	final WepJoinDialog wepJoinDialog;

	JoinConfirmListener(WepJoinDialog wepJoinDialog) {
		this.wepJoinDialog = wepJoinDialog;
	}

	@Override
	public void onClick(View v) {
		// wep网络布局中
		if (wepJoinDialog.shareCheckBox.isChecked()) {
		// 表示将密码共享给其他人的意思
			wepJoinDialog.accessPoint.getLocalHistory().setShare(1);
			// Sharing is recorded twice: in memory through setShare(1), and in the cache keyed by
			// the MAC.
			WifiHistoryCache cache = new WifiHistoryCache(wepJoinDialog.activity);
			cache.markShared(wepJoinDialog.accessPoint.getLocalHistory().getMac());

			// 把当前wep的index传递给xAccessPoint
			wepJoinDialog.accessPoint.getLocalHistory().setWepTxKeyIndex(Integer.parseInt((String) wepJoinDialog.indexSpinner.getSelectedItem()));
		}
		// The spinner holds "1" to "4", so each parse yields 1 to 4. This parse runs even when the
		// share box is unchecked, but the key index is stored only when sharing.
		LogUtils.info(WepJoinDialog.TAG, "(String) indexSP.getSelectedItem()---->" + (String) wepJoinDialog.indexSpinner.getSelectedItem()
				+ "Integer.parseInt((String) indexSP.getSelectedItem()) = " + Integer.parseInt((String) wepJoinDialog.indexSpinner.getSelectedItem()));

		// 获取EditText输入框的最新密码
		String password = wepJoinDialog.passwordEdit.getText().toString();
		// The raw text is measured with no trimming, so five spaces count as length 5 and are
		// accepted.
		int psdLength = password.length();
		LogUtils.warn(WepJoinDialog.TAG, "[WepConfirmDialog] password length = " + psdLength);

		// 点击确定，开始连接wep网络
		if (psdLength == 0) {
			// The dialog stays open here and in the next branch so the user can retry.
			Toast.makeText(wepJoinDialog.activity, "密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (psdLength > 0 && psdLength < 5) {
			// 1 to 4 characters are rejected and the dialog stays open. For example, 4 characters
			// is rejected and 5 connects.
			Toast.makeText(wepJoinDialog.activity, "密码输入错误", Toast.LENGTH_SHORT).show();
		} else {
			// The typed password is stored on the history and in the cache only once it is accepted.
			wepJoinDialog.accessPoint.getLocalHistory().setPassword(password);

			WifiHistoryCache cache = new WifiHistoryCache(wepJoinDialog.activity);
			cache.updatePassword(wepJoinDialog.accessPoint.getLocalHistory().getMac(), password);

			// connectAp receives the access point whose history now carries the new password.
			wepJoinDialog.activity.connectAp(wepJoinDialog.accessPoint);
			wepJoinDialog.dialog.dismiss();
		}
	}
}
