package com.quararex.sdw.joinwi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.widget.EditText;
import android.widget.Spinner;

import com.quararex.sdw.joinwi.Phone;
import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.bin.ConnectType;
import com.quararex.sdw.joinwi.bin.LocalHistory;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.cache.WifiHistoryCache;
import com.quararex.sdw.joinwi.wifi.MainActivity;
import com.quararex.sdw.joinwi.wifi.util.AppSettings;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The detail screens of a network (extra "xaccesspoint"): forgetting it, and giving its password
 * before it is shared.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiInfoScreensTest {
	/** A network that the app's history knows and, when saved, the phone too. */
	private static XAccessPoint known(String ssid, String mac, String capabilities, ConnectType type, String password,
			boolean saved) {
		ScanResult scan = Phone.scanResult(ssid, mac, capabilities, -62);
		LocalHistory history = new LocalHistory(scan);
		history.setType(type);
		history.setPassword(password);
		new WifiHistoryCache(Phone.app()).save(history);
		if (saved) {
			WifiConfiguration config = new WifiConfiguration();
			config.SSID = XAccessPoint.quote(ssid);
			Phone.wifi().addNetwork(config);
		}
		return new XAccessPoint(scan, history);
	}

	private static <T extends Activity> T open(Class<T> screen, XAccessPoint ap) {
		Intent intent = new Intent(Phone.app(), screen).putExtra("xaccesspoint", ap);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Phone.idle(1);
	}

	@Test
	public void securityScreenShowsTheNetworkAndForgetsIt() {
		XAccessPoint ap = known("OfficeWpa", "00:11:22:33:44:03", "[WPA2-PSK-CCMP][ESS]", ConnectType.LocalHistory,
				"secret123", true);
		WifiInfoActivitySecurity screen = open(WifiInfoActivitySecurity.class, ap);
		assertTrue(Phone.shownTexts(screen.getWindow().getDecorView()).containsAll(Arrays.asList(
				"OfficeWpa", "-62dBm", "WPA/WPA2 PSK", "00:11:22:33:44:03", "忽略此网络", "我要共享", "连接")));
		screen.findViewById(R.id.wifi_info_ignore).performClick();
		confirm();
		assertEquals(0, Phone.wifi().getConfiguredNetworks().size());
		assertEquals("忽略此网络成功", ShadowToast.getTextOfLatestToast());
		LocalHistory history = new WifiHistoryCache(screen).findByMac("00:11:22:33:44:03");
		assertEquals(ConnectType.UnknownWifi, history.getType());
		assertEquals("", history.getPassword());
	}

	@Test
	public void securityScreenOfTheJoinedNetworkHandsItsDisconnectToTheList() {
		XAccessPoint ap = known("OfficeWpa", "00:11:22:33:44:03", "[WPA2-PSK-CCMP][ESS]", ConnectType.LocalHistory,
				"secret123", true);
		// the radio joins the saved network
		Phone.wifi().enableNetwork(Phone.wifi().getConfiguredNetworks().get(0).networkId, true);
		Phone.wifi().reconnect();
		WifiInfoActivitySecurity screen = open(WifiInfoActivitySecurity.class, ap);
		assertTrue(Phone.shownTexts(screen.getWindow().getDecorView()).contains("断开连接"));
		screen.findViewById(R.id.wifi_info_bottom_btn_disconnect).performClick();
		confirm();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("disconnect", next.getStringExtra("wantedOper"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void carrierScreenForgetsTheNetwork() {
		XAccessPoint ap = known("CMCC", "00:11:22:33:44:05", "[ESS]", ConnectType.SecondAuthentic, null, true);
		WifiInfoActivityCarrier screen = open(WifiInfoActivityCarrier.class, ap);
		assertTrue(Phone.shownTexts(screen.getWindow().getDecorView()).containsAll(Arrays.asList("CMCC", "二次认证")));
		screen.findViewById(R.id.wifi_info_ignore_this_network).performClick();
		confirm();
		assertEquals(0, Phone.wifi().getConfiguredNetworks().size());
		assertEquals("忽略此网络成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pskPasswordIsAskedBeforeSharingAndTheConnectHandedToTheList() {
		XAccessPoint ap = known("OfficeWpa", "00:11:22:33:44:03", "[WPA2-PSK-CCMP][ESS]", ConnectType.LocalHistory,
				null, false);
		WifiInfoActivitySecurity screen = open(WifiInfoActivitySecurity.class, ap);
		screen.findViewById(R.id.wifi_info_toShared).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		ask.findViewById(R.id.dialog_join_btn_notActivie_ok).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) ask.findViewById(R.id.join_passwordET)).setText("secret123");
		ask.findViewById(R.id.dialog_join_btn_notActivie_ok).performClick();
		LocalHistory history = new WifiHistoryCache(screen).findByMac("00:11:22:33:44:03");
		assertEquals("secret123", history.getPassword());
		assertEquals(1, history.getShare());
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("conn", next.getStringExtra("wantedOper"));
		assertTrue(screen.isFinishing());
		assertEquals(ap, AppSettings.currentAccessPoint);
	}

	@Test
	public void wepPasswordIsAskedWithItsKeyIndex() {
		XAccessPoint ap = known("HomeWep", "00:11:22:33:44:02", "[WEP][ESS]", ConnectType.LocalHistory, null, false);
		WifiInfoActivitySecurity screen = open(WifiInfoActivitySecurity.class, ap);
		screen.findViewById(R.id.wifi_info_toShared).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		ask.findViewById(R.id.dialog_join_btn_notActivie_ok).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		((Spinner) ask.findViewById(R.id.indexSpinner)).setSelection(2);
		((EditText) ask.findViewById(R.id.join_passwordET)).setText("1a2b3c4d5e");
		Phone.idle(1);
		ask.findViewById(R.id.dialog_join_btn_notActivie_ok).performClick();
		assertEquals(3, AppSettings.currentAccessPoint.getLocalHistory().getWepTxKeyIndex());
		assertEquals(1, new WifiHistoryCache(screen).findByMac("00:11:22:33:44:02").getShare());
		assertEquals("conn", shadowOf(screen).getNextStartedActivity().getStringExtra("wantedOper"));
	}
}
