/*
 * Closes the owning PSK password dialog on a cancel click without saving anything.
 */
package com.quararex.sdw.joinwi.task.dialog;

import android.view.View;

final class PskCancelListener implements View.OnClickListener {

    final PskInfoDialog owner;

    PskCancelListener(PskInfoDialog owner) {
        this.owner = owner;
    }

	@Override
	public void onClick(View view) {
		owner.dialog.dismiss();
	}

}
