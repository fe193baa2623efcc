/*
 * Turns message codes posted by SecondAuthController into UI. The codes cover progress-text
 * updates, a manual-login form, countdown tasks for login error and timeout, and a three-button
 * dialog for disconnect failures. Messages come from connWiFiSuccess and onError, which convert
 * script result codes through sendMessage. The no-argument Handler constructor binds to the Looper
 * of the thread that creates the controller, so the dialog work runs there rather than on the
 * script thread. Each non-default case first dismisses the controller dialogs that the new state
 * replaces.
 */
package com.quararex.sdw.joinwi.webview.secondauth;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;

final class ControllerHandler extends Handler {
	final SecondAuthController controller;

	ControllerHandler(SecondAuthController controller) {
		this.controller = controller;
	}

	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message msg) {
		// The cast assumes the controller's context is an Activity. Once it is finishing, messages
		// are dropped so no dialog opens on a window that is going away.
		if (((Activity) controller.context).isFinishing()) {
			return;
		}

		switch (msg.what) {
		// These case values mirror the MSG_ constants in SecondAuthController, and the two must be
		// changed together.
		case 1123:// progress message
			if (controller.loginDialog != null) {
				controller.loginDialog.dismiss();
			}
			if (controller.operatorDialog != null) {
				controller.operatorDialog.dismiss();
			}
			// msg.obj must be a String. progressMsg is created in launchSecondAuth, and the
			// senders post this code only when progressMsg or promptDialog is non-null.
			controller.progressMsg.setText((String) msg.obj);
			break;
		case 1126:// manual login
			if (controller.promptDialog != null) {
				controller.promptDialog.dismiss();
			}
			if (controller.operatorDialog != null) {
				controller.operatorDialog.dismiss();
			}

			// Builds the same form as ManualOpenClickListener, so changes to the layout or the
			// listeners must be made in both places.
			Dialog manualLoginDialog = new Dialog(controller.context, R.style.MyDialog);
			manualLoginDialog.setContentView(R.layout.operator_manuallogin_dialog);
			manualLoginDialog.show();
				
			// Although named etLoginPWD, this field is bound to the username view.
			// ManualLoginClickListener receives the username field first and the password field
			// second.
			EditText etLoginPWD = (EditText) manualLoginDialog.findViewById(R.id.manuallogin_username);
			EditText etPWD = (EditText) manualLoginDialog.findViewById(R.id.manuallogin_password);
			
			View viewLogin = manualLoginDialog.findViewById(R.id.btnLogin);
			viewLogin.setOnClickListener(new ManualLoginClickListener(controller, etLoginPWD, etPWD, manualLoginDialog));

			View viewCancel = manualLoginDialog.findViewById(R.id.btnCancel);
			// Cancel only dismisses the form and starts no login.
			viewCancel.setOnClickListener(new DialogDismissListener(controller, manualLoginDialog));
			
			manualLoginDialog.show();
			
			break;
		case 1127:// login error
			if (controller.promptDialog != null) {
				controller.promptDialog.dismiss();
			}
			if (controller.loginDialog != null) {
				controller.loginDialog.dismiss();
			}

			AuthLogger.getInstance(controller.context);
			AuthLogger.logInfo(SecondAuthController.TAG, "WHAT_SA_LOGINERROR");
			
			// Receives the error title and the 302 detail string resources, and is started with
			// execute().
			new CountdownTask(controller, R.string.sa_dialog_title_error,
					R.string.sa_dialog_title_error_detail_302).execute();

			break;
		case 1129:// timeout
			if (controller.promptDialog != null) {
				controller.promptDialog.dismiss();
			}
			if (controller.loginDialog != null) {
				controller.loginDialog.dismiss();
			}

			AuthLogger.getInstance(controller.context);
			AuthLogger.logInfo(SecondAuthController.TAG, "WHAT_SA_TIMEOUT");
			
			// Same as the login-error case except for the timeout string resources.
			new CountdownTask(controller, R.string.sa_dialog_title_timeout,
					R.string.sa_dialog_title_timeout_detail_302).execute();
			break;
		// This case and the next build the same three-button layout and differ only in their two
		// string resources. btn1 disconnects, btn2 retries and btn3 dismisses.
		case 1130:// disconnect timeout
			if (controller.promptDialog != null) {
				controller.promptDialog.dismiss();
			}
			if (controller.loginDialog != null) {
				controller.loginDialog.dismiss();
			}

			Dialog dialog_disc_timeout = new Dialog(controller.context, R.style.MyDialog);
			dialog_disc_timeout.setContentView(R.layout.operator_conn_dialog);
			dialog_disc_timeout.show();

			TextView tv_content_disc_timeout = ((TextView) dialog_disc_timeout
					.findViewById(R.id.operator_content));
			tv_content_disc_timeout
					.setText(R.string.sa_dialog_title_discon_timeout_detail);

			TextView tv_disc_timeout_title = ((TextView) dialog_disc_timeout
					.findViewById(R.id.dialog_prompt_tv_title));
			tv_disc_timeout_title
					.setText(R.string.sa_dialog_title_discon_timeout);

			Button btn_disconn_timeout_right = (Button) dialog_disc_timeout
					.findViewById(R.id.btn1);
			btn_disconn_timeout_right
					.setText(R.string.sa_dialog_btn_disconnect);
			// Each button listener is handed the dialog it belongs to.
			btn_disconn_timeout_right
					.setOnClickListener(new DisconnectClickListener(
							controller, dialog_disc_timeout));
			
			Button btn_disconn_timeout_middle = (Button) dialog_disc_timeout
					.findViewById(R.id.btn2);
			btn_disconn_timeout_middle
					.setText(R.string.wifi_operator_retry);
			btn_disconn_timeout_middle
					.setOnClickListener(new TimeoutRetryClickListener(
							controller, dialog_disc_timeout));

			Button btn_disconn_timeout_left = (Button) dialog_disc_timeout
					.findViewById(R.id.btn3);
			btn_disconn_timeout_left
					.setText(R.string.wifi_cancel);
			btn_disconn_timeout_left.setOnClickListener(new DismissDialogListener(controller, dialog_disc_timeout));
			
			dialog_disc_timeout.show();
			
			break;
		case 1131:// disconnect error
			if (controller.promptDialog != null) {
				controller.promptDialog.dismiss();
			}
			if (controller.loginDialog != null) {
				controller.loginDialog.dismiss();
			}

			Dialog dialog_disc_error = new Dialog(controller.context, R.style.MyDialog);
			dialog_disc_error.setContentView(R.layout.operator_conn_dialog);
			dialog_disc_error.show();

			TextView tv_content_disc_error = ((TextView) dialog_disc_error
					.findViewById(R.id.operator_content));
			tv_content_disc_error
					.setText(R.string.sa_dialog_title_discon_error_detail);

			TextView tv_disc_error_title = ((TextView) dialog_disc_error
					.findViewById(R.id.dialog_prompt_tv_title));
			tv_disc_error_title
					.setText(R.string.sa_dialog_title_discon_error);

			Button btn_disconn_error_right = (Button) dialog_disc_error
					.findViewById(R.id.btn1);
			btn_disconn_error_right
					.setText(R.string.sa_dialog_btn_disconnect);
			btn_disconn_error_right
					.setOnClickListener(new DisconnectClickListener(
							controller, dialog_disc_error));
			
			Button btn_disconn_error_middle = (Button) dialog_disc_error
					.findViewById(R.id.btn2);
			btn_disconn_error_middle
					.setText(R.string.wifi_operator_retry);
			btn_disconn_error_middle
					.setOnClickListener(new TimeoutRetryClickListener(
							controller, dialog_disc_error));

			Button btn_disconn_error_left = (Button) dialog_disc_error
					.findViewById(R.id.btn3);
			btn_disconn_error_left
					.setText(R.string.wifi_cancel);
			btn_disconn_error_left.setOnClickListener(new DismissDialogListener(controller, dialog_disc_error));
			
			dialog_disc_error.show();
			
			break;

		// Unknown codes are ignored.
		default:
			break;
		}
	}
}
