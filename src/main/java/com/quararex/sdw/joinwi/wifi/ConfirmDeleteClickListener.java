/*
 * Builds and shows a new delete confirmation dialog over the message detail screen on each click
 * of the delete control. The OK button goes to ConfirmDeleteOkListener, which removes the message
 * and closes the screen. The cancel button goes to ConfirmDeleteCancelListener. Both get this
 * listener and the dialog, so they can reach the detail activity and dismiss the dialog.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;

final class ConfirmDeleteClickListener implements
		View.OnClickListener {

	final CheckWlanFlowDetailText text;

	ConfirmDeleteClickListener(CheckWlanFlowDetailText text) {
		this.text = text;
	}

	@Override
	public final void onClick(View v) {

		final Dialog dialog = new Dialog(text, R.style.MyDialog);
		dialog.setContentView(R.layout.dialog_util);
		// Makes the dialog window as wide as the screen, while its height wraps the content.
		dialog.getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);

		TextView textTitle = (TextView) dialog
				.findViewById(R.id.dialog_util_tv_title);
		textTitle.setText("确定删除");

		TextView content = (TextView) dialog
				.findViewById(R.id.dialog_util_tv_content);
		content.setText("您确定要删除本条消息吗？");

		Button btnOk = (Button) dialog
				.findViewById(R.id.dialog_util_btn_notActivie_ok);
		btnOk.setText("确定");
		btnOk.setOnClickListener(new ConfirmDeleteOkListener(this,dialog));

		Button btnCancel = (Button) dialog
				.findViewById(R.id.dialog_util_btn_notActivie_cancel);
		btnCancel.setText("取消");
		btnCancel.setOnClickListener(new ConfirmDeleteCancelListener(this,dialog));

		// Tapping outside the dialog also closes it, with nothing deleted.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	
	}
}
