package com.quararex.sdw.joinwi.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.dialog.ActivationDialog;
import com.quararex.sdw.joinwi.wifi.MessageListActivity;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

/**
 * Handles the title bar's activation and message buttons of a screen.
 */
public final class TitleButtonClickListener implements View.OnClickListener {
	private final Activity activity;

	private TitleButtonClickListener(Activity activity) {
		this.activity = activity;
	}

	public static TitleButtonClickListener getInstance(Activity activity) {
		return new TitleButtonClickListener(activity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.list_active_btn1:
			ActivationDialog.getInstance(activity).showActivationDialog();
			break;
		case R.id.list_message_btn1:
			// The new-message flag is cleared before the list opens.
			SettingsManager.setHasNewMessage(activity, false);
			Intent intent = new Intent(activity, MessageListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
