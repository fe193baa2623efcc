/*
 * Handles the small connect button in PskConfirmDialog, which PskPasswordLengthWatcher reveals
 * once the input reaches minPasswordLength. It repeats PskOkListener's steps: optional share
 * marking, a length check with toasts, then storing the password in the hotspot and the cache,
 * connecting and dismissing.
 */
package com.quararex.sdw.joinwi.ui.dialog;

import android.view.View;
import android.widget.Toast;

import com.quararex.sdw.joinwi.cache.WifiHistoryCache;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

// 窗体小尺寸的【连接】按钮点击触发
final class PskPasswordButtonListener implements View.OnClickListener {

    final PskConfirmDialog owner;

    PskPasswordButtonListener(PskConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 与【确定】按钮事件一样
        if (owner.shareCheckBox.isChecked()) {
            owner.accessPoint.getLocalHistory().setShare(1);
            WifiHistoryCache cache = new WifiHistoryCache(owner.activity);
            // The share flag is cached by MAC before the password check, so a rejected attempt
            // still leaves it set.
            cache.markShared(owner.accessPoint.getLocalHistory().getMac());
        }
        String password = owner.passwordInput.getText().toString();
        int passwordLength = password.length();
        LogUtils.warn(PskConfirmDialog.TAG, "[PskConfirmDialog] password length = " + passwordLength);
        // These checks mirror the OK path so both buttons apply the same rules. For example, a
        // length of 3 gives the error toast and the dialog stays open.
        if (0 == passwordLength) {
            Toast.makeText(owner.activity, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (passwordLength > 0 && passwordLength < owner.minPasswordLength) {
            Toast.makeText(owner.activity, "密码输入错误", Toast.LENGTH_SHORT).show();
        } else {
            // The password is saved to the hotspot and the cache only once it is accepted.
            owner.accessPoint.getLocalHistory().setPassword(password);
            WifiHistoryCache cache = new WifiHistoryCache(owner.activity);
            cache.updatePassword(owner.accessPoint.getLocalHistory().getMac(), password);
            owner.activity.connectAp(owner.accessPoint);
            owner.dialog.dismiss();
        }
    }
}
