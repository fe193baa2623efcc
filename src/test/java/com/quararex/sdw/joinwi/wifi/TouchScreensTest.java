package com.quararex.sdw.joinwi.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.wifi.ScanResult;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quararex.sdw.joinwi.Phone;
import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.StandInServer;
import com.quararex.sdw.joinwi.bin.ConnectType;
import com.quararex.sdw.joinwi.bin.LocalHistory;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.ui.ReWifiListActivity;
import com.quararex.sdw.joinwi.webview.secondauth.SecondAuthController;
import com.quararex.sdw.joinwi.wifi.script.ScriptHelper;

import java.io.File;
import java.util.List;
import java.util.function.Function;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** A finger on each screen's controls, where they show; each screen saved as a PNG under target/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TouchScreensTest {
	@BeforeClass
	public static void servers() throws Exception {
		StandInServer.start();
	}

	@After
	public void endProcess() {
		Phone.endProcess();
	}

	/** A finger pressed and lifted at the centre of the control's bounds, as the window gets it. */
	private static void touch(Function<MotionEvent, Boolean> window, View control) {
		int[] at = new int[2];
		control.getLocationInWindow(at);
		assertTrue("shows with a size", control.isShown() && control.getWidth() > 0 && control.getHeight() > 0);
		float x = at[0] + control.getWidth() / 2f;
		float y = at[1] + control.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		window.apply(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		window.apply(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		Phone.idle(1);
	}

	private static void touch(Activity activity, View control) {
		touch(activity::dispatchTouchEvent, control);
	}

	/** The main screen on that tab, saved as a PNG. */
	private static MainActivity tab(int position, String name) throws Exception {
		MainActivity main = Screens.main();
		if (position != 0) {
			touch(main, main.topBar.getChildAt(position));
		}
		Screens.save(main.getWindow().getDecorView(), name);
		return main;
	}

	private static void started(Class<?> screen) throws InterruptedException {
		Phone.until(screen.getSimpleName() + " started", () -> {
			Intent intent;
			while ((intent = shadowOf(Phone.app()).getNextStartedActivity()) != null) {
				if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
					return true;
				}
			}
			return false;
		});
	}

	private static List<String> texts(Dialog dialog) {
		return Phone.shownTexts(dialog.getWindow().getDecorView());
	}

	@Test
	public void aListRowConnects() throws Exception {
		MainActivity main = Screens.main();
		ReWifiListActivity list = (ReWifiListActivity) main.getLocalActivityManager().getCurrentActivity();
		ListView rows = (ListView) list.findViewById(R.id.listView);
		Phone.until("rows shown", () -> {
			Phone.deliverScan();
			return rows.getChildCount() > 3;
		});
		Screens.save(main.getWindow().getDecorView(), "tab-list");
		View row = rows.getChildAt(1);
		assertEquals("CafeOpen", ((TextView) row.findViewById(R.id.list_item_tv_name)).getText().toString());
		touch(main, row.findViewById(R.id.wifi_list_center));
		Dialog actions = ShadowDialog.getLatestDialog();
		ListView items = (ListView) actions.findViewById(R.id.dialog_public_lv);
		assertEquals("连接热点", items.getAdapter().getItem(0));
		touch(actions::dispatchTouchEvent, items.getChildAt(0));
		Phone.until("CafeOpen joined", () -> "\"CafeOpen\"".equals(Phone.wifi().getConnectionInfo().getSSID()));
	}

	@Test
	public void mapTabShowsItsSearchBar() throws Exception {
		MainActivity main = tab(1, "tab-map");
		Activity map = main.getLocalActivityManager().getCurrentActivity();
		touch(main, map.findViewById(R.id.wifimap_showSearch));
		assertEquals(View.VISIBLE, map.findViewById(R.id.wifiSearch_Layout).getVisibility());
	}

	@Test
	public void browserGoesBack() throws Exception {
		MainActivity main = Screens.main();
		touch(main, main.topBar.getChildAt(2));
		WifiWebViewSearchActivity browser = Screens.next(WifiWebViewSearchActivity.class);
		Screens.pageLoads(browser.webView);
		for (String address : new String[] { "http://www.example.com/a.html", "http://www.example.com/b.html" }) {
			browser.addressInput.setText(address);
			touch(browser, browser.searchButton);
			Screens.pageLoads(browser.webView);
		}
		Screens.save(browser.getWindow().getDecorView(), "tab-browser");
		touch(browser, browser.backLayout);
		Screens.pageShown(browser.webView);
		assertEquals("http://www.example.com/a.html", browser.webView.getUrl());
	}

	@Test
	public void settingsOpensMySharedWifiWhichGoesBackOffline() throws Exception {
		MainActivity main = tab(3, "tab-settings");
		touch(main, main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.settings_img_mySharedWifi));
		MyWifiListActivity shares = Screens.next(MyWifiListActivity.class);
		Screens.save(shares.getWindow().getDecorView(), "my-shared-wifi-offline");
		touch(shares, shares.findViewById(R.id.title_back_button));
		assertTrue(shares.isFinishing());
	}

	@Test
	public void faqRefreshesAndGoesBack() throws Exception {
		MainActivity main = tab(4, "tab-about");
		touch(main, main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.more_faq));
		MorePlayShow faq = Screens.next(MorePlayShow.class);
		ListView list = (ListView) faq.findViewById(R.id.moreplay_listView);
		TextView count = (TextView) faq.findViewById(R.id.update_textview);
		Phone.until("FAQ listed", () -> "收录内容2条".equals(count.getText().toString()));
		Screens.save(faq.getWindow().getDecorView(), "faq");
		Object first = list.getAdapter();
		touch(faq, faq.findViewById(R.id.btn_update));
		Phone.until("FAQ listed again", () -> list.getAdapter() != first && "收录内容2条".equals(count.getText().toString()));
		touch(faq, faq.findViewById(R.id.title_back_button));
		assertTrue(faq.isFinishing());
	}

	@Test
	public void updateIsDownloadedOnlyWhenNewer() throws Exception {
		Intent latest = new Intent(Phone.app(), WifiUpdateActivity.class).putExtra("code", 0);
		WifiUpdateActivity none = Robolectric.buildActivity(WifiUpdateActivity.class, latest).setup().get();
		assertFalse(none.findViewById(R.id.btn_update).isShown());

		MainActivity main = tab(4, "tab-about");
		Activity about = main.getLocalActivityManager().getCurrentActivity();
		PackageInfo installed = shadowOf(about.getPackageManager()).getInternalMutablePackageInfo(about.getPackageName());
		installed.versionCode = 0;
		installed.versionName = "0.9";
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		touch(main, about.findViewById(R.id.more_checkUpdate));
		WifiUpdateActivity update = Screens.next(WifiUpdateActivity.class);
		assertEquals("发现新的可用WiFi版本，是否立即更新", ((TextView) update.findViewById(R.id.update_textview)).getText().toString());
		assertTrue(((TextView) update.findViewById(R.id.new_version_content)).getText().toString().startsWith("1. "));
		Screens.save(update.getWindow().getDecorView(), "update-newer");

		touch(update, update.findViewById(R.id.btn_update));
		File apk = new File(Environment.getExternalStorageDirectory(), "download/joinwi-1.1.apk");
		Intent[] install = new Intent[1];
		Phone.until("installer asked to open the download", () -> {
			install[0] = shadowOf(Phone.app()).getNextStartedActivity();
			return install[0] != null && Intent.ACTION_VIEW.equals(install[0].getAction());
		});
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertEquals(apk.getAbsolutePath(), install[0].getData().getPath());
		assertEquals(2048, apk.length());
	}

	@Test
	public void feedbackTypeIsChosen() throws Exception {
		MainActivity main = tab(4, "tab-about");
		touch(main, main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.more_feedback));
		FeedbackActivity feedback = Screens.next(FeedbackActivity.class);
		Screens.save(feedback.getWindow().getDecorView(), "feedback");
		touch(feedback, feedback.findViewById(R.id.more_feedback_type));
		Dialog types = ShadowDialog.getLatestDialog();
		Screens.save(types.getWindow().getDecorView(), "dialog-feedback-type");
		ListView rows = (ListView) types.findViewById(R.id.feedback_dialog);
		touch(types::dispatchTouchEvent, rows.getChildAt(1));
		assertEquals("操作体验", feedback.typeTextView.getText().toString());
		assertEquals(2, feedback.feedbackType);
		assertFalse(types.isShowing());
	}

	@Test
	public void aboutOpensTheGuide() throws Exception {
		MainActivity main = tab(4, "tab-about");
		touch(main, main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.more_guide));
		started(MoreGuideShow.class);
	}

	@Test
	public void backAsksBeforeLeaving() throws Exception {
		MainActivity main = Screens.main();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Phone.idle(1);
		Dialog exit = ShadowDialog.getLatestDialog();
		Screens.save(exit.getWindow().getDecorView(), "dialog-exit");
		assertTrue(texts(exit).toString(), texts(exit).containsAll(List.of("确定要退出吗？", "退出时关闭WiFi", "是", "否")));
	}

	@Test
	public void carrierChoiceOpensTheManualLogin() throws Exception {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		com.quararex.sdw.joinwi.wifi.util.SettingsManager.setMobile(screen, "13800000000");
		ScanResult scan = Phone.scanResult("CMCC", "00:11:22:33:44:0b", "[ESS]", -50);
		LocalHistory history = new LocalHistory(scan);
		history.setType(ConnectType.SecondAuthentic);
		ScriptHelper.assignScript(screen, history);
		new SecondAuthController(screen, new XAccessPoint(scan, history), Phone.wifi(), false).onOpenService(null);
		Phone.idle(1);
		Dialog choice = ShadowDialog.getLatestDialog();
		Screens.save(choice.getWindow().getDecorView(), "dialog-carrier-choice");
		touch(choice::dispatchTouchEvent, choice.findViewById(R.id.manualOpen));
		Dialog login = ShadowDialog.getLatestDialog();
		Screens.save(login.getWindow().getDecorView(), "dialog-carrier-login");
		assertTrue(login.isShowing() && login.findViewById(R.id.manuallogin_username) != null);
		assertEquals(List.of("登录", "取消"), texts(login));
	}
}
