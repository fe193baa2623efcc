/*
 * Notified after a province row is tapped and its choice has been stored.
 */
package com.quararex.sdw.joinwi.ui.dialog;

public interface ProvinceCallback {
	void onProvinceChosen();
}
