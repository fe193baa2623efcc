package com.quararex.sdw.joinwi.wifi.script.type;

import com.quararex.sdw.joinwi.bin.XAccessPoint;

/**
 * Receives what a connect script reports. Values of onError and onWarning have the form
 * "<code>##<text>".
 */
public interface WiFiScriptListener {

	/** The phone is connected to the access point. */
	void onConnectSuccess(XAccessPoint ap);

	/** The connect failed or was refused; code 1 also ends the busy state, 0 only shows the text. */
	void onError(String value, XAccessPoint ap);

	/** After the connect: 200 online, 401 carrier log-in needed, 402 province needed, 302 portal. */
	void onWarning(String value, XAccessPoint ap);

	/** Sharing the access point's password starts. */
	void onAuthenticated(XAccessPoint ap);

	/** The password was shared. */
	void onFinish();

	/** Sharing the password failed. */
	void onCancel();
}
