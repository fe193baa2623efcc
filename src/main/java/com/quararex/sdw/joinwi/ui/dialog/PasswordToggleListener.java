/*
 * Switches the owning WepJoinDialog's passwordEdit between readable and masked text whenever the
 * check box changes, reading the state from the stored check box rather than from the isChecked
 * argument.
 */
package com.quararex.sdw.joinwi.ui.dialog;

import android.text.InputType;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * 设置对话框-安全性设置-密码显示是否切换
 */
final class PasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final CheckBox  checkBox;
    final WepJoinDialog owner;

    PasswordToggleListener(WepJoinDialog owner, CheckBox checkBox) {
        this.owner = owner;
        this.checkBox = checkBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 密码显示/隐藏
        if (checkBox.isChecked()) {
            owner.passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            // Combining TYPE_CLASS_TEXT with the password variation makes the field mask what is
            // typed.
            owner.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
}
