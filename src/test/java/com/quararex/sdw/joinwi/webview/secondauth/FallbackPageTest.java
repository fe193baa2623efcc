package com.quararex.sdw.joinwi.webview.secondauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Environment;
import android.webkit.WebView;

import com.quararex.sdw.joinwi.Phone;
import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.StandInServer;
import com.quararex.sdw.joinwi.bin.ConnectType;
import com.quararex.sdw.joinwi.bin.LocalHistory;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.bin.XAccessPoint2;
import com.quararex.sdw.joinwi.cache.CompressDao;
import com.quararex.sdw.joinwi.webview.PortalPages;
import com.quararex.sdw.joinwi.wifi.script.ScriptHelper;
import com.quararex.sdw.joinwi.wifi.script.type.WifiOtherSAsWebViewActivity;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The portal page shown after a failed log-in: back and forward, and the pages' HTML and scripts
 * saved for upload while the hotspot's white-list entry asks for them.
 */
@RunWith(RobolectricTestRunner.class)
public class FallbackPageTest {
	@BeforeClass
	public static void server() throws Exception {
		StandInServer.start();
	}

	@Test
	public void fallbackPageNavigatesAndSavesThePortalPagesForUpload() throws Exception {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		// a province without its own CMCC script: the default one, which collects pages
		SettingsManager.setProvCode(screen, "100");
		ScanResult scan = Phone.scanResult("CMCC", "00:11:22:33:44:0c", "[ESS]", -50);
		LocalHistory history = new LocalHistory(scan);
		history.setType(ConnectType.SecondAuthentic);
		ScriptHelper.assignScript(screen, history);
		new SecondAuthController(screen, new XAccessPoint(scan, history), Phone.wifi(), false).launchWebView();
		Intent start = shadowOf(screen).getNextStartedActivity();

		ActivityController<WifiOtherSAsWebViewActivity> page = Robolectric.buildActivity(WifiOtherSAsWebViewActivity.class, start).setup();
		WebView web = page.get().findViewById(R.id.wifi_other_sa_webview);
		assertEquals("http://portal.example/", shadowOf(web).getLastLoadedUrl());
		String dirName = ReflectionHelpers.getField(page.get(), "dirName");
		String dir = (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? "/sdcard/judian/l/"
				: "/data/data/com.quararex.sdw.joinwi/l/") + dirName;
		try {
			PortalPages.open(web, "http://portal.example/");
			PortalPages.open(web, "http://portal.example/cmcc/login.html");
			File script = new File(dir, "portal.js");
			PortalPages.await(() -> script.length() > 0);
			assertEquals(PortalPages.fetch("http://portal.example/portal.js"), new String(Files.readAllBytes(script.toPath()), "UTF-8"));
			String saved = new String(Files.readAllBytes(new File(dir, "jd_" + dirName + "_2").toPath()), "UTF-8");
			assertTrue(saved, saved.startsWith("url--->http://portal.example/cmcc/login.html<===>\n<html>"));
			assertTrue(saved, saved.contains("cmccLoginForm"));

			page.get().findViewById(R.id.webview_backLayout).performClick();
			assertEquals("http://portal.example/", web.getUrl());
			shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
			page.get().findViewById(R.id.webview_forwardLayout).performClick();
			assertEquals("http://portal.example/cmcc/login.html", web.getUrl());

			page.pause().stop().destroy();
			List<?> queued = new CompressDao(screen).findAll();
			XAccessPoint2 upload = (XAccessPoint2) queued.get(queued.size() - 1);
			assertEquals(dir + ".zip", upload.getZipPath());
			assertEquals("CMCC", upload.getSsid());
			assertTrue(new File(upload.getZipPath()).length() > 0);
		} finally {
			deleteAll(new File(dir));
			new File(dir + ".zip").delete();
		}
	}

	private static void deleteAll(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteAll(child);
			}
		}
		file.delete();
	}
}
