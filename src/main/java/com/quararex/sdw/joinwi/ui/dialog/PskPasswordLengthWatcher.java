/*
 * Keeps the small connect button of PskConfirmDialog in step with the password length: visible at
 * or above owner.minPasswordLength and invisible below it. Only onTextChanged does any work.
 */
package com.quararex.sdw.joinwi.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

// 密码输入长度监听，控制小尺寸【连接】按钮的显示
final class PskPasswordLengthWatcher implements TextWatcher {
    final PskConfirmDialog owner;
    private final Button button;

    PskPasswordLengthWatcher(PskConfirmDialog owner, Button button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // 输入字符串变更时回调
        if (s.length() >= owner.minPasswordLength) {
            // 长度达到最小密码长度,显示小尺寸【连接】按钮
            button.setVisibility(View.VISIBLE);
        } else {
            // With the minimum of 5, four characters hide the button and a fifth shows it.
            // INVISIBLE keeps the button's layout space.
            button.setVisibility(View.INVISIBLE);
        }
    }
}
