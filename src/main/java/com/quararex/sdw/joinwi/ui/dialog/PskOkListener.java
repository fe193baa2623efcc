/*
 * Handles the OK button of PskConfirmDialog. It may mark the hotspot shared, then checks the typed
 * password's length and either shows a toast or saves the password and connects. Its steps match
 * PskPasswordButtonListener one for one.
 */
package com.quararex.sdw.joinwi.ui.dialog;

import android.view.View;
import android.widget.Toast;

import com.quararex.sdw.joinwi.cache.WifiHistoryCache;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

/**
 * 窗体【确定】点击触发
 */
final class PskOkListener implements View.OnClickListener {

    final PskConfirmDialog owner;

    PskOkListener(PskConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 是否共享
        if (owner.shareCheckBox.isChecked()) {
            // 设置共享
            owner.accessPoint.getLocalHistory().setShare(1);

            // 本地标记共享并进缓存
            WifiHistoryCache cache = new WifiHistoryCache(owner.activity);
            // Sharing is recorded before validation, so it stays set even when the password is
            // rejected below.
            cache.markShared(owner.accessPoint.getLocalHistory().getMac());
        }

        // 用户输入的密码
        String password = owner.passwordInput.getText().toString();
        int passwordLength = password.length();
        LogUtils.warn(PskConfirmDialog.TAG, "[PskConfirmDialog] password length = " + passwordLength);

        // 判断密码长度，0=不能为空；大于0而不足最小长度=密码输入错误。否则连接热点
        if (0 == passwordLength) {
            Toast.makeText(owner.activity, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (passwordLength > 0 && passwordLength < owner.minPasswordLength) {
            // With minPasswordLength at 5, lengths 1 to 4 land here. For example, "abcd" is
            // rejected and "abcde" connects.
            Toast.makeText(owner.activity, "密码输入错误", Toast.LENGTH_SHORT).show();
        } else {
            // 密码
            owner.accessPoint.getLocalHistory().setPassword(password);

            // 更新密码到缓存
            WifiHistoryCache cache = new WifiHistoryCache(owner.activity);
            cache.updatePassword(owner.accessPoint.getLocalHistory().getMac(), password);

            // connectAp receives the hotspot after its password is set, and the dialog closes only
            // on this accepted path.
            owner.activity.connectAp(owner.accessPoint);
            owner.dialog.dismiss();
        }
    }
}
