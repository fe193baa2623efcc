/*
 * Switches the WEP dialog's password field between masked and visible text as the show-password
 * checkbox changes.
 */
package com.quararex.sdw.joinwi.task.dialog;

import android.text.InputType;
import android.widget.CheckBox;
import android.widget.CompoundButton;

final class WepPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    final WepInfoDialog owner;
    private final CheckBox checkBox;

    WepPasswordVisibilityListener(WepInfoDialog owner, CheckBox checkBox) {
        this.owner = owner;
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        // The stored checkbox is the same box this listener is registered on, so its state matches
        // isChecked.
        if (checkBox.isChecked()) {
            owner.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            owner.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
}
