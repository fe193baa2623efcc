/*
 * Builds and shows the join dialog for a WEP access point on top of ReWifiListActivity.
 * createJoinDialog fills the package-visible fields that the confirm, cancel and password-button
 * listeners read when clicked: the dialog, the access point, the share box, the key index spinner
 * and the password field. It must therefore run before any of those listeners can fire. It also
 * shows signal quality, inserts a key index spinner into a layout slot, and attaches a spinner
 * listener, a password toggle and a length watcher.
 */
package com.quararex.sdw.joinwi.ui.dialog;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.ui.ReWifiListActivity;
import com.quararex.sdw.joinwi.wifi.util.WifiUtils;

/**
 * <p>网络连接：连接 对话框</p>
 */
public class WepJoinDialog {
	static final String TAG = WepJoinDialog.class.getSimpleName();

	/**
	 * Replaced on each createJoinDialog call. Listeners read it at click time, so they dismiss
	 * whichever dialog is current.
	 */
	Dialog dialog;
	XAccessPoint accessPoint;
	CheckBox shareCheckBox;
	Spinner indexSpinner;
	EditText passwordEdit;

	ReWifiListActivity activity;

	public WepJoinDialog(ReWifiListActivity activity) {
		this.activity = activity;
	}

	public final Dialog createJoinDialog(final XAccessPoint hs) {
		this.accessPoint = hs;

		dialog = new Dialog(activity, R.style.MyDialog);
		dialog.setContentView(R.layout.wifi_dialog_join);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		((TextView) dialog.findViewById(R.id.dialog_join_tv_title)).setText("连接至" + hs.getLocalHistory().getSsid());

		((Button) dialog.findViewById(R.id.dialog_join_btn_notActivie_ok)).setOnClickListener(new JoinConfirmListener(this));

		((Button) dialog.findViewById(R.id.dialog_join_btn_notActivie_cancel)).setOnClickListener(new JoinCancelListener(this));

		// Unlike WifiActionDialogs, this method shows the dialog itself, before looking up the
		// rest of its views.
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);

		LinearLayout indexLayout = (LinearLayout) dialog.findViewById(R.id.indexLayout);
		TextView passwordTypeTV = (TextView) dialog.findViewById(R.id.join_passwordTypeTV);
		Button joinPasswordBtn = (Button) dialog.findViewById(R.id.join_passwordBtn);
		joinPasswordBtn.setOnClickListener(new PasswordButtonListener(this));
		// Entry 1 of the wifi_security string array is shown as the security type.
		passwordTypeTV.setText(activity.getResources().getStringArray(R.array.wifi_security)[1]);

		TextView signalTV = (TextView) dialog.findViewById(R.id.join_signalTV);
		// The scan result level goes through WifiUtils.rssiToQuality with 100 as the scale, then a
		// percent sign is appended.
		String signal = String.valueOf(WifiUtils.rssiToQuality(hs.getScanResult().level, 100)) + "%";
		signalTV.setText(signal);

		View view2 = LayoutInflater.from(activity).inflate(R.layout.wifi_dialog_join_index, null);
		indexSpinner = (Spinner) view2.findViewById(R.id.indexSpinner);
        // The items are strings so that JoinConfirmListener can parse them back with
        // Integer.parseInt. The key indices offered run from 1 to 4.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, new String[] { "1", "2", "3", "4" });
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        indexSpinner.setAdapter(adapter);
        indexSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this, hs));
        indexLayout.addView(view2);

		passwordEdit = (EditText) dialog.findViewById(R.id.join_passwordET);
		shareCheckBox = (CheckBox) dialog.findViewById(R.id.join_shareCB);

		CheckBox shareSimulator = (CheckBox) dialog.findViewById(R.id.join_shareSP);
		shareSimulator.setOnCheckedChangeListener(new PasswordToggleListener(this, shareSimulator));

		passwordEdit.addTextChangedListener(new PasswordLengthWatcher(this, joinPasswordBtn));

		return dialog;
	}
}
