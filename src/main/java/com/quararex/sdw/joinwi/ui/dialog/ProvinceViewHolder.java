/*
 * Holds a province row's name view so that recycled rows skip findViewById.
 */
package com.quararex.sdw.joinwi.ui.dialog;

import android.widget.TextView;

final class ProvinceViewHolder {
	final ProvinceListDialog owner;
	TextView nameView;

	ProvinceViewHolder(ProvinceListDialog owner) {
		this.owner = owner;
	}
}
