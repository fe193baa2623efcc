/*
 * Closes the WEP join dialog on cancel. It reads the dialog field of WepJoinDialog at click time.
 */
package com.quararex.sdw.joinwi.ui.dialog;

import android.view.View;
import android.view.View.OnClickListener;

final class JoinCancelListener implements OnClickListener {

	final WepJoinDialog passwordBtnOnClick;

	JoinCancelListener(WepJoinDialog passwordBtnOnClick) {
		this.passwordBtnOnClick = passwordBtnOnClick;
	}

	@Override
	public void onClick(View v) {
		passwordBtnOnClick.dialog.dismiss();
	}

}
