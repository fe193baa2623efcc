/*
 * Creates three confirmation dialogs for one access point: disconnect, share and ignore. Each uses
 * the dialog_util layout, sets a title and a message, and attaches a confirm listener and a cancel
 * listener that hold this object and the dialog. The confirm listeners read context and
 * accessPoint from here when tapped. The dialogs are returned without being shown, so the caller
 * must call show().
 */
package com.quararex.sdw.joinwi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.bin.XAccessPoint;

/**
 * <p>断开连接/共享 对话框</p>
 */
public class WifiActionDialogs {
	static final String TAG = WifiActionDialogs.class.getSimpleName();

	/**
	 * The disconnect and ignore confirm listeners cast this to ReWifiListActivity, so those two
	 * dialogs need that activity as their context.
	 */
	Context context;
	XAccessPoint accessPoint;

	public WifiActionDialogs(Context context, XAccessPoint accessPoint) {
		this.context = context;
		this.accessPoint = accessPoint;
	}

	/**
	 * <p>网络断开连接</p>
	 */
	public final Dialog createDisconnectDialog() {
		Dialog dialog = new Dialog(context, R.style.MyDialog);
		dialog.setContentView(R.layout.dialog_util);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		// 标题
		TextView title = (TextView) dialog.findViewById(R.id.dialog_util_tv_title);
		title.setText("断开连接");

		// 内容
		TextView content = (TextView) dialog
				.findViewById(R.id.dialog_util_tv_content);
		// The SSID is read once at build time, so the message keeps that name even if the history
		// changes later.
		content.setText("您确定要从 " + accessPoint.getLocalHistory().getSsid() + " 断开吗？");

		((Button) dialog.findViewById(R.id.dialog_util_btn_notActivie_ok))
				.setOnClickListener(new DisconnectConfirmListener(this, dialog));

		((Button) dialog.findViewById(R.id.dialog_util_btn_notActivie_cancel))
				.setOnClickListener(new DisconnectCancelListener(this, dialog));

		// Touching outside cancels the dialog without calling any listener, which has the same
		// effect as the cancel button.
		dialog.setCanceledOnTouchOutside(true);

		return dialog;
	}

	/**
	 * <p>确认共享</p>
	 */
	public final Dialog createShareDialog() {
		Dialog dialog = new Dialog(context, R.style.MyDialog);
		dialog.setContentView(R.layout.dialog_util);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		// 标题
		TextView title = (TextView) dialog.findViewById(R.id.dialog_util_tv_title);
		title.setText("我要共享");

		// 内容
		TextView content = (TextView) dialog
				.findViewById(R.id.dialog_util_tv_content);
		content.setText("您确定要共享 " + accessPoint.getLocalHistory().getSsid() + " 吗？");

		((Button) dialog.findViewById(R.id.dialog_util_btn_notActivie_ok))
				.setOnClickListener(new ShareConfirmListener(this, dialog));

		((Button) dialog.findViewById(R.id.dialog_util_btn_notActivie_cancel))
				.setOnClickListener(new ShareCancelListener(this, dialog));

		dialog.setCanceledOnTouchOutside(true);

		return dialog;
	}

	/**
	 * <p>忽略此网络</p>
	 */
	public final Dialog createIgnoreDialog() {
		// Built like the other two dialogs, except that its message does not name the SSID.
		// Confirming goes to IgnoreConfirmListener.
		Dialog dialog = new Dialog(context, R.style.MyDialog);
		dialog.setContentView(R.layout.dialog_util);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		((TextView) dialog.findViewById(R.id.dialog_util_tv_title))
				.setText("忽略此网络");

		((TextView) dialog.findViewById(R.id.dialog_util_tv_content))
                .setText("您确定要忽略此网络吗?");

		((Button) dialog.findViewById(R.id.dialog_util_btn_notActivie_ok))
				.setOnClickListener(new IgnoreConfirmListener(this, dialog));

		((Button) dialog.findViewById(R.id.dialog_util_btn_notActivie_cancel))
				.setOnClickListener(new IgnoreCancelListener(this, dialog));

		dialog.setCanceledOnTouchOutside(true);

		return dialog;
	}
}
