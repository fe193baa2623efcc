package com.quararex.sdw.joinwi.webview.secondauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.AsyncTask;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.quararex.sdw.joinwi.Phone;
import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.StandInServer;
import com.quararex.sdw.joinwi.bin.ConnectType;
import com.quararex.sdw.joinwi.bin.LocalHistory;
import com.quararex.sdw.joinwi.bin.WifiStats;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.bin.XAccessPoint2;
import com.quararex.sdw.joinwi.cache.CompressDao;
import com.quararex.sdw.joinwi.cache.ScriptResultDao;
import com.quararex.sdw.joinwi.webview.PortalPages;
import com.quararex.sdw.joinwi.wifi.script.ScriptHelper;
import com.quararex.sdw.joinwi.wifi.script.type.WifiOtherSAsWebViewActivity;
import com.quararex.sdw.joinwi.wifi.util.AppSettings;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Log-in (saType 2) and log-out (saType 3) on the carriers' portal pages, from the controller's
 * call through the Lua script to the result code.
 */
@RunWith(RobolectricTestRunner.class)
public class PortalLoginTest {
	private Activity screen;

	@BeforeClass
	public static void server() throws Exception {
		StandInServer.start();
	}

	@Before
	public void saved() {
		screen = Robolectric.buildActivity(Activity.class).setup().get();
		LoginHelper.saveLoginInfo(screen, "13800138000", "pw1234");
		AppSettings.city = "";
	}

	private SecondAuthController controller(String ssid) {
		ScanResult scan = Phone.scanResult(ssid, "00:11:22:33:44:0a", "[ESS]", -50);
		LocalHistory history = new LocalHistory(scan);
		history.setType(ConnectType.SecondAuthentic);
		ScriptHelper.assignScript(screen, history);
		return new SecondAuthController(screen, new XAccessPoint(scan, history), Phone.wifi(), false);
	}

	/** The WebView of the script that the controller's thread started, once it asked for a page. */
	private static WebView started(SecondAuthController auth) throws Exception {
		PortalPages.await(() -> {
			WebView web = auth.createHelper().webView;
			return web != null && (shadowOf(web).getLastLoadedUrl() != null || shadowOf(web).getLastLoadDataWithBaseURL() != null);
		});
		return auth.createHelper().webView;
	}

	private static WifiStats lastReport(Activity screen) {
		List<WifiStats> rows = new ScriptResultDao(screen).findAll();
		return rows.get(rows.size() - 1);
	}

	/** CMCC express log-in up to the page after log-in; returns the started intent. */
	private Intent logInToCmcc() throws Exception {
		SecondAuthController auth = controller("CMCC");
		Intent next = new Intent(screen, Activity.class);
		auth.onExpressLogin(next);
		WebView web = started(auth);
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals("http://portal.example/cmcc/login.html", url);
		PortalPages.open(web, url);
		String rewritten = PortalPages.reloaded(web);
		assertTrue(rewritten, rewritten.contains("f.user.value='13800138000';f.pwd.value='pw1234';f.submit();</script></body>"));
		PortalPages.submit(web, url, rewritten);
		assertTrue(web.toString(), shadowOf(web).wasDestroyCalled());
		return next;
	}

	@Test
	public void cmccExpressLoginSubmitsThePortalFormAndKeepsTheLogoutPage() throws Exception {
		Intent next = logInToCmcc();

		assertEquals(next.getComponent(), shadowOf(screen).getNextStartedActivity().getComponent());
		assertTrue(SettingsManager.isAccessInternet(screen));
		WifiStats report = lastReport(screen);
		assertEquals("CMCC", report.getSsid());
		assertEquals(20, report.getRetryCount());
		assertEquals(1, report.getFailureCount());
		assertTrue(AppSettings.city, AppSettings.city.contains("cmccLogoutForm').submit();</script></body>"));
	}

	@Test
	public void cmccLogoutSubmitsTheKeptPageAndEndsOnThePortalAlert() throws Exception {
		logInToCmcc();
		SecondAuthController auth = controller("CMCC");
		auth.onDisconnectService(null);
		WebView web = started(auth);
		String saved = PortalPages.reloaded(web);
		assertEquals(AppSettings.city, saved);
		PortalPages.submit(web, "about:blank", saved);

		assertFalse(SettingsManager.isAccessInternet(screen));
		assertEquals(30, lastReport(screen).getRetryCount());
		assertEquals(1, lastReport(screen).getFailureCount());
		assertFalse(auth.promptDialog.isShowing());
	}

	/** ChinaNet express log-in up to its portal's alert; returns the intent it was given. */
	private Intent logInToChinaNet() throws Exception {
		SecondAuthController auth = controller("ChinaNet");
		Intent next = new Intent(screen, Activity.class);
		auth.onExpressLogin(next);
		WebView web = started(auth);
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals("http://portal.example/chinanet/login.html", url);
		PortalPages.open(web, url);
		String rewritten = PortalPages.reloaded(web);
		assertTrue(rewritten, rewritten.contains("<script type=\"text/javascript\">var f=document.getElementById('chinanetLoginForm');"));
		PortalPages.submit(web, url, rewritten);
		return next;
	}

	@Test
	public void chinaNetLoginEndsOnThePortalAlert() throws Exception {
		Intent next = logInToChinaNet();

		assertEquals(next.getComponent(), shadowOf(screen).getNextStartedActivity().getComponent());
		assertTrue(SettingsManager.isAccessInternet(screen));
		assertEquals("ChinaNet", lastReport(screen).getSsid());
		assertEquals(1, lastReport(screen).getFailureCount());
	}

