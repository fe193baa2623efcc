package com.quararex.sdw.joinwi.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.wifi.ScanResult;
import android.os.Environment;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quararex.sdw.joinwi.Phone;
import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.StandInServer;
import com.quararex.sdw.joinwi.bin.ConnectType;
import com.quararex.sdw.joinwi.bin.LabelCount;
import com.quararex.sdw.joinwi.bin.LocalHistory;
import com.quararex.sdw.joinwi.bin.LocationStats;
import com.quararex.sdw.joinwi.bin.ScriptConfig;
import com.quararex.sdw.joinwi.bin.WifiStats;
import com.quararex.sdw.joinwi.bin.XAccessPoint2;
import com.quararex.sdw.joinwi.cache.CompressDao;
import com.quararex.sdw.joinwi.cache.ConnectReportDao;
import com.quararex.sdw.joinwi.cache.ScriptResultDao;
import com.quararex.sdw.joinwi.cache.WhiteListDao;
import com.quararex.sdw.joinwi.dao2.FailResetDao;
import com.quararex.sdw.joinwi.dao2.WifiHistoryDao;
import com.quararex.sdw.joinwi.ui.ReWifiListActivity;
import com.quararex.sdw.joinwi.wifi.MainActivity;
import com.quararex.sdw.joinwi.wifi.util.AppSettings;
import com.quararex.sdw.joinwi.wifi.util.Md5Utils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The jobs that talk to the app's servers at start, during a scan and once a connection reaches
 * the internet, against the servers' stand-in (stubs/server.py and its data file).
 */
@RunWith(RobolectricTestRunner.class)
public class ServerSyncJobsTest {
	/** Where ScriptDownloader keeps a downloaded script when no SD card is mounted, and where it looks first. */
	private static final File SCRIPT = new File("/data/data/com.quararex.sdw.joinwi/s/script5.lua");
	private static final File SD_SCRIPT = new File("/sdcard/judian/s/script5.lua");
	private WifiService service;

	@BeforeClass
	public static void servers() throws Exception {
		StandInServer.start();
	}

	@Before
	public void newProcess() {
		Phone.endProcess();
		SCRIPT.delete();
		SD_SCRIPT.delete();
	}

	@After
	public void endProcess() {
		Phone.endProcess();
		if (service != null) {
			service.onDestroy();
		}
		SCRIPT.delete();
	}


	/** The phone's WiFi is up with the internet behind it, and the service's own ping has found it. */
	private void serviceOnline() throws InterruptedException {
		Phone.wifiConnected();
		service = Phone.bindableService();
		Phone.until("the service's ping reached the internet", () -> SettingsManager.isAccessInternet(Phone.app()));
	}

	private static byte[] fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	@Test
	public void aGoodPingAtStartSyncsTheProvinceAndTheWhiteListScripts() throws Exception {
		// A CMCC SIM in Shanghai, on a WiFi with the internet behind it: the splash's ping reaches the servers.
		Phone.giveNearbyNetworks();
		Phone.wifiConnected();
		Phone.bindableService();
		MainActivity main = Phone.launchTo(MainActivity.class);

		Phone.until("script downloaded", () -> new WhiteListDao(main).findBySsidAndProvince("CMCC", "100") != null
				&& SCRIPT.length() == new File("src/main/assets/script5.lua").length());
		assertEquals("100", SettingsManager.getProvCode(main));
		assertEquals("上海市", SettingsManager.getProvName(main));
		ScriptConfig cmcc = new WhiteListDao(main).findBySsidAndProvince("CMCC", "100");
		assertEquals("http://api.example:9080/scripts/script5.lua", cmcc.getScriptUrl());
		assertEquals("CMCC 上海", cmcc.getDescription());
		assertEquals("http://portal.example/welcome.jsp", cmcc.getRedirectUrl());
		assertEquals(SCRIPT.getPath(), cmcc.getSdCardPath());
		assertEquals(Md5Utils.getFileMd5("src/main/assets/script5.lua"), cmcc.getScriptMd5Code());
		assertArrayEquals(Files.readAllBytes(new File("src/main/assets/script5.lua").toPath()),
				Files.readAllBytes(SCRIPT.toPath()));
	}

	@Test
	public void aPlaceTheServerDoesNotKnowLeavesTheProvinceUnset() throws Exception {
		// The search server answers Status 1 for a place outside its districts.
		Phone.giveNearbyNetworks();
		Phone.giveLocation(48.8566, 2.3522);
		Phone.bindableService();
		MainActivity main = Phone.launchTo(MainActivity.class);

		assertEquals(48.8566, SettingsManager.getLatitude(main), 1e-6);
		assertNull(SettingsManager.getProvCode(main));
		assertNull(new WhiteListDao(main).findBySsidAndProvince("CMCC", "100"));
	}

