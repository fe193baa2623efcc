/*
 * Builds and shows a confirmation dialog when the delete control on MessageDetailText is tapped.
 * Its OK button goes to DeleteConfirmListener and its cancel button to DeleteCancelListener, and
 * both hold this same dialog instance so they can dismiss it.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;

final class DeleteClickListener implements android.view.View.OnClickListener {

	final MessageDetailText activity;

	DeleteClickListener(MessageDetailText a)
	{
		activity = a;
	}

	public final void onClick(View view)
	{
		Dialog dialog = new Dialog(activity, R.style.MyDialog);
		dialog.setContentView(R.layout.dialog_util);
		// Width -1 (MATCH_PARENT) spans the screen width; height -2 (WRAP_CONTENT) fits the dialog
		// content.
		dialog.getWindow().setLayout(-1, -2);
		((TextView)dialog.findViewById(R.id.dialog_util_tv_title)).setText("确定删除");
		((TextView)dialog.findViewById(R.id.dialog_util_tv_content)).setText("您确定要删除本条消息吗？");
		Button button = (Button)dialog.findViewById(R.id.dialog_util_btn_notActivie_ok);
		button.setText("确定");
		button.setOnClickListener(new DeleteConfirmListener(this, dialog));
		Button button2 = (Button)dialog.findViewById(R.id.dialog_util_btn_notActivie_cancel);
		button2.setText("取消");
		button2.setOnClickListener(new DeleteCancelListener(this, dialog));
		// Tapping outside dismisses the dialog, as cancel does, and the message is kept.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
}
