package com.quararex.sdw.joinwi.ui2;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;

/**
 * 带提示信息的进度对话框
 *
 */
public final class LoadingDialog extends ProgressDialog {
	private String message = null;

	public LoadingDialog(Context context) {
		super(context);
	}

	@Override
	public void setMessage(CharSequence message) {
		super.setMessage(message);
		this.message = message == null ? null : message.toString();
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// layout xml
		setContentView(R.layout.joinwi_progress_dialog); 
		// The layout must contain progress_content, or findViewById returns null and setText
		// fails.
		TextView textView = (TextView) findViewById(R.id.progress_content);
		// A null or empty message shows the default loading string.
		if (!TextUtils.isEmpty(message)) {
			textView.setText(message);
		} else {
			textView.setText(R.string.progress_middle_loading);
		}
	}
}
