/*
 * Shows one activation dialog whose content depends on the user's state: already activated,
 * activation SMS already sent, no SIM ready, or not yet activated. The first three cases share a
 * single-button panel and hide the two-button one. Only the last case shows the cancel and confirm
 * buttons, and its confirm handler uploads phone info. A single shared instance keeps the context
 * passed on first creation until clearInstance is called. Each button gets its own listener class,
 * which receives this manager and the dialog and dismisses it.
 */
package com.quararex.sdw.joinwi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.wifi.util.PhoneUtils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

public final class ActivationDialog implements OnClickListener {
	private static ActivationDialog instance;
	Context context;

	private ActivationDialog(Context context) {
		this.context = context;
	}

	/**
	 * Returns null until getInstance(Context) has run, or after clearInstance.
	 */
	public static ActivationDialog getInstance() {
		return instance;
	}

	/**
	 * A later call with a different context still returns the instance built with the first one.
	 */
	public static ActivationDialog getInstance(Context context) {
		if (instance == null) {
			instance = new ActivationDialog(context);
		}
		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}

	public void showActivationDialog() {
		final Dialog dialog = new Dialog(context, R.style.MyDialog);
		dialog.setContentView(R.layout.dialog_display_prompt);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		TextView tvContent = (TextView) dialog
				.findViewById(R.id.dialog_prompt_tv_content);
		TextView tvTitle = (TextView) dialog
				.findViewById(R.id.dialog_prompt_tv_title);
		RelativeLayout rlActivieInfo = (RelativeLayout) dialog
				.findViewById(R.id.dialog_prompt_rl_activied);
		Button btnNext = (Button) dialog
				.findViewById(R.id.dialog_prompt_btn_activied_ok);

		RelativeLayout rlNotActivieInfo = (RelativeLayout) dialog
				.findViewById(R.id.dialog_prompt_rl_notActivie);
		Button notActivieCancel = (Button) dialog
				.findViewById(R.id.dialog_prompt_btn_notActivie_cancel);
		Button notActivieOK = (Button) dialog
				.findViewById(R.id.dialog_prompt_btn_notActivie_ok);

		// Checks run in priority order: a stored mobile number wins over the sent-SMS flag, which
		// wins over the SIM check.
		if (!TextUtils.isEmpty(SettingsManager.getMobile(context))) {
			tvContent.setText("您已经是激活用户，无需重复操作！\n\n请继续关注我们，谢谢！\n");
			tvTitle.setText("已经激活");
			rlActivieInfo.setVisibility(View.VISIBLE);
			rlNotActivieInfo.setVisibility(View.GONE);
			btnNext.setOnClickListener(new ActivatedOkListener(this, dialog));
			dialog.show();
			return;
		} else if (SettingsManager.isMessageSent(context)) {
			tvContent.setText("您的激活短信已发出，无需重复发送！\n\n请继续关注我们，谢谢！\n");
			tvTitle.setText("短信已发出");
			rlActivieInfo.setVisibility(View.VISIBLE);
			rlNotActivieInfo.setVisibility(View.GONE);
			btnNext.setOnClickListener(new SmsSentOkListener(this, dialog));
			dialog.show();
			return;
		} else if (!PhoneUtils.isSimReady(context)) {
			tvContent.setText("未发现SIM卡，无法使用该服务\n请插入SIM卡之后，再进行尝试，谢谢！\n");
			tvTitle.setText("未发现SIM卡！");
			rlActivieInfo.setVisibility(View.VISIBLE);
			rlNotActivieInfo.setVisibility(View.GONE);
			btnNext.setOnClickListener(new SimMissingOkListener(this, dialog));
			dialog.show();
			return;
		}

		String info = context.getString(R.string.user_activation_info);
		// The string resource must be at least 21 characters long, because the span below covers
		// characters 0 to 20 and setSpan throws if the end exceeds the text.
		SpannableString s = new SpannableString(info);
		// 分类设置文字颜色
		s.setSpan(new ForegroundColorSpan(Color.parseColor("#13bef2")), 0, 21,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 设置文字
		tvContent.setText(s);
		tvTitle.setText("用户激活");
		rlActivieInfo.setVisibility(View.GONE);
		rlNotActivieInfo.setVisibility(View.VISIBLE);
		notActivieCancel.setOnClickListener(new CancelListener(this, dialog));
		notActivieOK.setOnClickListener(new RegisterOkListener(this, dialog));

		dialog.show();
	}

	@Override
	public void onClick(View view) {
		view.getId();
	}
}
