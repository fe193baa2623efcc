package com.quararex.sdw.joinwi.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ListView;
import android.widget.TextView;

import com.quararex.sdw.joinwi.Phone;
import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.bin.AccountInfo;
import com.quararex.sdw.joinwi.bin.HomeUrlSnapshot;
import com.quararex.sdw.joinwi.cache.CheckWlanMessageCache;
import com.quararex.sdw.joinwi.cache.HistoryDao;
import com.quararex.sdw.joinwi.dialog.ActivationDialog;
import com.quararex.sdw.joinwi.wifi.util.AppSettings;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;
import com.quararex.sdw.joinwi.wifi.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndAboutTest {
	@After
	public void defaults() {
		Phone.endProcess();
		AppSettings.firstRun = true;
		AppSettings.uploadFailed = false;
		AppSettings.lastErrorCode = 0;
		ActivationDialog.clearInstance();
	}

	private static SettingsActivity settingsTab() throws Exception {
		MainActivity main = Screens.main();
		Screens.tapTab(main, 3);
		return (SettingsActivity) main.getLocalActivityManager().getActivity("settingActivity");
	}

	private static AboutActivity aboutTab() throws Exception {
		MainActivity main = Screens.main();
		Screens.tapTab(main, 4);
		return (AboutActivity) main.getLocalActivityManager().getActivity("moreActivity");
	}

	private static String startedClass() {
		return shadowOf(Phone.app()).getNextStartedActivity().getComponent().getShortClassName();
	}

	@Test
	public void settingsAreStoredAndBrowserDataCleared() throws Exception {
		SettingsActivity settings = settingsTab();
		settings.findViewById(R.id.webviewShowPinchZoom).performClick();
		settings.findViewById(R.id.webviewSaveHistory).performClick();
		settings.findViewById(R.id.settings_cb_closeWifi).performClick();
		assertTrue(SharedPreferencesUtil.getBoolean(settings, AppSettings.KEY_WEBVIEW_SHOW_PINCH_ZOOM, false));
		assertFalse(SharedPreferencesUtil.getBoolean(settings, AppSettings.KEY_WEBVIEW_SAVE_HISTORY, true));
		assertFalse(SharedPreferencesUtil.getBoolean(settings, AppSettings.KEY_OPEN_OR_CLOSE_GPS, true));
		assertTrue(AppSettings.uploadFailed);
		assertFalse(AppSettings.firstRun);
		// the app's process ends and the app starts again: the browsers read the stored setting
		AppSettings.firstRun = true;
		Phone.launchTo(MainActivity.class);
		assertFalse(AppSettings.firstRun);

		settings.findViewById(R.id.settings_img_closeWifi).performClick();
		ListView times = (ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
		times.performItemClick(times.getAdapter().getView(2, null, times), 2, 2);
		assertEquals("30分钟", settings.closeWifiLabel.getText().toString());
		assertEquals(30, AppSettings.lastErrorCode);

		HomeUrlSnapshot page = new HomeUrlSnapshot();
		page.setUrl("http://www.example.com/");
		new HistoryDao(settings).addHistory(page);
		settings.findViewById(R.id.webviewCleanHistory).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_util_btn_notActivie_ok).performClick();
		assertNull(new HistoryDao(settings).getAll());

		CookieManager.getInstance().setCookie("http://www.example.com", "session=1");
		settings.findViewById(R.id.webviewCleanCookie).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_util_btn_notActivie_ok).performClick();
		assertNull(CookieManager.getInstance().getCookie("http://www.example.com"));
		assertEquals(settings.getString(R.string.cookie_cleanSuccess), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutShowsTheContactAndOpensItsScreens() throws Exception {
		AboutActivity about = aboutTab();
		String contact = ((TextView) about.findViewById(R.id.about_tv_contact)).getText().toString();
		assertTrue(contact, contact.startsWith("联系我们：\n官网: http://app.example"));
		int[] buttons = { R.id.more_guide, R.id.more_function, R.id.more_faq, R.id.more_client,
				R.id.more_feedback, R.id.settings_btn_message };
		String[] screens = { ".wifi.MoreGuideShow", ".wifi.MoreFunctionShow", ".wifi.MorePlayShow",
				".wifi.MoreClientShow", ".wifi.FeedbackActivity", ".wifi.MessageListActivity" };
		for (int i = 0; i < buttons.length; i++) {
			about.findViewById(buttons[i]).performClick();
			assertEquals(screens[i], startedClass());
		}
	}

	@Test
	public void staticPagesShowAndClose() throws Exception {
		MainActivity main = Screens.main();
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			TextView title = (TextView) shown.findViewById(R.id.dialog_util_single_tv_title);
			if (title != null && title.getText().toString().endsWith("版新增功能:")) {
				shown.findViewById(R.id.dialog_util_single_btn_activied_ok).performClick();
			}
		}
		MoreGuideShow guide = Screens.next(MoreGuideShow.class);
		MotionEvent from = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 200, 0);
		MotionEvent to = MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 50, 200, 0);
		guide.onFling(from, to, -2000, 0);
		assertFalse(guide.isFinishing());
		guide.onFling(from, to, -2000, 0);
		assertTrue(guide.isFinishing());

		Screens.tapTab(main, 4);
		AboutActivity about = (AboutActivity) main.getLocalActivityManager().getActivity("moreActivity");
		about.findViewById(R.id.more_function).performClick();
		MoreFunctionShow functions = Screens.next(MoreFunctionShow.class);
		assertEquals("功能介绍", ((TextView) functions.findViewById(R.id.title_textview)).getText().toString());
		functions.findViewById(R.id.wifi_more_show_btn).performClick();
		assertTrue(functions.isFinishing());
		about.findViewById(R.id.more_client).performClick();
		MoreClientShow client = Screens.next(MoreClientShow.class);
		assertEquals(client.getString(R.string.more_client_content),
				((TextView) client.findViewById(R.id.wifi_more_show_textview)).getText().toString());

		MoreLawShow law = Robolectric.setupActivity(MoreLawShow.class);
		assertEquals("法律声明", ((TextView) law.findViewById(R.id.title_textview)).getText().toString());
		GuideActivity gallery = Robolectric.setupActivity(GuideActivity.class);
		assertEquals(View.VISIBLE, gallery.findViewById(R.id.wifi_guide).getVisibility());
	}

	@Test
	public void wlanFlowInboxIsReadAndEmptied() throws Exception {
		String imsi = SettingsManager.getImsi(Phone.app());
		CheckWlanMessageCache inbox = new CheckWlanMessageCache(Phone.app());
		for (int day = 1; day <= 2; day++) {
			AccountInfo sms = new AccountInfo();
			sms.setToken("您当月WLAN已使用时长");
			sms.setAvatar("本月已用WLAN " + day * 60 + "分钟");
			sms.setPhone("2024-05-0" + day);
			sms.setEmail("10:00");
			sms.setNickname("10086");
			sms.setGender("0");
			sms.setSignature(imsi);
			inbox.insert(sms);
		}
		SettingsManager.setCheckFlowOrNot(Phone.app(), "1");
		SettingsActivity settings = settingsTab();
		assertEquals(View.VISIBLE, settings.findViewById(R.id.settings_ll_wlanFlow).getVisibility());
		settings.findViewById(R.id.settings_img_wlanFlow).performClick();
		CheckWlanFlowActivity list = Screens.next(CheckWlanFlowActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.sysmsg_listView);
		assertEquals("流量短信2条未读消息2条", ((TextView) list.findViewById(R.id.sysmsg_tv_num)).getText().toString());

		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		CheckWlanFlowDetailText detail = Screens.next(CheckWlanFlowDetailText.class);
		String read = ((TextView) detail.findViewById(R.id.message_detail_textview)).getText().toString();
		assertTrue(read, read.startsWith("本月已用WLAN"));
		list.onActivityResult(1, shadowOf(detail).getResultCode(), null);
		assertEquals("流量短信2条未读消息1条", ((TextView) list.findViewById(R.id.sysmsg_tv_num)).getText().toString());

		list.findViewById(R.id.btn_trash1).performClick();
		list.findViewById(R.id.btn_delete).performClick();
		assertEquals("请选择需要删除的消息", ShadowToast.getTextOfLatestToast());
		list.findViewById(R.id.btn_selectall).performClick();
		list.findViewById(R.id.btn_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_util_btn_notActivie_ok).performClick();
		Phone.until("inbox emptied", () -> "消息删除成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(inbox.findByIsmi(imsi));
	}

	@Test
	public void activationSendsTheSmsOnce() throws Exception {
		MainActivity main = Screens.main();
		android.app.Activity wifiList = main.getLocalActivityManager().getActivity("ReWifiListActivity");
		View list = wifiList.getWindow().getDecorView();
		ActivationDialog.clearInstance();
		list.findViewById(R.id.activeArea).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("用户激活", ((TextView) dialog.findViewById(R.id.dialog_prompt_tv_title)).getText().toString());
		dialog.findViewById(R.id.dialog_prompt_btn_notActivie_ok).performClick();
		Phone.until("activation SMS sent", () -> SettingsManager.isMessageSent(Phone.app()));
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("10600000003", sms.getDestinationAddress());
		assertEquals("WF " + SettingsManager.getImsi(Phone.app()) + " " + SettingsManager.getImei(Phone.app()), sms.getText());

		list.findViewById(R.id.activeArea).performClick();
		assertEquals("短信已发出", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_tv_title))
				.getText().toString());
	}
}
