/*
 * Shows the update-check screen: a status line, plus either the layout's past release notes or the
 * new version's text with a download bar. The launching intent's extras drive it: "code" picks the
 * branch, "UpdateContent" fills the new-version text, and "downUrl" and "updateType" are kept for
 * the download. Tapping the update row hands those two strings to ApkDownloadTask, and the only
 * other registered click, the title back button, finishes the activity.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.task.ApkDownloadTask;

public class WifiUpdateActivity extends Activity implements View.OnClickListener {
	private Button titleBackButton;
	private TextView updateText;
	private RelativeLayout updateLayout;
	private RelativeLayout bottomLayout;
	/**
	 * Read from the "downUrl" extra in onCreate and passed unchanged as the task's first argument.
	 * It is null when the extra is absent.
	 */
	private String downloadUrl;
	/**
	 * Read from the "updateType" extra and passed as the task's second argument.
	 */
	private String updateType;
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_more_update);

		// bottomLayout is made visible only in the update branch. Without an update the code
		// leaves the visibility the layout gives it.
		bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);

		updateLayout = (RelativeLayout) findViewById(R.id.btn_update);
		updateLayout.setOnClickListener(this);
		titleBackButton = (Button) findViewById(R.id.title_back_button);
		titleBackButton.setOnClickListener(this);
		updateText = (TextView) findViewById(R.id.update_textview);
		titleText = (TextView) findViewById(R.id.title_textview);
		// The title is set here rather than taken from the layout.
		titleText.setText("检查更新");

		// A missing "code" extra defaults to 0 and counts as no update. Any non-zero value,
		// negative included, takes the update branch.
		int flag = getIntent().getIntExtra("code", 0);
		updateType = getIntent().getStringExtra("updateType");
		downloadUrl = getIntent().getStringExtra("downUrl");
		// Title and content views for each past release in the layout. They are looked up only so
		// the update branch can hide them, and in the no-update branch they stay as the layout
		// defines them.
		TextView version110title = (TextView) findViewById(R.id.version1_1_0_title);
		TextView version110content = (TextView) findViewById(R.id.version1_1_0_content);
		TextView version120title = (TextView) findViewById(R.id.version1_2_0_title);
		TextView version120content = (TextView) findViewById(R.id.version1_2_0_content);
		TextView version128title = (TextView) findViewById(R.id.version1_2_8_title);
		TextView version128content = (TextView) findViewById(R.id.version1_2_8_content);
		TextView version130title = (TextView) findViewById(R.id.version1_3_0_title);
		TextView version130content = (TextView) findViewById(R.id.version1_3_0_content);
		TextView version132title = (TextView) findViewById(R.id.version1_3_2_title);
		TextView version132content = (TextView) findViewById(R.id.version1_3_2_content);
		TextView version138title = (TextView) findViewById(R.id.version1_3_8_title);
		TextView version138content = (TextView) findViewById(R.id.version1_3_8_content);

		TextView version140title = (TextView) findViewById(R.id.version1_4_0_title);
		TextView version140content = (TextView) findViewById(R.id.version1_4_0_content);
		TextView version142title = (TextView) findViewById(R.id.version1_4_2_title);
		TextView version142content = (TextView) findViewById(R.id.version1_4_2_content);
		TextView version148title = (TextView) findViewById(R.id.version1_4_8_title);
		TextView version148content = (TextView) findViewById(R.id.version1_4_8_content);

		TextView version150title = (TextView) findViewById(R.id.version1_5_0_title);
		TextView version150content = (TextView) findViewById(R.id.version1_5_0_content);

		TextView version160title = (TextView) findViewById(R.id.version1_6_0_title);
		TextView version160content = (TextView) findViewById(R.id.version1_6_0_content);

		TextView version162title = (TextView) findViewById(R.id.version1_6_2_title);
		TextView version162content = (TextView) findViewById(R.id.version1_6_2_content);

		TextView version168title = (TextView) findViewById(R.id.version1_6_8_title);
		TextView version168content = (TextView) findViewById(R.id.version1_6_8_content);

		TextView version170title = (TextView) findViewById(R.id.version1_7_0_title);
		TextView version170content = (TextView) findViewById(R.id.version1_7_0_content);

		TextView version180title = (TextView) findViewById(R.id.version1_8_0_title);
		TextView version180content = (TextView) findViewById(R.id.version1_8_0_content);

		TextView version182title = (TextView) findViewById(R.id.version1_8_2_title);
		TextView version182content = (TextView) findViewById(R.id.version1_8_2_content);

		TextView version188title = (TextView) findViewById(R.id.version1_8_8_title);
		TextView version188content = (TextView) findViewById(R.id.version1_8_8_content);

		TextView version190title = (TextView) findViewById(R.id.version1_9_0_title);
		TextView version190content = (TextView) findViewById(R.id.version1_9_0_content);

		TextView version192title = (TextView) findViewById(R.id.version1_9_2_title);
		TextView version192content = (TextView) findViewById(R.id.version1_9_2_content);
		
		TextView version210title = (TextView) findViewById(R.id.version2_1_0_title);
		TextView version210content = (TextView) findViewById(R.id.version2_1_0_content);
		
		TextView version228title = (TextView) findViewById(R.id.version2_2_8_title);
		TextView version228content = (TextView) findViewById(R.id.version2_2_8_content);
		
		// Holds the new version's notes. It is hidden when there is no update and filled and shown
		// otherwise.
		TextView newVersionContent = (TextView) findViewById(R.id.new_version_content);

		// flag为0时表示没有新版本，隐藏新版本内容。
		if (flag == 0) {
			// This branch leaves the release-note views and bottomLayout untouched, so the full
			// release history stays on screen.
			updateText.setText("暂无新版本，您使用的已经是最新版本");
			newVersionContent.setVisibility(View.GONE);
		} else {
			String newVersionText = getIntent().getStringExtra("VersionName");

			// Shown as given in the new-version content view.
			String newVersionContentText = getIntent().getStringExtra("UpdateContent");
			updateText.setText("发现新的可用WiFi版本，是否立即更新");
			bottomLayout.setVisibility(View.VISIBLE);
			newVersionContent.setVisibility(View.VISIBLE);
			newVersionContent.setText(newVersionContentText);

			// Hides all 21 title and content pairs, newest first, so the screen shows only the new
			// version's notes instead of the release history.
			version228title.setVisibility(View.GONE);
			version228content.setVisibility(View.GONE);
			version210title.setVisibility(View.GONE);
			version210content.setVisibility(View.GONE);
			version192title.setVisibility(View.GONE);
			version192content.setVisibility(View.GONE);
			version190title.setVisibility(View.GONE);
			version190content.setVisibility(View.GONE);
			version188title.setVisibility(View.GONE);
			version188content.setVisibility(View.GONE);
			version182title.setVisibility(View.GONE);
			version182content.setVisibility(View.GONE);
			version180title.setVisibility(View.GONE);
			version180content.setVisibility(View.GONE);
			version170title.setVisibility(View.GONE);
			version170content.setVisibility(View.GONE);
			version168title.setVisibility(View.GONE);
			version168content.setVisibility(View.GONE);
			version162title.setVisibility(View.GONE);
			version162content.setVisibility(View.GONE);
			version160title.setVisibility(View.GONE);
			version160content.setVisibility(View.GONE);
			version150title.setVisibility(View.GONE);
			version150content.setVisibility(View.GONE);
			version148title.setVisibility(View.GONE);
			version148content.setVisibility(View.GONE);
			version142title.setVisibility(View.GONE);
			version142content.setVisibility(View.GONE);
			version140title.setVisibility(View.GONE);
			version140content.setVisibility(View.GONE);
			version138title.setVisibility(View.GONE);
			version138content.setVisibility(View.GONE);
			version132title.setVisibility(View.GONE);
			version132content.setVisibility(View.GONE);
			version130title.setVisibility(View.GONE);
			version130content.setVisibility(View.GONE);
			version128title.setVisibility(View.GONE);
			version128content.setVisibility(View.GONE);
			version120title.setVisibility(View.GONE);
			version120content.setVisibility(View.GONE);
			version110title.setVisibility(View.GONE);
			version110content.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Only updateLayout and titleBackButton are registered with this listener, so the default
		// case covers the back button.
		switch (v.getId()) {
		case R.id.btn_update: {
			// 开始下载
			ApkDownloadTask downTask = new ApkDownloadTask(this);
			downTask.execute(downloadUrl, updateType);
			break;
		}
		default:
			// Closes the screen without starting a download.
			finish();
			break;

		}
	}
}
