package com.quararex.sdw.joinwi.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quararex.sdw.joinwi.Phone;
import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.StandInServer;
import com.quararex.sdw.joinwi.adapter.PlaceItem;
import com.quararex.sdw.joinwi.cache.SystemMessageDao;
import com.quararex.sdw.joinwi.crypto.StringCipher;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The jobs of wifi/ that ask the app's servers, against their stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
	@BeforeClass
	public static void servers() throws Exception {
		StandInServer.start();
	}

	@After
	public void ownSimForgotten() {
		Phone.endProcess();
		ReflectionHelpers.setStaticField(SettingsManager.class, "imsi", null);
	}

	private static AboutActivity aboutTab() throws Exception {
		MainActivity main = Screens.main();
		Screens.tapTab(main, 4);
		return (AboutActivity) main.getLocalActivityManager().getActivity("moreActivity");
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** A phone with that SIM shares a hotspot's password; the stand-in keeps the share. */
	private static void share(String imsi, String mac, String name) throws Exception {
		StringCipher.setKey("CHANGEME");
		String form = "IMSI=" + imsi + "&MAC=" + mac + "&WIFIName=" + name + "&PassageWayId=1&PassWord="
				+ StringCipher.encrypt("pass-" + name);
		HttpURLConnection http = (HttpURLConnection) new URL("http://api.example:9080/joinwi/action/sharePasswd")
				.openConnection();
		http.setDoOutput(true);
		http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = http.getOutputStream()) {
			out.write(form.getBytes("UTF-8"));
		}
		String answer = new String(http.getInputStream().readAllBytes(), "UTF-8");
		assertTrue(answer, answer.contains("\"Status\": \"0\""));
		http.disconnect();
	}

	private static String mac(String imsi, String last) {
		String digits = imsi.substring(imsi.length() - 8);
		return "02:" + digits.substring(0, 2) + ":" + digits.substring(2, 4) + ":" + digits.substring(4, 6) + ":"
				+ digits.substring(6, 8) + ":" + last;
	}

	@Test
	public void feedbackIsSentUnlessEmpty() throws Exception {
		AboutActivity about = aboutTab();
		about.findViewById(R.id.more_feedback).performClick();
		FeedbackActivity feedback = Screens.next(FeedbackActivity.class);
		feedback.submitLayout.performClick();
		assertEquals("反馈意见不能为空", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		feedback.feedbackInput.setText("地图页面打开有点慢");
		feedback.emailInput.setText("user@example.com");
		feedback.submitLayout.performClick();
		Phone.until("feedback accepted", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& feedback.getString(R.string.joinwifi_feedback_submit_title).equals(
						shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
	}

	@Test
	public void faqListOpensAnAnswer() throws Exception {
		AboutActivity about = aboutTab();
		about.findViewById(R.id.more_faq).performClick();
		MorePlayShow faq = Screens.next(MorePlayShow.class);
		Phone.until("FAQ listed", () -> "收录内容2条".equals(text(faq, R.id.update_textview)));
		ListView list = (ListView) faq.findViewById(R.id.moreplay_listView);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		MorePlayShowDetail answer = Screens.next(MorePlayShowDetail.class);
		assertEquals("连上热点后，在热点详情中点击“共享密码”。", text(answer, R.id.moreplaydetail_textcontent));
		assertEquals(View.GONE, answer.webView.getVisibility());
	}

	/** The user taps the message of that title in the list. */
	private static void tap(MessageListActivity messages, String title) {
		int row = 0;
		while (!title.equals(((PlaceItem) messages.adapter.getItem(row)).getName())) {
			row++;
		}
		messages.messageList.performItemClick(messages.adapter.getView(row, null, messages.messageList), row, row);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void systemMessagesAreStoredReadAndDeleted() throws Exception {
		MainActivity main = Screens.main();
		String imsi = Phone.newSim();
		main.getLocalActivityManager().getActivity("ReWifiListActivity").findViewById(R.id.messageArea).performClick();
		MessageListActivity messages = Screens.next(MessageListActivity.class);
		Phone.until("messages listed", () -> messages.adapter.getCount() == 5);
		assertEquals("系统消息5条未读消息5条", text(messages, R.id.sysmsg_tv_num));

		tap(messages, "共享有奖");
		MessageDetailText detail = Screens.next(MessageDetailText.class);
		assertEquals("您共享的密码每被使用一次即获奖励。", text(detail, R.id.message_detail_textview));
		messages.onActivityResult(1, shadowOf(detail).getResultCode(), null);
		assertEquals("系统消息5条未读消息4条", text(messages, R.id.sysmsg_tv_num));

		// a message of the web-page kind opens its page
		tap(messages, "热点新闻");
		MessageDetailUrl page = Screens.next(MessageDetailUrl.class);
		assertEquals("http://news.hotspot.example/news.html", shadowOf(page.webView).getLastLoadedUrl());
		Screens.save(page.getWindow().getDecorView(), "message-page");

		messages.findViewById(R.id.btn_trash1).performClick();
		messages.findViewById(R.id.btn_delete).performClick();
		assertEquals("请选择需要删除的消息", ShadowToast.getTextOfLatestToast());
		messages.findViewById(R.id.btn_selectall).performClick();
		messages.findViewById(R.id.btn_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_util_btn_notActivie_ok).performClick();
		Phone.until("messages deleted", () -> "消息删除成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(new SystemMessageDao(messages).findByImsi(imsi));

		MessageListActivity again = Robolectric.setupActivity(MessageListActivity.class);
		Phone.until("list answered again", () -> "系统消息列表".equals(text(again, R.id.sysmsg_tv_num)));
		assertEquals(0, again.adapter.getCount());
	}

	@Test
	public void personalCentreSummarisesTheUser() throws Exception {
		String imsi = Phone.newSim();
		share(imsi, mac(imsi, "01"), "MyCafe");
		PersonalCenterActivity centre = Robolectric.setupActivity(PersonalCenterActivity.class);
		Phone.until("summary shown", () -> "分享热点1个".equals(text(centre, R.id.personal_mywifi)));
		assertEquals(View.VISIBLE, centre.findViewById(R.id.newMsgImg).getVisibility());
		assertEquals("0 K", text(centre, R.id.personal_mysaveflow));
		centre.findViewById(R.id.mywifi_layout).performClick();
		assertEquals("1", Screens.next(MyWifiListActivity.class).getIntent().getStringExtra("Count"));
	}

	@Test
	public void mySharesAreListedAndTakenBack() throws Exception {
		Phone.wifiConnected();
		MainActivity main = Screens.main();
		String imsi = Phone.newSim();
		share(imsi, mac(imsi, "01"), "MyCafe");
		share(imsi, mac(imsi, "02"), "MyShop");
		String otherPhone = imsi.substring(0, 14) + (imsi.endsWith("1") ? "2" : "1");
		share(otherPhone, mac(imsi, "02"), "MyShop");
		Phone.until("the service's ping reached the internet", () -> SettingsManager.isAccessInternet(Phone.app()));
		Screens.tapTab(main, 3);
		main.getLocalActivityManager().getActivity("settingActivity").findViewById(R.id.settings_img_mySharedWifi)
				.performClick();
		MyWifiListActivity shares = Screens.next(MyWifiListActivity.class);
		Phone.until("shares listed", () -> shares.wifiAdapter != null && shares.wifiAdapter.getCount() == 2);
		assertEquals("我分享的WiFi(2)", text(shares, R.id.title_textview));

		List<String> toasts = new ArrayList<String>();
		for (int left = 1; left >= 0; left--) {
			View row = shares.wifiAdapter.getView(0, null, shares.listView);
			row.findViewById(R.id.mywifi_list_del).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_util_btn_notActivie_ok).performClick();
			int remaining = left;
			Phone.until("share taken back", () -> shares.wifiAdapter.getCount() == remaining);
			toasts.add(ShadowToast.getTextOfLatestToast());
		}
		assertTrue(toasts.toString(), toasts.contains("已删除热点 MyCafe 的共享记录"));
		assertTrue(toasts.toString(), toasts.contains("已成功删除该热点的共享记录。"));
	}
}
