/*
 * Handles the login dialog's button: reads a phone number and password from two fields, checks the
 * number, then stores the number and the password through the settings and login helpers.
 */
package com.quararex.sdw.joinwi.ui;

import android.content.DialogInterface;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.webview.secondauth.LoginHelper;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

final class CarrierLoginListener implements DialogInterface.OnClickListener {
	private final EditText phoneField;
	private final EditText passwordField;
	final WifiInfoActivityCarrier carrier;

	CarrierLoginListener(WifiInfoActivityCarrier carrier2, EditText phoneField,
			EditText passwordField) {
		super();
		this.carrier = carrier2;
		this.phoneField = phoneField;
		this.passwordField = passwordField;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String phoneNumber = ((phoneField.getText()).toString());
		String password = ((passwordField.getText()).toString());

		// An invalid number stops here with a toast, so nothing is saved.
		if (!PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
			Toast.makeText(carrier,
					R.string.sa_dialog_manuallogin_correctmobile, Toast.LENGTH_SHORT).show();
			return;
		}
		// The number is stored before the password check, so an empty password still leaves the
		// number saved.
		SettingsManager.setMobile(carrier, phoneNumber);
		LoginHelper.saveLoginInfo(carrier, new String[] { phoneNumber });

		if (TextUtils.isEmpty(password)) {
			Toast.makeText(carrier, "您没有填写密码", Toast.LENGTH_SHORT).show();
			return;
		}
		// The password is stored only after both checks pass.
		LoginHelper.saveLoginInfo(carrier, phoneNumber, password);
	}
}