	@Test
	public void aScanMatchesTheServersHotspotsIntoHistoryAndTheList() throws Exception {
		// Two new networks: the service merges them at once, without its location-and-ping round.
		Phone.giveNearbyNetworks();
		shadowOf(Phone.wifi()).setScanResults(new ArrayList<ScanResult>(Arrays.asList(
				Phone.scanResult("Cafe-Nanjing", "00:1a:2b:3c:4d:01", "[WPA2-PSK-CCMP][ESS]", -50),
				Phone.scanResult("Library-Free", "00:1a:2b:3c:4d:04", "[ESS]", -60))));
		serviceOnline();

		ReWifiListActivity list = Robolectric.buildActivity(ReWifiListActivity.class).setup().get();
		WifiHistoryDao history = new WifiHistoryDao(list);
		Phone.until("matched hotspot saved", () -> history.findByMac("00:1a:2b:3c:4d:01") != null
				&& history.findByMac("00:1a:2b:3c:4d:01").getType() == ConnectType.NetworkShared);
		List<String> matched = Arrays.asList("Cafe-Nanjing", " 99%", "共享", "Library-Free", " 88%", "开放");
		Phone.until("the list shows the match", () -> rows(list).equals(matched));

		LocalHistory cafe = history.findByMac("00:1a:2b:3c:4d:01");
		assertEquals("latte2024", cafe.getPassword());
		assertEquals("咖啡馆二楼", cafe.getWifiDesc());
		assertEquals("南京东路300号", cafe.getLocation());
		LocalHistory library = history.findByMac("00:1a:2b:3c:4d:04");
		assertEquals(ConnectType.OpenWifi, library.getType());
		assertEquals("图书馆免费网络", library.getWifiDesc());
	}

	@Test
	public void aScanOfNetworksTheServerDoesNotKnowKeepsThemWithTheirOwnLabels() throws Exception {
		// An open and a WPA network that are none of the servers' hotspots and that nobody shares.
		Phone.giveNearbyNetworks();
		shadowOf(Phone.wifi()).setScanResults(new ArrayList<ScanResult>(Arrays.asList(
				Phone.scanResult("Bakery", "00:11:22:33:55:01", "[ESS]", -50),
				Phone.scanResult("FlatWpa", "00:11:22:33:55:02", "[WPA2-PSK-CCMP][ESS]", -60))));
		serviceOnline();

		ReWifiListActivity list = Robolectric.buildActivity(ReWifiListActivity.class).setup().get();
		WifiHistoryDao history = new WifiHistoryDao(list);
		Phone.until("scanned networks kept", () -> history.findByMac("00:11:22:33:55:01") != null
				&& history.findByMac("00:11:22:33:55:02") != null);
		Phone.until("rows labelled", () -> rows(list).size() == 6);
		assertEquals(ConnectType.OpenWifi, history.findByMac("00:11:22:33:55:01").getType());
		assertEquals(ConnectType.UnknownWifi, history.findByMac("00:11:22:33:55:02").getType());
		assertEquals(Arrays.asList("Bakery", " 99%", "开放", "FlatWpa", " 88%", "加密"), rows(list));
	}

	@Test
	public void aScanOfThreeUnknownNetworksChecksLocationAndPingAndThatRoundsThreadEnds() throws Exception {
		// More than two networks that history doesn't know: the service merges them after its
		// location-and-ping round.
		Phone.giveNearbyNetworks();
		serviceOnline();

		ReWifiListActivity list = Robolectric.buildActivity(ReWifiListActivity.class).setup().get();
		Phone.until("the round's merge reached the list", () -> rows(list).size() == 9);
		Phone.until("the round's thread ended", () -> Thread.getAllStackTraces().values().stream()
				.flatMap(Arrays::stream).noneMatch(frame -> frame.getClassName().equals(GpsPingTask.class.getName())));
	}

