/*
 * Closes the owning PskConfirmDialog's dialog when cancel is tapped, without storing the password
 * or the share flag.
 */
package com.quararex.sdw.joinwi.ui.dialog;

import android.view.View;

// 窗体【取消】点击触发
final class PskCancelListener implements View.OnClickListener {

    final PskConfirmDialog owner;

    PskCancelListener(PskConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
    }
}
