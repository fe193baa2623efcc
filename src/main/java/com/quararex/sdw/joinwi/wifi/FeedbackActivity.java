/*
 * Collects feedback: a type chosen from a dialog, free text and a contact, then sends them with
 * FeedbackTask. onCreate wires each control to a separate listener object that receives this
 * activity, and the dialog builders and submission logic live in the methods here. submitFeedback
 * shows a spinner and checks connectivity. When the device is online, it packs the values into a
 * UrlParts object whose fields act as plain slots, and FeedbackResponseCallback gets the result.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.bin.UrlParts;
import com.quararex.sdw.joinwi.task.FeedbackTask;
import com.quararex.sdw.joinwi.wifi.util.WifiUtils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

/**
 * Fields are package-visible or public, so the static submitFeedback reads them through the
 * activity reference.
 */
public class FeedbackActivity extends Activity {
	
	Button backButton;
	EditText emailInput;
	TextView typeTextView;
	private LinearLayout typeLayout;
	EditText feedbackInput;
	RelativeLayout submitLayout;
	public ProgressDialog progressDialog;
	String requestUrl;
	Dialog typeDialog;
	LayoutInflater inflater;
	
	/**
	 * Starts at 1 until the type dialog changes it. It is sent as text in the
	 * UrlParts path field.
	 */
	int feedbackType = 1;
	String feedbackTypes[] = {
		"功能BUG","操作体验","UI美化","流量耗费","其它意见"
	};
	
	/**
	 * 提交反馈，无网络时提示失败
	 */
	static void submitFeedback(FeedbackActivity activity) {
		// The spinner appears before the connectivity check. Without a network it is hidden at
		// once and a long toast reports the failure.
		activity.progressDialog.show();
		if (!WifiUtils.isNetworkAvailable(activity)) {
			if (activity.progressDialog != null) {
				activity.progressDialog.hide();
			}
			Toast.makeText(activity, "提交失败，请检查网络是否连通！", Toast.LENGTH_LONG).show();
		} else {
			activity.requestUrl = "http://feedback.example:9080/joinwi/action/feedbackAction?IMSI="
					+ SettingsManager.getImsi(activity) + "&IMEI="
					+ SettingsManager.getImei(activity) + "&FeedBackType=" + activity.feedbackType + "&FeedBackContent="
					+ activity.feedbackInput.getText() + "&Contact=" + activity.emailInput.getText() + "&ProductIDYOUR_PRODUCT_ID";
			String type = "" + activity.feedbackType;
			// Both texts are read once here, so edits made after submitting do not reach the task.
			String content = activity.feedbackInput.getText().toString();
			String contact = activity.emailInput.getText().toString();
			// The task gets these fields through UrlParts: host IMSI, port IMEI, path type,
			// scheme content, query contact. requestUrl is not passed to it.
			UrlParts info = new UrlParts();
			info.host = SettingsManager.getImsi(activity);
			info.port = SettingsManager.getImei(activity);
			info.path = type;
			info.scheme = content;
			info.query = contact;
			// FeedbackResponseCallback receives the task's result for this activity.
			new FeedbackTask(activity).execute(info, new FeedbackResponseCallback(activity));
		}
	}
	
	/**
	 * Inflates the list layout, attaches FeedbackTypeAdapter and gives the item listener this
	 * dialog. The dialog is returned without being shown.
	 */
	public final Dialog createTypeDialog() {
		View view = inflater.inflate(R.layout.feedbackdialog, null);
		Dialog localDialog = new Dialog(this, R.style.dialog4);
		ListView listView = (ListView) view.findViewById(R.id.feedback_dialog);
		FeedbackTypeAdapter adapter = new FeedbackTypeAdapter(this);
		listView.setAdapter(adapter);		
		listView.setOnItemClickListener(new FeedbackTypeItemListener(this, localDialog));
		localDialog.setContentView(view);
		return localDialog;
	}
	
	/**
	 * Builds an alert with the feedback icon, the given title and message, and one confirm button
	 * bound to FeedbackExitDialogListener.
	 */
	public final Dialog createAlertDialog(String paramString1,
			String paramString2) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
		
		localBuilder.setIcon(R.drawable.menu_feedback);
		localBuilder.setTitle(paramString1);
		localBuilder.setMessage(paramString2);		
		localBuilder.setPositiveButton(getString(R.string.joinwifi_feedback_submit_confirm), new FeedbackExitDialogListener(this));		
		return localBuilder.create();
	}
	
	/**
	 * Builds the prompt for empty feedback text, with a single OK button.
	 */
	public final Dialog createEmptyInputDialog() {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
		localBuilder.setTitle("提示");
		localBuilder.setMessage("反馈意见不能为空");
		
		localBuilder.setPositiveButton("确定", new FeedbackEmptyDialogListener(this));
		return localBuilder.create();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Keeps the soft keyboard hidden when the screen opens, even though the screen has text
		// fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.wifi_feedback1);
		TextView title = (TextView) findViewById(R.id.title_textview);
		title.setText(getString(R.string.joinwifi_feedback_title));
		this.inflater = LayoutInflater.from(this);
		this.emailInput = (EditText) findViewById(R.id.about_feedback_email);		
		this.typeTextView = (TextView) findViewById(R.id.choice_type);
		this.typeLayout = (LinearLayout) findViewById(R.id.more_feedback_type);
		this.feedbackInput = (EditText) findViewById(R.id.about_feedback_input);
		// The watcher holds this activity, so it can respond to each edit of the feedback text.
		this.feedbackInput.addTextChangedListener(new FeedbackTextWatcher(this));
		this.submitLayout = ((RelativeLayout) findViewById(R.id.about_feedback_submit_btn));
		this.submitLayout.setOnClickListener(new FeedbackSubmitListener(this));

		this.backButton = ((Button) findViewById(R.id.title_back_button));
		this.backButton.setOnClickListener(new FeedbackExitListener(this));
		
		// Built once here; submitFeedback shows and hides it through the activity reference.
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setMessage("正在提交，请稍候......");
		this.progressDialog.setIndeterminate(true);
		
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		
		this.typeLayout.setOnClickListener(new FeedbackBackListener(this));
	}
	
}
