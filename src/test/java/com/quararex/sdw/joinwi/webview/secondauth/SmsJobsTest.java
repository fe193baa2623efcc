package com.quararex.sdw.joinwi.webview.secondauth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.os.Looper;
import android.telephony.SmsManager;
import android.webkit.WebView;

import com.quararex.sdw.joinwi.Phone;
import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.StandInServer;
import com.quararex.sdw.joinwi.adapter.PlaceItem;
import com.quararex.sdw.joinwi.bin.AccountInfo;
import com.quararex.sdw.joinwi.bin.ConnectType;
import com.quararex.sdw.joinwi.bin.LocalHistory;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.cache.CheckWlanMessageCache;
import com.quararex.sdw.joinwi.cache.SystemMessageDao;
import com.quararex.sdw.joinwi.service.SACheckSMSMonitorService;
import com.quararex.sdw.joinwi.service.SAOpenSMSMonitorService;
import com.quararex.sdw.joinwi.ui.ReWifiListActivity;
import com.quararex.sdw.joinwi.webview.PortalPages;
import com.quararex.sdw.joinwi.wifi.script.ScriptHelper;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;
import com.quararex.sdw.joinwi.wifi.util.SharedPreferencesUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * The SMS jobs: opening the WLAN service (the password comes back by SMS) and asking the WLAN
 * usage, each from its click through its monitor service to the reply read from the inbox.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsJobsTest {
	private static final String MOBILE = "13800138000";
	private Activity screen;
	private SmsInbox inbox;

	/** The phone's SMS inbox, content://sms/inbox: address, body and date, newest first. */
	public static final class SmsInbox extends ContentProvider {
		private final List<Object[]> rows = new ArrayList<Object[]>();

		void receive(String address, String body) {
			rows.add(0, new Object[] { address, body, System.currentTimeMillis() });
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			String[] columns = { "address", "body", "date" };
			MatrixCursor cursor = new MatrixCursor(projection);
			for (Object[] row : rows) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					values[i] = row[java.util.Arrays.asList(columns).indexOf(projection[i])];
				}
				cursor.addRow(values);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@BeforeClass
	public static void server() throws Exception {
		StandInServer.start();
	}

	@Before
	public void phone() {
		Phone.giveNearbyNetworks();
		screen = Robolectric.buildActivity(Activity.class).setup().get();
		inbox = Robolectric.setupContentProvider(SmsInbox.class, "sms");
		SettingsManager.setMobile(screen, MOBILE);
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
	}

	private static ShadowSmsManager.TextSmsParams sent() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	/** Auto-open clicked in the controller's open dialog; returns the started monitor service. */
	private SAOpenSMSMonitorService autoOpen(String ssid) throws Exception {
		ScanResult scan = Phone.scanResult(ssid, "00:11:22:33:44:0b", "[ESS]", -50);
		LocalHistory history = new LocalHistory(scan);
		history.setType(ConnectType.SecondAuthentic);
		ScriptHelper.assignScript(screen, history);
		new SecondAuthController(screen, new XAccessPoint(scan, history), Phone.wifi(), false).onOpenService(null);
		ShadowDialog.getLatestDialog().findViewById(R.id.automaticOpen).performClick();
		assertTrue(SharedPreferencesUtil.getBoolean(screen, "sa_waitopen", false));
		Intent start = shadowOf(Phone.app()).getNextStartedService();
		assertEquals(ssid, start.getStringExtra("templateName"));
		return Robolectric.buildService(SAOpenSMSMonitorService.class, start).create().startCommand(0, 1).get();
	}

	/** The reply arrives and the script's next one-second poll reads it. */
	private void reply(Service service, String from, String body) throws Exception {
		inbox.receive(from, body);
		PortalPages.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return shadowOf(service).isStoppedBySelf();
		});
	}

	@Test
	public void cmccAutoOpenSendsTheRequestAndSavesThePasswordReply() throws Exception {
		SAOpenSMSMonitorService service = autoOpen("CMCC");
		PortalPages.await(() -> sent() != null);
		assertEquals("10086", sent().getDestinationAddress());
		assertEquals("KTWLAN", sent().getText());

		reply(service, "10086", "您的WLAN账号是" + MOBILE + "，密码是123456。");
		assertArrayEquals(new String[] { MOBILE, "123456" }, LoginHelper.loadLoginInfo(screen));
		PlaceItem message = new SystemMessageDao(screen).findByTitle("移动帐号申请成功");
		assertTrue(message.getCategory(), message.getCategory().contains("密码:123456"));
		assertFalse(SharedPreferencesUtil.getBoolean(screen, "sa_waitopen", true));
	}

	@Test
	public void chinaNetAutoOpenAsksThePortalPageThenReadsTheReply() throws Exception {
		SAOpenSMSMonitorService service = autoOpen("ChinaNet");
		PortalPages.await(() -> AuthWebManager.getInstance(service, service).webView != null);
		WebView web = AuthWebManager.getInstance(service, service).webView;
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals("http://portal.example/chinanet/open.html", url);
		PortalPages.open(web, url);
		String asking = PortalPages.reloaded(web);
		assertTrue(asking, asking.contains("document.getElementById('phone').value='" + MOBILE + "';document.getElementById('getPswBtn').click();"));
		PortalPages.submit(web, url, asking);

		reply(service, "10001", "您的WLAN密码是654321。");
		assertArrayEquals(new String[] { MOBILE, "654321" }, LoginHelper.loadLoginInfo(screen));
		assertTrue(new SystemMessageDao(screen).findByTitle("电信帐号申请成功").getCategory().contains("密码:654321"));
	}

	@Test
	public void usageCheckFromTheSideMenuStoresTheReply() throws Exception {
		Phone.bindableService();
		ReWifiListActivity list = Robolectric.buildActivity(ReWifiListActivity.class).setup().get();
		SettingsManager.setProvCode(list, "101");
		list.findViewById(R.id.checkFlowArea).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_util_btn_notActivie_ok).performClick();
		Intent start = shadowOf(Phone.app()).getNextStartedService();
		while (!start.getComponent().getClassName().equals(SACheckSMSMonitorService.class.getName())) {
			start = shadowOf(Phone.app()).getNextStartedService();
		}
		assertEquals("CMCC", start.getStringExtra("templateName"));
		SACheckSMSMonitorService service = Robolectric.buildService(SACheckSMSMonitorService.class, start).create().startCommand(0, 1).get();
		PortalPages.await(() -> sent() != null);
		assertEquals("10086", sent().getDestinationAddress());
		assertEquals("CXWLAN", sent().getText());

		reply(service, "10086", "您本月WLAN已使用120分钟, 剩余180分钟.");
		List<AccountInfo> stored = new CheckWlanMessageCache(list).findByIsmi(SettingsManager.getImsi(list));
		assertEquals(1, stored.size());
		assertEquals("您本月WLAN已使用120分钟, 剩余180分钟.", stored.get(0).getAvatar());
		assertEquals("10086", stored.get(0).getNickname());
	}
}
