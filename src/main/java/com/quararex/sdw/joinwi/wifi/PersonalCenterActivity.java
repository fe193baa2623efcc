/*
 * Shows the user's personal summary: shared hotspots, rewards, unread messages and saved traffic.
 * loadData runs PersonalSummaryTask with the IMSI, the IMEI and a PersonalCenterShareCallback.
 * showSummary parses the json field into string fields, turns empty values into "0" and fills in
 * the views and click listeners. loadData runs from onCreate and on every onResume. It runs again
 * when the shared-list screen returns result 2, and a result 1 from the messages screen hides the
 * unread badge.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.task.PersonalSummaryTask;
import com.quararex.sdw.joinwi.wifi.util.FlowStatsSaver;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;
import com.quararex.sdw.joinwi.wifi.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenterActivity extends Activity  {

	/**
	 * Keys of the summary JSON: MyShare, MyRewards and SystemMessage are nested objects, and
	 * "Count" is read from both MyShare and SystemMessage.
	 */
	private final String myShareKey = "MyShare";
	private final String myRewardsKey = "MyRewards";
	private final String systemMessageKey = "SystemMessage";
	private final String countKey = "Count";
	private final String availableMoneyKey = "AvailableMoney";
	private final String usedKey = "Used";
	private final String sumMoneyKey = "SumMoney";
	private final String toReadKey = "ToRead";
	private final String hasReadCountKey = "HasReadCount";
	/**
	 * Null means no summary has arrived, so showSummary skips parsing and the fields keep their
	 * earlier values.
	 */
	String json = null;
	String systemMessageCount = "0";
	String toReadCount = "0";
	String myShareCount = "0";
	String myShareUsed = "0";
	String sumMoney = "0";
	String availableMoney = "0";
	String savedFlow = "0";
	/**
	 * Whatever StringUtils.isEmpty treats as empty becomes "0", e.g. "" gives "0" and "7" stays
	 * "7".
	 */
	static String valueOrZero(String value) {
		if (StringUtils.isEmpty(value)) {
			return "0";
		}
		return value;
	}
	ImageView newMsgImage;

	private void loadData() {
		PersonalSummaryTask task = new PersonalSummaryTask(this);
		// Arguments go in the order IMSI, IMEI, callback.
		task.execute(SettingsManager.getImsi(this),
				SettingsManager.getImei(this), new PersonalCenterShareCallback(
						this));

	}

	/**
	 * Parses the downloaded summary and fills in the personal center views.
	 */
	static void showSummary(PersonalCenterActivity activity) {
		try {
			if (activity.json != null) {
				// Fields are assigned one after another, so if a later object such as MyRewards is
				// missing, the share counts are already updated while the money fields keep their
				// old values.
				JSONObject root = new JSONObject(activity.json);

				JSONObject myShareInfo = root.getJSONObject(activity.myShareKey);
				activity.myShareCount = myShareInfo.getString(activity.countKey);
				activity.myShareUsed = myShareInfo.getString(activity.usedKey);

				JSONObject myRewardsInfo = root.getJSONObject(activity.myRewardsKey);
				activity.availableMoney = myRewardsInfo.getString(activity.availableMoneyKey);
				activity.sumMoney = myRewardsInfo.getString(activity.sumMoneyKey);

				JSONObject systemMessageInfo = root.getJSONObject(activity.systemMessageKey);
				activity.toReadCount = systemMessageInfo.getString(activity.toReadKey);
				activity.systemMessageCount = systemMessageInfo.getString(activity.countKey);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Display runs even after a parse failure, using whatever values the fields hold.
		TextView myWifiView = (TextView) activity.findViewById(R.id.personal_mywifi);
		activity.myShareCount = valueOrZero(activity.myShareCount);
		activity.myShareUsed = valueOrZero(activity.myShareUsed);
		myWifiView.setText(activity.getString(R.string.personal_mywifi_num, activity.myShareCount));
		activity.availableMoney = valueOrZero(activity.availableMoney);
		activity.sumMoney = valueOrZero(activity.sumMoney);
		activity.toReadCount = valueOrZero(activity.toReadCount);
		activity.systemMessageCount = valueOrZero(activity.systemMessageCount);

		FlowStatsSaver flowStats = new FlowStatsSaver(activity);
		long savedBytes = flowStats.getTotalFlow();
		// A zero total is shown as the fixed text "0 K" instead of the Formatter output.
		if (savedBytes == 0L) {
			activity.savedFlow = "0 K";
		} else {
			// Any non-zero byte count is turned into a readable size with a unit.
			activity.savedFlow = Formatter.formatFileSize(activity, savedBytes);
		}
		((TextView) activity.findViewById(R.id.personal_mysaveflow)).setText(activity.savedFlow);

		activity.newMsgImage = (ImageView) activity.findViewById(R.id.newMsgImg);
		int unread = 0;
		try {
			unread = Integer.parseInt(activity.toReadCount);
		} catch (Exception e) {
			// a non-numeric count leaves the badge hidden
		}
		// The badge is shown only for a positive count; "0", a negative number or any unparsable
		// text hides it.
		if (unread > 0) {
			activity.newMsgImage.setVisibility(View.VISIBLE);
		} else {
			activity.newMsgImage.setVisibility(View.GONE);
		}
		((LinearLayout) activity.findViewById(R.id.message_layout))
				.setOnClickListener(new PersonalCenterMessagesClickListener(activity));
		((LinearLayout) activity.findViewById(R.id.mywifi_layout))
				.setOnClickListener(new PersonalCenterWifiListClickListener(activity));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent shareIntent) {
		super.onActivityResult(requestCode, resultCode, shareIntent);
		LogUtils.info("share", "requestCode = " + requestCode + ",resultCode = " + resultCode);
		switch (requestCode) {
		case 1://消息
			switch (resultCode) {
			case 1:
				// A missing extra defaults to true, so a result without "clear" still marks all
				// messages as read.
				if (shareIntent.getBooleanExtra("clear", true)) {
					toReadCount = "0";
					newMsgImage.setVisibility(View.GONE);
				} 
				break;
			}
			break;
		case 2://个人中心到已分享列表
			switch (resultCode) {
			case 2:
				// A missing "mywifi" extra also counts as true and triggers a fresh summary
				// request.
				if (shareIntent.getBooleanExtra("mywifi", true)) {
					loadData();
				} 
				break;
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wifi_personal2);

		TextView titleTextView = (TextView) findViewById(R.id.title_textview);
		titleTextView.setText(R.string.joinwifi_personal_title);
		Button titleBackButton = (Button) findViewById(R.id.title_back_button);
		// Hides the back button in the shared title bar layout.
		titleBackButton.setVisibility(View.GONE);
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetches the summary each time the screen returns to the foreground, so changes made on
		// other screens show up.
		loadData();
	}

}
