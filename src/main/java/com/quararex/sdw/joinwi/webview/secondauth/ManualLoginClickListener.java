package com.quararex.sdw.joinwi.webview.secondauth;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.crypto.StringCipher;

/**
 * Checks the typed mobile number. If it is valid, it logs the attempt with the username encrypted
 * and the password masked, starts second auth as manualLogin with type 2, then closes the dialog.
 * An invalid number only shows a toast, and the dialog stays open for correction.
 */
final class ManualLoginClickListener implements View.OnClickListener
{
	final SecondAuthController owner;
	private final EditText userField;
	private final EditText passField;
	private final Dialog dialog;

	ManualLoginClickListener(SecondAuthController controller, EditText userField, EditText passField, Dialog dialog)
	{
		this.owner = controller;
		this.userField = userField;
		this.passField = passField;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		String username = userField.getText().toString();
		String password = passField.getText().toString();

		//username验证
		if (!LoginHelper.isValidPhone(username))
			Toast.makeText(owner.context, R.string.sa_dialog_manuallogin_correctmobile, Toast.LENGTH_SHORT).show();
		else
		{
			StringCipher.setKey("CHANGEME");
			AuthLogger.getInstance(owner.context);
			AuthLogger.logInfo(SecondAuthController.TAG, "manualLogin--->username:" + StringCipher.encrypt(username) + "; password:******");
			String[] params = {username, password};
			// Arguments follow the same order as the saType, templateName, scriptFileName and
			// loginParams fields that the retry listeners replay.
			owner.launchSecondAuth("manualLogin", 2, SecondAuthController.normalizeOperatorName(owner.history.getSsid()), owner.history.getScriptCode(), params);
			dialog.dismiss();
		}
	}
}
