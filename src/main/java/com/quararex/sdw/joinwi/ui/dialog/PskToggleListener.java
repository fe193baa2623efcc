/*
 * Reveals or masks PskConfirmDialog's passwordInput to follow the check box it was built with,
 * reading that box's state rather than the isChecked argument.
 */
package com.quararex.sdw.joinwi.ui.dialog;

import android.text.InputType;
import android.widget.CheckBox;
import android.widget.CompoundButton;

// 窗体【显示密码/隐藏密码】checkbox点击事件监听
final class PskToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final CheckBox  checkBox;
    final PskConfirmDialog owner;

    PskToggleListener(PskConfirmDialog owner, CheckBox checkBox) {
        this.owner = owner;
        this.checkBox = checkBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 密码显示/隐藏
        if (checkBox.isChecked()) {
            owner.passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            // Combining TYPE_CLASS_TEXT with the password variation makes the field show dots
            // instead of characters.
            owner.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
}
