package com.quararex.sdw.joinwi.wifi.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;

public final class DialogUtils {
	/**
	 * The dialog is shown before its views are looked up and is returned already visible. title
	 * and buttonText are string resource ids, not plain numbers.
	 */
	public static Dialog showOneButtonDialog(Context context, int title, CharSequence tip, int buttonText) {
		Dialog dialog = new Dialog(context, R.style.MyDialog);
		dialog.setContentView(R.layout.dialog_common_onebtn); // 设置Dialog样式
		dialog.show();

		TextView tv_title = (TextView) dialog.findViewById(R.id.dialog_tv_title);
		tv_title.setText(title);
		
		TextView content = (TextView) dialog.findViewById(R.id.dialog_tv_content);
		content.setText(tip);

		Button dialog_btn = (Button) dialog.findViewById(R.id.dialog_1btn);
		dialog_btn.setText(buttonText);
		// The single button only dismisses the dialog.
		dialog_btn.setOnClickListener(new DialogDismissListener(dialog));

		return dialog;
	}
}
