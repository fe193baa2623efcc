/*
 * Close button on the message detail screen. It acts like the cancel button: it finishes with
 * RESULT_CANCELED and does nothing else.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.Activity;
import android.view.View;

final class DetailCloseClickListener implements View.OnClickListener {
	
	final CheckWlanFlowDetailText text; 

	DetailCloseClickListener(CheckWlanFlowDetailText text) {
		this.text = text;
	}

	@Override
	public final void onClick(View v) {
		text.setResult(Activity.RESULT_CANCELED);
		text.finish();
	}
}
