package com.quararex.sdw.joinwi.ui.dialog;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.quararex.sdw.joinwi.cache.WifiHistoryCache;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

/**
 * Password button in the join dialog; it does the same as the OK button.
 */
final class PasswordButtonListener implements OnClickListener {

	final WepJoinDialog wepJoinDialog;

	PasswordButtonListener(WepJoinDialog wepJoinDialog) {
		this.wepJoinDialog = wepJoinDialog;
	}

	@Override
	public void onClick(View v) {
		// wep网络布局中
		if (wepJoinDialog.shareCheckBox.isChecked()) {
			wepJoinDialog.accessPoint.getLocalHistory().setShare(1); // 表示将密码共享给其他人的意思
			// Share flag 1 and the cache mark are saved even if the length check below fails.
			WifiHistoryCache cache = new WifiHistoryCache(wepJoinDialog.activity);
			cache.markShared(wepJoinDialog.accessPoint.getLocalHistory().getMac());

			// 把当前wep的index传递给xAccessPoint
			wepJoinDialog.accessPoint.getLocalHistory().setWepTxKeyIndex(Integer.parseInt((String) wepJoinDialog.indexSpinner.getSelectedItem()));
		}
		// Parses the spinner value even when sharing is off; the entries are 1 to 4.
		LogUtils.info(WepJoinDialog.TAG, "(String) indexSP.getSelectedItem()---->" + (String) wepJoinDialog.indexSpinner.getSelectedItem()
				+ "Integer.parseInt((String) indexSP.getSelectedItem()) = " + Integer.parseInt((String) wepJoinDialog.indexSpinner.getSelectedItem()));

		// 获取EditText输入框的最新密码
		String password = wepJoinDialog.passwordEdit.getText().toString();
		int psdLength = password.length();
		LogUtils.warn(WepJoinDialog.TAG, "[WepConfirmDialog] password length = " + psdLength);

		// 点击joinPasswordBtn 开始连接wep网络
		if (psdLength == 0) {
			// A length of 0, or of 1 to 4, only shows a message and keeps the dialog open. 5 or
			// more connects and closes; for example, 8 characters connects.
			Toast.makeText(wepJoinDialog.activity, "密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (psdLength > 0 && psdLength < 5) {
			Toast.makeText(wepJoinDialog.activity, "密码输入错误", Toast.LENGTH_SHORT).show();
		} else {
			// The password goes to the history and the cache only once it is accepted.
			wepJoinDialog.accessPoint.getLocalHistory().setPassword(password);

			WifiHistoryCache cache = new WifiHistoryCache(wepJoinDialog.activity);
			cache.updatePassword(wepJoinDialog.accessPoint.getLocalHistory().getMac(), password);

			wepJoinDialog.activity.connectAp(wepJoinDialog.accessPoint);
			wepJoinDialog.dialog.dismiss();
		}
	}
}
