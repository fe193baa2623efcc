/*
 * Closes the owning WEP password dialog on a cancel click, leaving the access point and cache
 * untouched.
 */
package com.quararex.sdw.joinwi.task.dialog;

import android.view.View;

final class WepCancelListener implements View.OnClickListener {

    final WepInfoDialog owner;

    WepCancelListener(WepInfoDialog owner) {
        this.owner = owner;
    }

	@Override
	public void onClick(View view) {
		owner.dialog.dismiss();
	}
}
