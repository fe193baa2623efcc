package com.quararex.sdw.joinwi.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.quararex.sdw.joinwi.Phone;
import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.StandInServer;
import com.quararex.sdw.joinwi.bin.HomeUrlRecord;
import com.quararex.sdw.joinwi.bin.HomeUrlSnapshot;
import com.quararex.sdw.joinwi.cache.BookmarkDao;
import com.quararex.sdw.joinwi.cache.HistoryDao;
import com.quararex.sdw.joinwi.cache.UrlHistoryDao;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
	@BeforeClass
	public static void servers() throws Exception {
		StandInServer.start();
	}

	/** The browser tab with its home page loaded. */
	private static WifiWebViewSearchActivity browserTab() throws Exception {
		MainActivity main = Screens.main();
		Screens.tapTab(main, 2);
		WifiWebViewSearchActivity browser = Screens.next(WifiWebViewSearchActivity.class);
		assertEquals("file:///android_asset/webapps/welcome.htm", shadowOf(browser.webView).getLastLoadedUrl());
		assertNotNull(browser.getAssets().open("webapps/welcome.htm"));
		Screens.pageLoads(browser.webView);
		assertEquals("http://portal.example/welcome.jsp", browser.addressInput.getText().toString());
		return browser;
	}

	private static void visit(WifiWebViewSearchActivity browser, String address) {
		browser.addressInput.setText(address);
		browser.searchButton.performClick();
		Screens.pageLoads(browser.webView);
	}

	@After
	public void endProcess() {
		Phone.endProcess();
	}

	@Test
	public void browseFromTheBrowserTab() throws Exception {
		Screens.Wire wire = Screens.Wire.listen();
		WifiWebViewSearchActivity browser = browserTab();
		visit(browser, "www.example.com/a.html");
		visit(browser, "http://www.example.com/b.html");
		assertTrue(new UrlHistoryDao(browser).getAllUrls().contains("www.example.com/a.html"));
		assertEquals(1, countHistory(browser, "http://www.example.com/b.html"));
		Phone.until("page posted to webNaviRecord", () -> wire.exchanged("webNaviRecord",
				"PageURL=http%3A%2F%2Fwww.example.com%2Fb.html", "recorded"));
		wire.close();

		browser.backLayout.performClick();
		Screens.pageShown(browser.webView);
		assertEquals("http://www.example.com/a.html", browser.webView.getUrl());
		browser.forwardLayout.performClick();
		Screens.pageShown(browser.webView);
		assertEquals("http://www.example.com/b.html", browser.addressInput.getText().toString());

		shadowOf(browser.webView).getWebViewClient().onReceivedError(browser.webView, -2, "no host", browser.lastUrl);
		assertTrue(shadowOf(browser.webView).getLastLoadDataWithBaseURL().data.contains("暂无法打开该网页"));

		browser.findViewById(R.id.webview_touch).performClick();
		assertEquals(View.GONE, browser.findViewById(R.id.wifi_webview_topLayout).getVisibility());
		assertEquals(View.VISIBLE, browser.backView.getVisibility());
		browser.findViewById(R.id.wifi_webview_touchView).performClick();
		assertEquals(View.VISIBLE, browser.findViewById(R.id.wifi_webview_bottomLayout).getVisibility());

		browser.findViewById(R.id.webview_addbookmark).performClick();
		assertNotNull(new BookmarkDao(browser).findByUrl("http://www.example.com/b.html"));
		browser.findViewById(R.id.webview_addbookmark).performClick();
		assertEquals("书签已存在!", ShadowToast.getTextOfLatestToast());

		browser.findViewById(R.id.wifi_webview_touchToTheRight).performClick();
		WifiWebViewHotSearchActivity news = Screens.next(WifiWebViewHotSearchActivity.class);
		Screens.pageLoads(news.webView);
		assertEquals("http://news.portal.example/news.html", news.searchAddressInput.getText().toString());
	}

	@Test
	public void bookmarksAndHistoryAreKeptAndDeleted() throws Exception {
		WifiWebViewSearchActivity browser = browserTab();
		visit(browser, "www.example.com/c.html");
		browser.findViewById(R.id.webview_addbookmark).performClick();
		browser.findViewById(R.id.webview_bhmgr).performClick();
		WebViewBookmarkHistory manager = Screens.next(WebViewBookmarkHistory.class);
		ListView list = (ListView) manager.findViewById(android.R.id.list);
		assertEquals(6, list.getAdapter().getCount());

		manager.findViewById(R.id.btn_history).performClick();
		int visited = list.getAdapter().getCount();
		assertTrue(visited > 0);
		manager.findViewById(R.id.btn_delete).performClick();
		manager.findViewById(R.id.btn_deleteAll).performClick();
		assertEquals(visited, new HistoryDao(manager).getAll().size());
		manager.findViewById(R.id.btn_delete).performClick();
		manager.findViewById(R.id.btn_checkAll).performClick();
		manager.findViewById(R.id.btn_deleteAll).performClick();
		assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
		assertNull(new HistoryDao(manager).getAll());
		assertEquals(0, list.getAdapter().getCount());

		manager.findViewById(R.id.btn_bookmark).performClick();
		int added = 0;
		while (!"http://www.example.com/c.html".equals(((HomeUrlRecord) list.getAdapter().getItem(added)).getUrl())) {
			added++;
		}
		list.performItemClick(list.getAdapter().getView(added, null, list), added, added);
		WifiWebViewSearchActivity opened = Screens.next(WifiWebViewSearchActivity.class);
		assertEquals("http://www.example.com/c.html", shadowOf(opened.webView).getLastLoadedUrl());
	}

	@Test
	public void keywordsAreSearchedGb2312Encoded() {
		Intent intent = new Intent(Phone.app(), WifiWebViewSearchActivity.class)
				.putExtra("searchType", "strkey").putExtra("Name", "");
		WifiWebViewSearchActivity browser = Robolectric.buildActivity(WifiWebViewSearchActivity.class, intent).setup().get();
		browser.addressInput.setText("北京 天气");
		browser.searchButton.performClick();
		assertEquals("http://www.baidu.com/s?wd=%B1%B1%BE%A9+%CC%EC%C6%F8",
				shadowOf(browser.webView).getLastLoadedUrl());
	}

	private static int countHistory(android.content.Context context, String url) {
		int count = 0;
		for (Object record : new HistoryDao(context).getAll()) {
			if (url.equals(((HomeUrlSnapshot) record).getUrl())) {
				count++;
			}
		}
		return count;
	}
}
