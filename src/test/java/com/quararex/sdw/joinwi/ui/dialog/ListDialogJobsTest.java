package com.quararex.sdw.joinwi.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.quararex.sdw.joinwi.Phone;
import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.StandInServer;
import com.quararex.sdw.joinwi.bin.ConnectType;
import com.quararex.sdw.joinwi.bin.LocalHistory;
import com.quararex.sdw.joinwi.cache.ConnectReportDao;
import com.quararex.sdw.joinwi.cache.WifiHistoryCache;
import com.quararex.sdw.joinwi.ui.ReWifiListActivity;
import com.quararex.sdw.joinwi.wifi.util.AppSettings;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs of the WiFi list's menus and dialogs, each from the user's tap to the phone's WiFi and
 * the history database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ListDialogJobsTest {
	private ReWifiListActivity list;

	@BeforeClass
	public static void servers() throws Exception {
		StandInServer.start();
	}

	/** The list screen with the phone's networks, an EAP and a carrier one in range, no province chosen yet. */
	@Before
	public void showList() throws Exception {
		SettingsManager.setProvCode(Phone.app(), "");
		SettingsManager.setProvName(Phone.app(), "");
		AppSettings.currentAccessPoint = null;
		AppSettings.province = null;
		Phone.giveNearbyNetworks();
		List<ScanResult> nearby = new ArrayList<ScanResult>(Phone.wifi().getScanResults());
		nearby.add(Phone.scanResult("CorpEap", "00:11:22:33:44:04", "[WPA2-EAP-CCMP][ESS]", -55));
		nearby.add(Phone.scanResult("CMCC", "00:11:22:33:44:05", "[ESS]", -50));
		shadowOf(Phone.wifi()).setScanResults(nearby);
		Phone.bindableService();
		list = Robolectric.buildActivity(ReWifiListActivity.class).setup().get();
		Phone.deliverScan();
		Phone.until("the list shows the networks in range", () -> Phone.shownTexts(list.findViewById(R.id.listView))
				.containsAll(Arrays.asList("CafeOpen", "HomeWep", "OfficeWpa", "CorpEap", "CMCC")));
	}

	private View row(String ssid) {
		ListView listView = (ListView) list.findViewById(R.id.listView);
		for (int i = 0; i < listView.getChildCount(); i++) {
			View row = listView.getChildAt(i);
			TextView name = (TextView) row.findViewById(R.id.list_item_tv_name);
			if (name != null && ssid.equals(name.getText().toString())) {
				return row;
			}
		}
		throw new AssertionError(ssid + " is not in the list " + Phone.shownTexts(listView) + listView.getCount());
	}

	private Dialog tap(String ssid) {
		return opened(() -> row(ssid).findViewById(R.id.wifi_list_center).performClick());
	}

	/** The dialog that the touch opened; one that the app's timers show meanwhile (an update offer) is passed over. */
	private static Dialog opened(Runnable touch) {
		int before = ShadowDialog.getShownDialogs().size();
		touch.run();
		Phone.idle(1);
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		return shown.size() > before ? shown.get(before) : ShadowDialog.getLatestDialog();
	}

	private static List<String> menu(Dialog dialog) {
		Adapter adapter = ((ListView) dialog.findViewById(R.id.dialog_public_lv)).getAdapter();
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			items.add((String) adapter.getItem(i));
		}
		return items;
	}

	private static Dialog choose(Dialog dialog, String item) {
		ListView items = (ListView) dialog.findViewById(R.id.dialog_public_lv);
		return opened(() -> items.performItemClick(null, menu(dialog).indexOf(item), 0));
	}

	private static void type(Dialog dialog, String password) {
		((EditText) dialog.findViewById(R.id.join_passwordET)).setText(password);
		dialog.findViewById(R.id.dialog_join_btn_notActivie_ok).performClick();
		Phone.idle(1);
	}

	private static WifiConfiguration saved(String ssid) {
		for (WifiConfiguration config : Phone.wifi().getConfiguredNetworks()) {
			if (config.SSID.equals("\"" + ssid + "\"")) {
				return config;
			}
		}
		return null;
	}

	/** The phone is joined to the network and the app says so on the list. */
	private void assertJoined(String ssid) throws InterruptedException {
		Phone.until(ssid + " shown as joined", () -> Phone.shownTexts(list.findViewById(R.id.listView)).contains(ssid)
				&& Phone.shownTexts(row(ssid)).contains(list.getString(R.string.sa_dialog_btn_disconnect)));
		WifiConfiguration config = saved(ssid);
		assertNotNull(config);
		assertTrue(shadowOf(Phone.wifi()).isNetworkEnabled(config.networkId));
		assertEquals("\"" + ssid + "\"", Phone.wifi().getConnectionInfo().getSSID());
		assertTrue(Phone.shownTexts(row(ssid)).contains(list.getString(R.string.sa_dialog_btn_disconnect)));
	}

	private LocalHistory history(String mac) {
		return new WifiHistoryCache(list).findByMac(mac);
	}

	private String prompt() {
		return ((TextView) list.findViewById(R.id.wifi_prompt_layout_infoTV)).getText().toString();
	}

	/** Joins OfficeWpa through its password dialog, as a user does. */
	private void joinOffice(String password) throws Exception {
		type(tap("OfficeWpa"), password);
		assertJoined("OfficeWpa");
	}

	private static void confirm(Dialog dialog) {
		dialog.findViewById(R.id.dialog_util_btn_notActivie_ok).performClick();
		Phone.idle(1);
	}

	/** The list's last row opens the add dialog; the SSID and WPA are filled in. */
	private AlertDialog addByHand(String ssid) {
		ListView listView = (ListView) list.findViewById(R.id.listView);
		listView.getChildAt(listView.getChildCount() - 1).performClick();
		Phone.idle(1);
		AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
		((TextView) add.findViewById(R.id.ssid)).setText(ssid);
		((Spinner) add.findViewById(R.id.security)).setSelection(2);
		Phone.idle(1);
		return add;
	}

	/** The system's broadcast of the state of the network that the radio is on. */
	private static void networkState(NetworkInfo.DetailedState detail, NetworkInfo.State state) {
		Phone.app().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
				ShadowNetworkInfo.newInstance(detail, ConnectivityManager.TYPE_WIFI, 0, true, state)));
	}

	@After
	public void endProcess() {
		Phone.endProcess();
	}

	@Test
	public void openNetworkConnectsFromTheActionMenuAndChecksTheInternet() throws Exception {
		Dialog actions = tap("CafeOpen");
		assertEquals("[连接热点, 热点详情]", menu(actions).toString());
		choose(actions, "连接热点");
		assertJoined("CafeOpen");
		assertFalse(actions.isShowing());
		// the internet check after the connect (the phone's ping reaches the servers) stores and shows its result
		Phone.until("internet reached", () -> prompt().equals(list.getString(R.string.wifilist_internet_connected)));
		assertTrue(SettingsManager.isAccessInternet(list));
	}

	@Test
	public void wepNetworkJoinsWithItsKeyIndexAndIsReported() throws Exception {
		Phone.newSim();
		Dialog join = tap("HomeWep");
		type(join, "abc");
		assertEquals("密码输入错误", ShadowToast.getTextOfLatestToast());
		assertTrue(join.isShowing());
		assertNull(history("00:11:22:33:44:02").getPassword());
		((Spinner) join.findViewById(R.id.indexSpinner)).setSelection(1);
		((CheckBox) join.findViewById(R.id.join_shareCB)).setChecked(true);
		type(join, "0123456789");
		assertJoined("HomeWep");
		WifiConfiguration config = saved("HomeWep");
		assertEquals(1, config.wepTxKeyIndex);
		assertEquals("0123456789", config.wepKeys[1]);
		LocalHistory history = history("00:11:22:33:44:02");
		assertEquals(ConnectType.LocalHistory, history.getType());
		assertTrue(history.isPwdInfoValid());
		assertEquals(1, history.getShare());
		assertNotNull(new ConnectReportDao(list).findByMacAndSsid("00:11:22:33:44:02", "HomeWep"));
		// the box ticked shares the key, from a SIM of this run's own for the first time
		Phone.until("share thanked", () -> "感谢您共享热点 HomeWep 的密码".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(history("00:11:22:33:44:02").isShared());
	}

	@Test
	public void wepNetworkJoinsWithAFiveCharacterKey() throws Exception {
		type(tap("HomeWep"), "ab123");
		assertJoined("HomeWep");
		assertEquals("ab123", history("00:11:22:33:44:02").getPassword());
	}

	@Test
	public void pskNetworkRefusesAnEmptyPasswordThenJoins() throws Exception {
		Dialog join = tap("OfficeWpa");
		type(join, "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(join.isShowing());
		type(join, "secret123");
		assertJoined("OfficeWpa");
		assertEquals("\"secret123\"", saved("OfficeWpa").preSharedKey);
		LocalHistory history = history("00:11:22:33:44:03");
		assertEquals("secret123", history.getPassword());
		assertTrue(history.isPwdInfoValid());
		assertEquals(ConnectType.LocalHistory, history.getType());
	}

	@Test
	public void eapNetworkIsRefused() throws Exception {
		tap("CorpEap");
		assertEquals("暂不支持该加密方式，请期待后续版本！", prompt());
		assertNull(saved("CorpEap"));
	}

	@Test
	public void networkAddedByHandIsSavedHiddenAndJoined() throws Exception {
		AlertDialog add = addByHand("HiddenLab");
		((TextView) add.findViewById(R.id.password)).setText("short");
		assertFalse(add.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
		((TextView) add.findViewById(R.id.password)).setText("labpass99");
		add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Phone.until("HiddenLab saved", () -> saved("HiddenLab") != null);
		WifiConfiguration config = saved("HiddenLab");
		assertTrue(config.hiddenSSID);
		assertEquals("\"labpass99\"", config.preSharedKey);
		assertTrue(shadowOf(Phone.wifi()).isNetworkEnabled(config.networkId));
		assertEquals("\"HiddenLab\"", Phone.wifi().getConnectionInfo().getSSID());
	}

	@Test
	public void networkJoinedByHandShowsItsStateAndLaterStatesStillArrive() throws Exception {
		AlertDialog add = addByHand("Attic-Hidden");
		((TextView) add.findViewById(R.id.password)).setText("attic-pass9");
		add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Phone.until("Attic-Hidden joined", () -> "\"Attic-Hidden\"".equals(Phone.wifi().getConnectionInfo().getSSID()));
		Phone.wifiConnected();
		networkState(NetworkInfo.DetailedState.CONNECTED, NetworkInfo.State.CONNECTED);
		Phone.until("joined state shown", () -> "已连接到Attic-Hidden".equals(prompt()));
		networkState(NetworkInfo.DetailedState.DISCONNECTED, NetworkInfo.State.DISCONNECTED);
		Phone.until("later state shown", () -> "已断开".equals(prompt()));
	}

	@Test
	public void actionMenuOfAJoinedNetworkShowsItsDetails() throws Exception {
		joinOffice("secret123");
		Dialog actions = tap("OfficeWpa");
		assertEquals("[断开连接, 热点详情, 忽略网络, 共享热点]", menu(actions).toString());
		List<String> details = Phone.shownTexts(choose(actions, "热点详情").getWindow().getDecorView());
		assertTrue(details.toString(), details.containsAll(Arrays.asList(
				"OfficeWpa", "-70dBm", "WPA/WPA2 PSK", "00:11:22:33:44:03", "0.0.0.0")));
	}

	@Test
	public void joinedNetworkDisconnectsFromItsRow() throws Exception {
		joinOffice("secret123");
		int networkId = saved("OfficeWpa").networkId;
		row("OfficeWpa").findViewById(R.id.wifi_list_right).performClick();
		Phone.idle(1);
		confirm(ShadowDialog.getLatestDialog());
		assertFalse(shadowOf(Phone.wifi()).isNetworkEnabled(networkId));
		assertEquals("正在断开...", ((TextView) list.findViewById(R.id.current_connect_info)).getText().toString());
		assertFalse(Phone.shownTexts(row("OfficeWpa")).contains(list.getString(R.string.sa_dialog_btn_disconnect)));
	}

	@Test
	public void forgottenNetworkLosesItsConfigurationAndPassword() throws Exception {
		joinOffice("secret123");
		confirm(choose(tap("OfficeWpa"), "忽略网络"));
		assertNull(saved("OfficeWpa"));
		assertEquals("忽略此网络成功", ShadowToast.getTextOfLatestToast());
		LocalHistory history = history("00:11:22:33:44:03");
		assertEquals(ConnectType.UnknownWifi, history.getType());
		assertEquals("", history.getPassword());
	}

	@Test
	public void sharedPasswordReachesTheServer() throws Exception {
		Phone.newSim();
		joinOffice("secret123");
		confirm(choose(tap("OfficeWpa"), "共享热点"));
		// a SIM of this run's own shares OfficeWpa for the first time
		Phone.until("share thanked", () -> "感谢您共享热点 OfficeWpa 的密码".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(history("00:11:22:33:44:03").isShared());
	}

	@Test
	public void carrierNetworkAsksForTheProvinceAfterItsConnect() throws Exception {
		choose(tap("CMCC"), "连接热点");
		Phone.until("provinces offered", () -> ShadowDialog.getLatestDialog().findViewById(R.id.lv_province) != null);
		Dialog provinces = ShadowDialog.getLatestDialog();
		ListView rows = (ListView) provinces.findViewById(R.id.lv_province);
		TextView province = (TextView) rows.getChildAt(1).findViewById(R.id.province_name);
		String name = province.getText().toString();
		province.performClick();
		// the chosen province goes on with the connect, which records it in the history
		Phone.until("province recorded", () -> history("00:11:22:33:44:05") != null
				&& name.equals(history("00:11:22:33:44:05").getProvinceName()));
		assertFalse(provinces.isShowing());
		assertEquals(name, SettingsManager.getProvName(list));
		assertFalse(SettingsManager.getProvCode(list).isEmpty());
	}
}
