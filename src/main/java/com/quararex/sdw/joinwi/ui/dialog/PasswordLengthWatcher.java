/*
 * Shows the given button once the WepJoinDialog password field holds at least six characters, and
 * hides it below that. The latest length is kept in passwordLength; only onTextChanged does any
 * work.
 */
package com.quararex.sdw.joinwi.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

/**
 * 设置对话框-安全性设置-密码输入框内容变更监听
 */
final class PasswordLengthWatcher implements TextWatcher {
    final WepJoinDialog owner;
    private final Button button;
    int                 passwordLength;

    PasswordLengthWatcher(WepJoinDialog owner, Button button) {
        this.owner = owner;
        this.button = button;
        this.passwordLength = 0;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // 输入字符串变更时，长度达到6显示小尺寸【连接】按钮
        passwordLength = s.length();
        if (passwordLength >= 6) {
            button.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's layout space, so the dialog does not shift as typing
            // crosses six characters.
            button.setVisibility(View.INVISIBLE);
        }
    }

}