	@Test
	public void chinaNetLogoutEndsOnThePortalAlert() throws Exception {
		logInToChinaNet();
		assertTrue(SettingsManager.isAccessInternet(screen));
		SecondAuthController auth = controller("ChinaNet");
		auth.onDisconnectService(null);
		WebView web = started(auth);
		assertEquals("http://portal.example/chinanet/logout.html", shadowOf(web).getLastLoadedUrl());
		PortalPages.open(web, shadowOf(web).getLastLoadedUrl());

		assertFalse(SettingsManager.isAccessInternet(screen));
		assertEquals(30, lastReport(screen).getRetryCount());
		assertEquals(1, lastReport(screen).getFailureCount());
	}

	@Test
	public void unicomLogsInAndOutThroughItsOwnBridges() throws Exception {
		SecondAuthController auth = controller("ChinaUnicom");
		auth.onExpressLogin(null);
		WebView web = started(auth);
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals("http://portal.example/chinaunicom/login.html", url);
		PortalPages.open(web, url);
		PortalPages.submit(web, url, PortalPages.reloaded(web));
		assertTrue(SettingsManager.isAccessInternet(screen));
		assertTrue(AppSettings.city, AppSettings.city.contains("unicomLogoutForm').submit();</script></body>"));

		SecondAuthController logout = controller("ChinaUnicom");
		logout.onDisconnectService(null);
		web = started(logout);
		PortalPages.submit(web, "about:blank", PortalPages.reloaded(web));
		assertFalse(SettingsManager.isAccessInternet(screen));
		assertFalse(logout.promptDialog.isShowing());
	}

	@Test
	public void logoutThatThePortalDoesNotAnswerShowsTheLogoutTimeoutForEachCarrier() throws Exception {
		for (String carrier : new String[] { "CMCC", "ChinaUnicom" }) {
			AppSettings.city = "<html><body><form action=\"logout.html\"></form></body></html>";
			SecondAuthController auth = controller(carrier);
			auth.onDisconnectService(null);
			started(auth);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));

			TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_tv_title);
			assertEquals(carrier, screen.getString(R.string.sa_dialog_title_discon_timeout), title.getText().toString());
			auth.cleanup();
			PortalPages.idle();
		}
	}

	/** Logs in to the Unicom portal with a wrong password, which the portal refuses. */
	private SecondAuthController refusedLogin() throws Exception {
		LoginHelper.saveLoginInfo(screen, "13800138000", "0000");
		SecondAuthController auth = controller("ChinaUnicom");
		auth.onExpressLogin(null);
		WebView web = started(auth);
		String url = shadowOf(web).getLastLoadedUrl();
		PortalPages.open(web, url);
		String answer = PortalPages.submit(web, url, PortalPages.reloaded(web));
		assertTrue(answer, answer.contains("账号或密码错误"));
		return auth;
	}

	@Test
	public void aWrongPasswordIsRefusedAndTimesOutToTheFallbackPage() throws Exception {
		refusedLogin();
		assertFalse(SettingsManager.isAccessInternet(screen));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertFalse(SettingsManager.isAccessInternet(screen));
		Intent[] fallback = new Intent[1];
		Phone.until("fallback page started", () -> (fallback[0] = shadowOf(screen).getNextStartedActivity()) != null);
		assertEquals(WifiOtherSAsWebViewActivity.class.getName(), fallback[0].getComponent().getClassName());
		assertEquals("ChinaUnicom", ((XAccessPoint) fallback[0].getParcelableExtra("Parcel")).getLocalHistory().getSsid());
		failedAttemptLogQueued("ChinaUnicom");
	}

	@Test
	public void cancelOrRetryInTheCountdownAfterAFailedLoginOpensNoFallbackPage() throws Exception {
		for (int button : new int[] { R.id.btn3, R.id.btn2 }) {
			SecondAuthController auth = refusedLogin();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
			ShadowDialog.getLatestDialog().findViewById(button).performClick();

			ThreadPoolExecutor countdown = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
			Phone.until("countdown over", () -> countdown.getActiveCount() == 0 && countdown.getQueue().isEmpty());
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(screen.getResources().getResourceEntryName(button), shadowOf(screen).getNextStartedActivity());
			assertNull(new CompressDao(screen).findAll());
			auth.cleanup();
			PortalPages.idle();
		}
	}

	@Test
	public void loginPageWithoutTheMarkerTimesOutToTheFallbackPage() throws Exception {
		SecondAuthController auth = controller("CMCC");
		auth.onExpressLogin(null);
		WebView web = started(auth);
		PortalPages.open(web, "http://portal.example/");
		assertNull(shadowOf(web).getLastLoadDataWithBaseURL());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals(2, lastReport(screen).getFailureCount());
		assertFalse(auth.promptDialog.isShowing());
		Intent[] started = new Intent[1];
		Phone.until("fallback page opened", () -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
		Intent fallback = started[0];
		assertEquals(WifiOtherSAsWebViewActivity.class.getName(), fallback.getComponent().getClassName());
		assertEquals("http://portal.example/", fallback.getStringExtra("redirectUrl"));
		assertEquals("CMCC", ((XAccessPoint) fallback.getParcelableExtra("Parcel")).getLocalHistory().getSsid());
		failedAttemptLogQueued("CMCC");
	}

	/** The log of the failed attempt is queued for upload; its file is removed. */
	private void failedAttemptLogQueued(String ssid) throws Exception {
		PortalPages.await(() -> new CompressDao(screen).findAll() != null);
		XAccessPoint2 log = (XAccessPoint2) new CompressDao(screen).findAll().get(0);
		assertEquals(ssid, log.getSsid());
		File logFile = new File(log.getZipPath());
		assertTrue(logFile.delete());
		logFile.getParentFile().delete();
	}
}