	/** The texts of the list's rows; none before the list has its adapter. */
	private static List<String> rows(ReWifiListActivity list) {
		ListView view = (ListView) list.findViewById(R.id.listView);
		List<String> texts = new ArrayList<String>();
		if (view.getAdapter() == null) {
			return texts;
		}
		ListAdapter adapter = ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			texts.addAll(Phone.shownTexts(adapter.getView(i, null, view)));
		}
		return texts;
	}

	@Test
	public void aForcedUpdateFoundAtStartIsDownloaded() throws Exception {
		// A version below the servers' oldest supported one is installed; the SD card has room.
		PackageInfo installed = shadowOf(Phone.app().getPackageManager()).getInternalMutablePackageInfo(Phone.app().getPackageName());
		installed.versionCode = 0;
		AppSettings.debugUpload = false;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		service = Phone.bindableService();

		AlertDialog offer = updateOfferedAtStart();
		assertEquals("退出应用", offer.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());

		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent[] install = new Intent[1];
		Phone.until("installer opened", () -> (install[0] = shadowOf(Phone.app()).getNextStartedActivity()) != null
				&& Intent.ACTION_VIEW.equals(install[0].getAction()));
		File apk = new File(install[0].getData().getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "download/joinwi-1.1.apk"), apk);
		assertArrayEquals(fetch("http://api.example:9080/joinwi/download/joinwi-1.1.apk"), Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void aNewerVersionThatIsNotForcedIsOfferedAtStartAndCanWait() throws Exception {
		// The app's own version: above the servers' oldest supported one, below their newest.
		AppSettings.debugUpload = false;
		service = Phone.bindableService();

		AlertDialog offer = updateOfferedAtStart();
		assertEquals("以后再说", offer.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

		offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Phone.idle(1);
		assertFalse(offer.isShowing());
		assertNull(shadowOf(Phone.app()).getNextStartedActivity());
	}

	/** The main list starts and the dialog that offers the servers' newest version shows. */
	private static AlertDialog updateOfferedAtStart() throws Exception {
		Robolectric.buildActivity(ReWifiListActivity.class).setup();
		Phone.until("update offered", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE) != null
				&& "立即更新".equals(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString()));
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void reachingTheInternetSendsTheQueuedReportsAndClearsWhatWasTaken() throws Exception {
		// What earlier connections queued: a connect result, a script result, a failed reset and two
		// saved page folders, one of whose zip has since gone.
		Context app = Phone.app();
		LocationStats connect = new LocationStats();
		connect.setSsid("00:1a:2b:3c:4d:04");
		connect.setBssid("Library-Free");
		connect.setFirstSeen(System.currentTimeMillis());
		connect.setVisitCount(1);
		new ConnectReportDao(app).insert(connect);
		WifiStats script = new WifiStats();
		script.setSsid("CMCC");
		script.setBssid("00:1a:2b:3c:4d:02");
		script.setRetryCount(20);
		script.setFailureCount(1);
		script.setLastConnectTime(System.currentTimeMillis());
		new ScriptResultDao(app).insert(script);
		LabelCount reset = new LabelCount();
		reset.setCount(1);
		reset.setLabel("100");
		reset.setTimestamp(System.currentTimeMillis());
		new FailResetDao(app).insert(reset);
		File zip = File.createTempFile("pages", ".zip");
		Files.write(zip.toPath(), "PK-pages".getBytes("UTF-8"));
		File lost = File.createTempFile("pages", ".zip");
		new CompressDao(app).insert(log(zip.getPath(), "CMCC"));
		new CompressDao(app).insert(log(lost.getPath(), "ChinaNet"));
		lost.delete();
		WifiRefreshManager.saveCount = 0;

		serviceOnline();

		Phone.until("reports sent", () -> new ConnectReportDao(app).findAll() == null
				&& new ScriptResultDao(app).findAll() == null && new FailResetDao(app).findAll() == null
				&& new CompressDao(app).findAll() != null && new CompressDao(app).findAll().size() == 1);
		assertEquals("ChinaNet", ((XAccessPoint2) new CompressDao(app).findAll().get(0)).getSsid());
		zip.delete();
	}

	@Test
	public void withTheServersDownTheServicesPingFindsNoInternetAndTheReportsWait() throws Exception {
		LabelCount reset = new LabelCount();
		reset.setCount(1);
		reset.setLabel("100");
		new FailResetDao(Phone.app()).insert(reset);
		StandInServer.stop();
		try {
			Phone.wifiConnected();
			service = Phone.bindableService();
			Phone.until("the service's ping failed", () -> shadowOf(Phone.app()).getBroadcastIntents().stream()
					.anyMatch(sent -> "COM.SERVICE.ACTION.UNCONNECTED_INTERNET".equals(sent.getAction())));
			assertFalse(SettingsManager.isAccessInternet(Phone.app()));
			assertEquals(1, new FailResetDao(Phone.app()).findAll().size());
		} finally {
			StandInServer.start();
		}
	}

	/** A portal script's saved pages, queued for upload as WifiReporter queues them. */
	private static XAccessPoint2 log(String zipPath, String ssid) {
		XAccessPoint2 ap = new XAccessPoint2();
		ap.setZipPath(zipPath);
		ap.setMd5(Md5Utils.getFileMd5(zipPath));
		ap.setSsid(ssid);
		ap.setMac("00:1a:2b:3c:4d:02");
		ap.setScriptMd5("");
		ap.setType(1);
		ap.setFileType(1);
		ap.setScriptModule(20);
		ap.setCreateTime(System.currentTimeMillis());
		ap.setProvinceCode("100");
		ap.setCityCode("");
		ap.setDistrictCode("");
		return ap;
	}
}
