package com.quararex.sdw.joinwi.wifi.script.type;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.bin.ScriptConfig;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.bin.XAccessPoint2;
import com.quararex.sdw.joinwi.cache.CompressDao;
import com.quararex.sdw.joinwi.cache.WhiteListDao;
import com.quararex.sdw.joinwi.webview.secondauth.WifiReporter;
import com.quararex.sdw.joinwi.webview.secondauth.script.jscache.JsDownloadThread;
import com.quararex.sdw.joinwi.wifi.util.DateUtils;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

/**
 * Portal page of a hotspot whose log-in the scripts could not do (extras "Parcel", the
 * XAccessPoint, and "redirectUrl"), with back and forward. While the hotspot's white-list entry
 * asks for collection, each page's HTML (HtmlKeywordFilter, "updateHtml" bridge) and scripts
 * (JsSaveQueue, JsDownloadThread) are saved under dirName; on leaving, the saved pages are zipped
 * and queued for upload.
 */
public class WifiOtherSAsWebViewActivity extends Activity implements View.OnClickListener {

	static final String TAG = WifiOtherSAsWebViewActivity.class.getSimpleName();

	WebView webView;
	LinearLayout backLayout;
	LinearLayout forwardLayout;
	boolean backEnabled = false;
	boolean forwardEnabled = false;
	/** Folder of this visit's saved pages: the start time. */
	String dirName;
	/** Pages finished so far; names the saved page files. */
	int unusedCounter = 0;
	/** Keyword codes found in the pages, e.g. "1,2(url),". */
	StringBuffer pageFilterBuffer = new StringBuffer();
	private boolean pageSaved = false;
	private XAccessPoint accessPoint;
	private JsDownloadThread jsDownloadThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_other_sa_webview);
		accessPoint = (XAccessPoint) getIntent().getParcelableExtra("Parcel");
		String redirectUrl = getIntent().getStringExtra("redirectUrl");
		dirName = DateUtils.formatDateTime("yyyyMMddHHmmss", System.currentTimeMillis());

		backLayout = (LinearLayout) findViewById(R.id.webview_backLayout);
		backLayout.setOnClickListener(this);
		forwardLayout = (LinearLayout) findViewById(R.id.webview_forwardLayout);
		forwardLayout.setOnClickListener(this);

		webView = (WebView) findViewById(R.id.wifi_other_sa_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new HtmlKeywordFilter(this), "updateHtml");
		webView.setWebViewClient(new WifiWebViewClient(this));
		bindChromeClient(webView, "self");

		jsDownloadThread = new JsDownloadThread(this);
		jsDownloadThread.start();
		LogUtils.info(TAG, "redirectUrl--->" + redirectUrl);
		webView.loadUrl(redirectUrl);
	}

	final void bindChromeClient(WebView view, String tag) {
		view.setWebChromeClient(new WifiWebChromeClient(this, tag));
	}

	/**
	 * True when the hotspot's white-list entry asks for its portal pages.
	 */
	final boolean isCollectEnabled() {
		if (accessPoint == null || accessPoint.getLocalHistory() == null) {
			return false;
		}
		ScriptConfig config = new WhiteListDao(this).findBySdcardPath(accessPoint.getLocalHistory().getScriptCode());
		return config != null && config.getNeedCollect() == 1;
	}

	/**
	 * A page without any known keyword is being saved: the visit has pages to upload.
	 */
	static void handleNoKeywordFound(WifiOtherSAsWebViewActivity activity) {
		activity.pageSaved = true;
	}

	@Override
	public void onClick(View v) {
		if (v == backLayout && backEnabled) {
			webView.goBack();
		} else if (v == forwardLayout && forwardEnabled) {
			webView.goForward();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		jsDownloadThread.requestStop();
		if (pageSaved) {
			uploadPages();
		}
		webView.destroy();
		super.onDestroy();
	}

	/**
	 * Zips the visit's folder and queues it with the keyword codes for upload.
	 */
	private void uploadPages() {
		// the folder ScriptFileWriter wrote the pages to
		String root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? "/sdcard/judian/l/" : "/data/data/com.quararex.sdw.joinwi/l/";
		XAccessPoint2 ap2 = WifiReporter.packPages(this, root + dirName,
				accessPoint != null ? accessPoint.getLocalHistory().getSsid() : "",
				accessPoint != null ? accessPoint.getLocalHistory().getMac() : "");
		if (ap2 == null) {
			return;
		}
		ap2.setScriptMd5("");
		ap2.setPageInfoList(pageFilterBuffer.toString());
		new CompressDao(this).insert(ap2);
		LogUtils.info(TAG, "uploadPages--->" + ap2.getZipPath() + "; pages:" + pageFilterBuffer);
	}
}
