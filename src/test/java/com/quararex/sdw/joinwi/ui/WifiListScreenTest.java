package com.quararex.sdw.joinwi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quararex.sdw.joinwi.Phone;
import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.adapter.ImageIndicatorAdapter;
import com.quararex.sdw.joinwi.bin.ConnectType;
import com.quararex.sdw.joinwi.bin.LocalHistory;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.dao2.WifiHistoryDao;
import com.quararex.sdw.joinwi.service.WifiService;
import com.quararex.sdw.joinwi.service.WifiStateBroadcaster;
import com.quararex.sdw.joinwi.service.connection.PingManager;
import com.quararex.sdw.joinwi.ui.slidingmenu.MenuHorizontalScrollView;
import com.quararex.sdw.joinwi.wifi.MainActivity;
import com.quararex.sdw.joinwi.wifi.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start, the WiFi list with its service, switch, exit, screen-off timer and menu. The radio's
 * broadcasts (scan results, WiFi state, screen) come from the host as the phone sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiListScreenTest {
	private WifiService service;

	@Before
	public void newProcess() {
		// Each test is a new process: no callbacks or pinger left from an earlier one.
		ReflectionHelpers.setStaticField(WifiStateBroadcaster.class, "instance", null);
		ReflectionHelpers.setStaticField(PingManager.class, "instance", null);
		Phone.giveNearbyNetworks();
	}

	@After
	public void endProcess() {
		Phone.endProcess();
		service.onDestroy();
	}

	/** The list screen with its service, as the main screen's tab 0 opens it. */
	private ReWifiListActivity openList() {
		service = Phone.bindableService();
		return Robolectric.buildActivity(ReWifiListActivity.class).setup().get();
	}

	private ReWifiListActivity showList() throws InterruptedException {
		ReWifiListActivity list = openList();
		waitForRows(list);
		return list;
	}

	/** The radio scans every second until a scan has reached the list through the service. */
	private static void waitForRows(ReWifiListActivity list) throws InterruptedException {
		for (int i = 0; i < 20 && (list.listAdapter == null || list.listAdapter.getCount() == 0); i++) {
			Phone.deliverScan();
			Phone.settle(1);
		}
	}

	/** What the service's part match sends while the radio has no scan results for it. */
	private static void emptyListFromService() throws InterruptedException {
		WifiStateBroadcaster.getInstance().broadcast(1,
				new Intent().putParcelableArrayListExtra("serviceScanList", new ArrayList<XAccessPoint>()));
		Phone.idle(1);
	}

	/** The names, signals and type labels of the list's rows, in screen order. */
	private static List<String> rows(ReWifiListActivity list) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.listAdapter.getCount(); i++) {
			texts.addAll(Phone.shownTexts(list.listAdapter.getView(i, null, list.listView)));
		}
		return texts;
	}

	private static void wifiStateChanged(int state) {
		Phone.app().sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
				.putExtra(WifiManager.EXTRA_WIFI_STATE, state));
	}

	/** A finger pulls the list down from its top to its bottom, past its header, and lets go. */
	private static void pull(View listView) {
		int bottom = listView.getHeight() - 1;
		long t = SystemClock.uptimeMillis();
		listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 20; y <= bottom; y += 20) {
			listView.dispatchTouchEvent(MotionEvent.obtain(t, t + y / 10, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, bottom, 0));
	}

	private static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** The display draws the screen after that many seconds, which moves a scroll under way. */
	private static void showFrameAfter(Activity activity, long seconds) {
		Phone.idle(seconds);
		View screen = activity.getWindow().getDecorView();
		screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	private static int left(View view) {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		return at[0];
	}

	@Test
	public void startShowsTheTabBarAndTheNearbyNetworksOnTabZero() throws Exception {
		service = Phone.bindableService();
		MainActivity main = Phone.launchTo(MainActivity.class);
		ReWifiListActivity list = (ReWifiListActivity) main.getLocalActivityManager().getCurrentActivity();
		waitForRows(list);

		assertEquals("31.2304", SharedPreferencesUtil.getString(main, "latitude", null));
		assertEquals(WifiService.class.getName(),
				shadowOf(Phone.app()).getNextStartedService().getComponent().getClassName());
		GridView tabBar = (GridView) main.findViewById(R.id.gvTopBar);
		assertTrue(tabBar.getAdapter() instanceof ImageIndicatorAdapter);
		assertEquals(5, tabBar.getAdapter().getCount());
		ImageView firstTab = (ImageView) tabBar.getAdapter().getView(0, null, tabBar);
		assertEquals(R.drawable.icon_list_first, shadowOf(firstTab.getDrawable()).getCreatedFromResId());
		assertEquals(Arrays.asList("CafeOpen", " 99%", "开放", "HomeWep", " 88%", "加密", "OfficeWpa", " 66%", "加密"),
				rows(list));
		assertTrue(Phone.shownTexts(main.getWindow().getDecorView())
				.containsAll(Arrays.asList("CafeOpen", "HomeWep", "OfficeWpa")));
	}

	@Test
	public void scanMergesTheSavedHistoryIntoTheListAndPullingRefreshesIt() throws Exception {
		LocalHistory saved = new LocalHistory(Phone.scanResult("HomeWep", "00:11:22:33:44:02", "[WEP][ESS]", -60));
		saved.setPassword("secret12");
		saved.setPwdInfoValid(true);
		saved.setType(ConnectType.LocalHistory);
		new WifiHistoryDao(Phone.app()).save(saved);
		ReWifiListActivity list = showList();
		assertEquals(Arrays.asList("CafeOpen", " 99%", "开放", "HomeWep", " 88%", "已保存", "OfficeWpa", " 66%", "加密"),
				rows(list));

		pull(list.listView);
		TextView tips = (TextView) list.listView.findViewById(R.id.head_tipsTextView);
		assertEquals("正在刷新...", tips.getText().toString());
		shadowOf(Phone.wifi()).setScanResults(new ArrayList<ScanResult>(Arrays.asList(
				Phone.scanResult("HomeWep", "00:11:22:33:44:02", "[WEP][ESS]", -80))));
		Phone.deliverScan();
		Phone.until("the list refreshed", () -> rows(list).equals(Arrays.asList("HomeWep", " 44%", "已保存")));
		assertEquals(View.GONE, tips.getVisibility());
		assertEquals(0, list.pendingWhat);
		assertEquals("您附近共有1个热点", list.promptView.getText().toString());
	}

	@Test
	public void anEmptyListFromTheServiceKeepsWhatTheListShows() throws Exception {
		shadowOf(Phone.wifi()).setScanResults(new ArrayList<ScanResult>());
		ReWifiListActivity list = openList();
		emptyListFromService();
		assertEquals(0, list.listAdapter.getCount());
		Phone.giveNearbyNetworks();
		waitForRows(list);
		emptyListFromService();
		assertEquals(3, list.listAdapter.getCount());
	}

	@Test
	public void theSwitchTurnsWifiOffAndOnAndTheListFollows() throws Exception {
		ReWifiListActivity list = showList();
		list.switchButton.performClick();
		Phone.until("WiFi off", () -> !Phone.wifi().isWifiEnabled());
		wifiStateChanged(WifiManager.WIFI_STATE_DISABLED);
		Phone.until("the list emptied", () -> list.listAdapter.getCount() == 0
				&& list.getString(R.string.closed_wifi).equals(list.emptyView.getText().toString()));

		list.switchButton.performClick();
		Phone.until("WiFi on", () -> Phone.wifi().isWifiEnabled());
		wifiStateChanged(WifiManager.WIFI_STATE_ENABLED);
		Phone.until("scanning shown", () -> "正在扫描可用热点...".equals(list.emptyView.getText().toString()));
		waitForRows(list);
		assertEquals(3, list.listAdapter.getCount());
	}

	@Test
	public void exitWithTheBoxTickedTurnsWifiOffAndFinishes() throws Exception {
		ReWifiListActivity list = showList();
		back(list);
		Dialog exit = ShadowDialog.getLatestDialog();
		((CheckBox) exit.findViewById(R.id.exitCB)).setChecked(true);
		exit.findViewById(R.id.dialog_prompt_btn_notActivie_ok).performClick();
		assertFalse(Phone.wifi().isWifiEnabled());
		assertTrue(list.isFinishing());
	}

	@Test
	public void exitWithTheBoxClearLeavesWifiOn() throws Exception {
		ReWifiListActivity list = showList();
		back(list);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_btn_notActivie_ok).performClick();
		assertTrue(Phone.wifi().isWifiEnabled());
		assertTrue(list.isFinishing());
	}

	@Test
	public void screenOffTurnsWifiOffAfterTheSetMinutes() throws Exception {
		SharedPreferencesUtil.saveInt(Phone.app(), "searchTime", 5);
		showList();
		Phone.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		Phone.idle(4 * 60);
		assertTrue(Phone.wifi().isWifiEnabled());
		Phone.idle(60);
		assertFalse(Phone.wifi().isWifiEnabled());
	}

	@Test
	public void screenOnCancelsTheWifiTimer() throws Exception {
		SharedPreferencesUtil.saveInt(Phone.app(), "searchTime", 5);
		showList();
		Phone.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		Phone.idle(60);
		Phone.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		Phone.idle(4 * 60 + 10);
		assertTrue(Phone.wifi().isWifiEnabled());
	}

	@Test
	public void theListCoversTheScreenAndTheMenuButtonSlidesTheMenuOutAndBack() throws Exception {
		ReWifiListActivity list = showList();
		View content = (View) list.listView.getParent();
		View button = list.findViewById(R.id.list_refresh_btn);
		int width = list.getWindow().getDecorView().getWidth();
		assertEquals(width, content.getWidth());
		assertEquals(0, left(content));
		assertFalse(MenuHorizontalScrollView.menuOut);

		button.performClick();
		showFrameAfter(list, 1);
		assertTrue(MenuHorizontalScrollView.menuOut);
		assertEquals(width - button.getWidth(), left(content));
		button.performClick();
		showFrameAfter(list, 1);
		assertEquals(0, left(content));
		// BACK with the menu out closes the menu instead of asking to exit.
		button.performClick();
		int dialogs = ShadowDialog.getShownDialogs().size();
		back(list);
		showFrameAfter(list, 1);
		assertEquals(0, left(content));
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}
}
