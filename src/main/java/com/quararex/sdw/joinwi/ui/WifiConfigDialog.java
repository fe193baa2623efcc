/*
 * Dialog for adding a Wi-Fi network by hand, which turns the typed SSID, chosen security type and
 * credentials into a WifiConfiguration. The security spinner drives onItemSelected, which shows or
 * hides the password and EAP sections and looks up their views the first time they are needed.
 * Every text change and selection re-runs updateSaveButton, so Save stays enabled only while the
 * input is complete. The host's listener receives both button clicks and is expected to call
 * buildWifiConfiguration, which reads whichever fields the current security type uses.
 */
package com.quararex.sdw.joinwi.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiConfiguration;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

final class WifiConfigDialog extends AlertDialog implements
		android.view.View.OnClickListener, AdapterView.OnItemSelectedListener, TextWatcher {

	final boolean editable;
	private final DialogInterface.OnClickListener saveListener;
	private final XAccessPoint accessPoint;

	// Collects UI references.
	private View contentView;
	private TextView ssidField;
	private TextView passwordField;
	private Spinner methodSpinner;
	private Spinner phase2Spinner;
	private Spinner caCertSpinner;
	private Spinner userCertSpinner;
	private TextView identityField;
	private TextView anonymousField;
	// Stores selected security type: 0 none, 1 WEP, 2 WPA, 3 EAP.
	private int securityType;

	/**
	 * The constructor which is used to create an {@link AlertDialog} for adding
	 * a new network.
	 * 
	 * @param context
	 *            the context for this dialog
	 * @param saveListener
	 *            the saveListener for this dialog, which typically belongs to
	 *            the host activity
	 */
	WifiConfigDialog(Context context, DialogInterface.OnClickListener saveListener) {
		// Creates a dialog with no existing access point, so the saved-network branches in
		// onItemSelected and updateSaveButton that need a network id never apply. The initial
		// security type is none.
		super(context);
		this.editable = true;
		this.saveListener = saveListener;
		this.accessPoint = null;
		this.securityType = 0;
	}

	// --- onClick --- //

	@Override
	public final void onClick(View view) {
		// Toggles password visibility from the "show password" checkbox. This listener is
		// registered only after passwordField has been looked up, so the field is never null here.
		passwordField.setInputType(InputType.TYPE_CLASS_TEXT
				| (((CheckBox) view).isChecked() ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
						: InputType.TYPE_TEXT_VARIATION_PASSWORD));
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		final Context context;

		context = this.getContext();
		this.contentView = this.getLayoutInflater().inflate(R.layout.wifi_dialog, null);
		this.setView(this.contentView);
		this.setInverseBackgroundForced(true);
		context.getResources();
		int title = R.string.wifi_add_network;
		this.setTitle(title);


		// Only the SSID field and the security spinner are wired here; the password and EAP views
		// are looked up later, on the first selection that needs them.
		this.contentView.findViewById(R.id.type).setVisibility(View.VISIBLE);
		this.ssidField = ((TextView) this.contentView.findViewById(R.id.ssid));
		this.ssidField.addTextChangedListener(this);

		((Spinner) this.contentView.findViewById(R.id.security)).setOnItemSelectedListener(this);

		// Save and Cancel share one listener, so the host must tell them apart by the button
		// argument it receives.
		this.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.wifi_save),
				this.saveListener);
		this.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.wifi_cancel),
				this.saveListener);
		// AlertDialog creates its buttons in super.onCreate, so getButton returns null before this
		// call. That is why the Save state is only updated afterwards.
		super.onCreate(savedInstanceState);
		if (this.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
			this.updateSaveButton();
		}
	}

	// AdapterView.OnItemSelectedListener method.
	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		// The spinner position is used directly as the security type: 0 none, 1 WEP, 2 WPA, 3 EAP.
		// Position 0 hides every credential field.
		this.securityType = position;
		if (this.securityType == 0) {
			this.contentView.findViewById(R.id.fields).setVisibility(View.GONE);
		} else {
			this.contentView.findViewById(R.id.fields).setVisibility(View.VISIBLE);
			// The lookup and listener wiring happen once. A null field means no secured type has
			// been chosen yet.
			if (this.passwordField == null) {
				this.passwordField = (TextView) this.contentView.findViewById(R.id.password);
				this.passwordField.addTextChangedListener(this);
				((CheckBox) this.contentView.findViewById(R.id.show_password))
						.setOnClickListener(this);
				// An already saved network (network id other than -1) shows an "unchanged" hint,
				// since an empty password then keeps the stored one.
				if (this.accessPoint != null && this.accessPoint.getLocalHistory().getNetworkId() != -1) {
					int i = R.string.wifi_unchanged;
					this.passwordField.setHint(i);
				}
			}

			// The EAP section is visible only for type 3. Its views are looked up once, on the
			// first EAP selection, and buildWifiConfiguration reads them only in that case.
			if (this.securityType != 3) {
				this.contentView.findViewById(R.id.eap).setVisibility(View.GONE);
			} else {
				this.contentView.findViewById(R.id.eap).setVisibility(View.VISIBLE);
				if (this.methodSpinner == null) {
					this.methodSpinner = ((Spinner) this.contentView.findViewById(R.id.method));
					this.phase2Spinner = ((Spinner) this.contentView.findViewById(R.id.phase2));
					this.caCertSpinner = ((Spinner) this.contentView.findViewById(R.id.ca_cert));
					this.userCertSpinner = ((Spinner) this.contentView.findViewById(R.id.user_cert));
					this.identityField = ((TextView) this.contentView.findViewById(R.id.identity));
					this.anonymousField = ((TextView) this.contentView.findViewById(R.id.anonymous));
				}
			}
		}
		this.updateSaveButton();
	}

	@Override
	public final void onNothingSelected(AdapterView adapterview) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	// TextWatcher
	@Override
	public final void afterTextChanged(Editable s) {
		this.updateSaveButton();
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * Disables Save when the SSID is empty. For a new or unsaved network it is also disabled when
	 * WEP has no password, or when WPA has fewer than 8 characters (for example "abc", length 3,
	 * keeps it off). EAP and none need no password. A null ssidField (before onCreate) skips the
	 * SSID check.
	 */
	private void updateSaveButton() {
		if ((this.ssidField != null && this.ssidField.length() == 0)
				|| ((this.accessPoint == null || this.accessPoint.getLocalHistory().getNetworkId() == -1)
						&& ((this.securityType == 1 && this.passwordField
								.length() == 0) || (this.securityType == 2 && this.passwordField
								.length() < 8)))) {
			this.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
		} else {
			this.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
		}
	}

	/**
	 * Sets one of the configuration's enterprise fields (phase2, ca_cert, identity...) through its
	 * setValue. Where the platform has no such field, the failure is logged and the field is skipped.
	 */
	private static void setEnterpriseField(WifiConfiguration config, String name, String value) {
		// Reads the public field with the given name and calls setValue(String) on the object it
		// holds. Any reflection failure, such as a missing field or method, is caught and only
		// logged.
		try {
			Object field = WifiConfiguration.class.getField(name).get(config);
			field.getClass().getMethod("setValue", String.class).invoke(field, value);
		} catch (Exception e) {
			LogUtils.warn("WifiConfigDialog", "enterprise field " + name + " unavailable: " + e);
		}
	}

	final WifiConfiguration buildWifiConfiguration() {
		WifiConfiguration wifiConfiguration = new WifiConfiguration();
		String cacert;
		String usrcert;
		String usrpkey;

		// The SSID is wrapped by XAccessPoint.quote. hiddenSSID is set so that a network that does
		// not broadcast its name can also be joined.
		wifiConfiguration.SSID = XAccessPoint.quote(this.ssidField.getText().toString());
		wifiConfiguration.hiddenSSID = true;
		switch (this.securityType) {
		default:
			// A security type outside 0–3 makes the method return null, discarding the SSID
			// already set.
			wifiConfiguration = null;
			break;

		case 0: // none
			wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			break;

		case 1:// wep
			wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
			if (this.passwordField.length() != 0) {
				int length = this.passwordField.length();
				String password = this.passwordField.getText().toString();
				// hex keys of WEP-40, WEP-104 and WEP-232
				if ((length == 10 || length == 26 || length == 58)
						&& password.matches("[0-9A-Fa-f]*")) {
					wifiConfiguration.wepKeys[0] = password;
				} else {
					wifiConfiguration.wepKeys[0] = '"' + password + '"';
				}
			}
			break;

		case 2:// wpa
			wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			if (this.passwordField.length() != 0) {
				String password = this.passwordField.getText().toString();
				// a 64-digit hex key is used as is
				if (password.matches("[0-9A-Fa-f]{64}")) {
					wifiConfiguration.preSharedKey = password;
				} else {
					wifiConfiguration.preSharedKey = '"' + password + '"';
				}
			}
			break;

		case 3://EAP
			wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
			wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
			setEnterpriseField(wifiConfiguration, "eap", (String) this.methodSpinner.getSelectedItem());
			// Spinner position 0 means "none" and is stored as an empty string. Other phase-2
			// choices are prefixed with "auth=".
			setEnterpriseField(wifiConfiguration, "phase2", this.phase2Spinner.getSelectedItemPosition() == 0 ? ""
					: "auth=" + this.phase2Spinner.getSelectedItem());
			// Certificate choices become keystore references. The user certificate selection
			// supplies both the client certificate and the private key, under the USRCERT_ and
			// USRPKEY_ prefixes.
			cacert = this.caCertSpinner.getSelectedItemPosition() == 0 ? "" : "keystore://CACERT_"
					+ (String) this.caCertSpinner.getSelectedItem();
			setEnterpriseField(wifiConfiguration, "ca_cert", cacert);
			usrcert = this.userCertSpinner.getSelectedItemPosition() == 0 ? ""
					: "keystore://USRCERT_" + (String) this.userCertSpinner.getSelectedItem();
			setEnterpriseField(wifiConfiguration, "client_cert", usrcert);
			usrpkey = this.userCertSpinner.getSelectedItemPosition() == 0 ? ""
					: "keystore://USRPKEY_" + (String) this.userCertSpinner.getSelectedItem();
			setEnterpriseField(wifiConfiguration, "private_key", usrpkey);
			setEnterpriseField(wifiConfiguration, "identity", this.identityField.length() == 0 ? ""
					: this.identityField.getText().toString());
			setEnterpriseField(wifiConfiguration, "anonymous_identity",
					this.anonymousField.length() == 0 ? "" : this.anonymousField
							.getText().toString());
			// The EAP password is set only when one was typed. Empty identity fields are still
			// written, as empty strings.
			if (this.passwordField.length() != 0) {
				setEnterpriseField(wifiConfiguration, "password", this.passwordField.getText().toString());
			}
			break;

		}

		return wifiConfiguration;
	}

}
