/*
 * Handles a tap on the manual-open button of the choice dialog. It dismisses that dialog and shows
 * the manual-login form. The form's Login button passes the username and password fields to
 * ManualLoginClickListener, and its Cancel button only dismisses the form through
 * DialogDismissListener. ControllerHandler's manual-login case builds the same form, so both must
 * be kept alike.
 */
package com.quararex.sdw.joinwi.webview.secondauth;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.quararex.sdw.joinwi.R;

final class ManualOpenClickListener implements View.OnClickListener {
	final SecondAuthController controller;
	private final Dialog dialog;

	ManualOpenClickListener(SecondAuthController controller, Dialog dialog) {
		this.controller = controller;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		
		Dialog manualLoginDialog = new Dialog(controller.context, R.style.MyDialog);
		manualLoginDialog.setContentView(R.layout.operator_manuallogin_dialog);
		manualLoginDialog.show();
			
		EditText etLoginPWD = (EditText) manualLoginDialog.findViewById(R.id.manuallogin_username);
		EditText etPWD = (EditText) manualLoginDialog.findViewById(R.id.manuallogin_password);
		
		View viewLogin = manualLoginDialog.findViewById(R.id.btnLogin);
		viewLogin.setOnClickListener(new ManualLoginClickListener(controller, etLoginPWD, etPWD, manualLoginDialog));

		View viewCancel = manualLoginDialog.findViewById(R.id.btnCancel);
		viewCancel.setOnClickListener(new DialogDismissListener(controller, manualLoginDialog));
		
		manualLoginDialog.show();
	}
}
