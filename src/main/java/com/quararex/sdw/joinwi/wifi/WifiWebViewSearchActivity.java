/*
 * Browser screen built around a WifiCustomWebView and an address/search box with a history
 * dropdown. The launching intent's searchType picks the start. "address" loads a typed address or
 * the welcome address. "strkey" turns the text into an encoded search query. loadRequest
 * normalises the input, sends the welcome address to a bundled asset page instead of the network,
 * and re-applies WebSettings and fresh clients on every call. Flags such as goingBack,
 * historyPending and touchMode carry state between onClick, the static helpers and the listener
 * objects created in onCreate.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.bin.HomeUrlRecord;
import com.quararex.sdw.joinwi.bin.HomeUrlSnapshot;
import com.quararex.sdw.joinwi.cache.BookmarkDao;
import com.quararex.sdw.joinwi.cache.HistoryDao;
import com.quararex.sdw.joinwi.cache.UrlHistoryDao;
import com.quararex.sdw.joinwi.wifi.util.AppSettings;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;
import com.quararex.sdw.joinwi.wifi.util.SharedPreferencesUtil;
import com.quararex.sdw.joinwi.wifi.util.WifiAdmin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 *	WebView 网页浏览与搜索界面
 */
public class WifiWebViewSearchActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Value of the "Name" extra: an address or text to load, or "search" to only show the
	 * decorated hint.
	 */
	private String searchName;
	/**
	 * Mode taken from the intent: "address", "strkey", "bookmark" (rewritten to "address") or
	 * "close".
	 */
	String searchType;

	/**
	 * Query prefix for "strkey" input; the GB2312-encoded text is appended to it.
	 */
	private String searchUrlPrefix = "http://www.baidu.com/s?wd=";
	ImageView searchButton;
	AutoCompleteTextView addressInput;
	ProgressBar progressBar;
	/**
	 * Set by refreshSearchButton: 1 while the go icon shows, 0 while the refresh icon shows.
	 */
	int loadCount = 0;
	public List urlHistory;
	ArrayAdapter historyAdapter;
	UrlHistoryDao urlHistoryDb;
	/**
	 * Created in the constructor, so it exists before onCreate; each loadRequest sends it code 0
	 * first.
	 */
	Handler progressHandler;
	WifiCustomWebView webView;
	private WebSettings webSettings = null;
	boolean historyPending;
	String currentUrl;
	/**
	 * True while the navigation toggle has hidden the bars; decides whether the slide-right icon
	 * is visible.
	 */
	boolean touchMode;
	/**
	 * goingBack and goingForward are set after a back or forward step and cleared again in
	 * updateTitle.
	 */
	boolean goingBack;
	boolean goingForward;
	boolean pageLoaded;
	boolean backEnabled;
	boolean forwardEnabled;

	static final String logTag = WifiWebViewSearchActivity.class
			.getSimpleName();
	LinearLayout backLayout;
	LinearLayout forwardLayout;
	ImageView backView;
	private ImageView touchToRightView;
	String lastUrl;
	public WifiWebViewSearchActivity() {
		this.historyPending = false;
		this.touchMode = false;
		this.goingBack = false;
		this.goingForward = false;
		this.loadCount = 0;
		this.progressHandler = new WebSearchHandler(this);
	}
	/**
	 * 加载请求
	 */
	final void loadRequest(String confirmURL, String flag) {
		      // Sends code 0 to progressHandler, resolves the input by flag, loads it or the
		      // welcome asset, then applies settings and new clients.
		      this.progressHandler.sendEmptyMessage(0);
				
				 // Any flag other than "address" or "strkey" passes confirmURL through unchanged,
				 // so it must then be non-null for the startsWith check below.
				 if (flag.equals("address")) {
				        
			            if (TextUtils.isEmpty(confirmURL)) {
			                confirmURL = this.buildHomeUrl();
			                LogUtils.info("HttpAsyncTask",
			                  "flag==address;confirmURL=" + confirmURL
			                   );
			        } else {
			                String startStr;
			                startStr = confirmURL.length() >= 4?confirmURL.substring(0, 4)
			                   :confirmURL;
			                if(!startStr.equals("http"))
			                {
			                confirmURL = "http://" + confirmURL;
			                }
			        }
			} else if (flag.equals("strkey")) {
			        if (TextUtils.isEmpty(confirmURL)) {
			                confirmURL = this.buildHomeUrl();
			                LogUtils.info("HttpAsyncTask",
			                   "flag==0;confirmURL=" + confirmURL
			                  );
			        } else {
			                try {
			                        // The query is encoded with the GB2312 charset, so a space
			                        // becomes "+". If that charset is unavailable, the raw text
			                        // stays and no prefix is added.
			                        String e = URLEncoder.encode(confirmURL, "GB2312");
			                        confirmURL = this.searchUrlPrefix + e;
			                        LogUtils.info("HttpAsyncTask", "flag==strkey;confirmURL=" + confirmURL);
			                } catch (UnsupportedEncodingException ex) {
			                        ex.printStackTrace();
			                }
			        }
			}
		        LogUtils.info(logTag, "request confirmURL = " + confirmURL);
		        // The welcome address, with or without the mobile/imei/imsi query, is not fetched;
		        // the bundled welcome asset is shown instead.
		        if(confirmURL.startsWith("http://portal.example/welcome.jsp"))
		        {
	        	showWelcomePage();
		        }else
		        {
		        webView.loadUrl(confirmURL);
		        }
		        // The settings and clients below are applied after the load has been issued. Each
		        // call creates new clients, replacing the previous WebViewClient and
		        // WebChromeClient.
		        webView.clearView();
		        webView.clearFocus();
		        webView.requestFocus();
		        this.webSettings = this.webView.getSettings();
		        this.webSettings.setAllowFileAccess(false);
		        this.webSettings.setJavaScriptEnabled(true);
		        this.webSettings.setBuiltInZoomControls(true);
		        this.webSettings.setPluginsEnabled(true);
		        this.webSettings.setNeedInitialFocus(false);
		        this.webSettings.setSavePassword(false);
		        this.webSettings.setSupportMultipleWindows(true);
		        // pageLoaded becomes true as soon as the request is issued, not when the page
		        // finishes.
		        this.pageLoaded = true;
		        WebSearchWebViewClient wvc = new WebSearchWebViewClient(this);
		        this.webView.setWebViewClient(wvc);
		        WebSearchChromeClient chrc = new WebSearchChromeClient(this);
		        this.webView.setWebChromeClient(chrc);
			}

	/**
	 * Appends mobile, imei and imsi to the welcome address without URL-encoding them. A null
	 * stored mobile turns into the text "null", giving "?mobile=null&imei=...".
	 */
	private String buildHomeUrl() {
		String mobile = SharedPreferencesUtil.getString((Context) this,
				"mobile", (String) null);
		String imei = SettingsManager.getImei(this);
		String imsi = SettingsManager.getImsi(this);

		String url = "http://portal.example/welcome.jsp";
		url += "?mobile=" + mobile;
		url += "&imei=" + imei;
		url += "&imsi=" + imsi;
		return url;
	}

	/**
	 * 读取 assets 中的页面并以 baseUrl 为基准加载到 WebView
	 */
	void loadAssetPage(String assetPath, String baseUrl) {
		// Reads the whole asset as UTF-8 text in chunks of up to 65536 chars. After an I/O error,
		// whatever was read so far, possibly nothing, is still loaded.
		InputStream stream = null;
		InputStreamReader reader = null;
		StringBuilder builder = new StringBuilder();
		try {
			stream = getAssets().open(assetPath);
			char[] buffer = new char[65536];
			reader = new InputStreamReader(stream, "UTF-8");
			int read;
			// read returns -1 only at end of stream; a zero-length read appends nothing and the
			// loop goes on.
			while ((read = reader.read(buffer, 0, buffer.length)) >= 0) {
				if (read > 0) {
					builder.append(buffer, 0, read);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The reader is closed first, then the stream. Each close failure is only logged, so
			// the other close still runs.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// baseUrl is also passed as the history URL, so the page's history entry carries baseUrl.
		webView.loadDataWithBaseURL(baseUrl, builder.toString(), "text/html", "UTF-8", baseUrl);
	}

	/**
	 * The address box shows the welcome address, while the WebView loads the packaged welcome page
	 * from assets.
	 */
	final void showWelcomePage() {
		this.addressInput.setText((CharSequence) "http://portal.example/welcome.jsp");
		webView.loadUrl("file:///android_asset/webapps/welcome.htm");
	}

	/**
	 * 保存当前页面到浏览历史（欢迎页除外）
	 */
	void saveHistory() {
		// Records only while AppSettings.firstRun is true, and skips empty URLs and any URL
		// starting with the welcome address.
		if (AppSettings.firstRun) {
			LogUtils.info(logTag, "history---url--->" + webView.getUrl()
					+ "===http://portal.example/welcome.jsp");
			if (!TextUtils.isEmpty(webView.getUrl())
					&& !webView.getUrl().startsWith("http://portal.example/welcome.jsp")) {
				LogUtils.info(logTag, "saveHistory.url--->" + webView.getUrl()
						+ "; saveHistory.title--->" + webView.getTitle());
				// Each qualifying call adds a new record stamped with the current time; this
				// method itself makes no duplicate check.
				HomeUrlSnapshot record = new HomeUrlSnapshot();
				HistoryDao historyDao = new HistoryDao(this);
				record.setUrl(webView.getUrl());
				record.setTitle(webView.getTitle());
				record.setNote("");
				record.setTimestamp(Long.valueOf(System.currentTimeMillis()));
				historyDao.addHistory(record);
			}
		}
	}
	/** The welcome address; any URL containing it counts as the home page. */
	static String getHomeUrl() {
		return "http://portal.example/welcome.jsp";
	}

	/** Back and forward take clicks only while the page history allows the step. */
	static void refreshHistoryButtons(WifiWebViewSearchActivity activity) {
		activity.backLayout.setEnabled(activity.webView.canGoBack());
		activity.forwardLayout.setEnabled(activity.webView.canGoForward());
	}

	/** Go/1 while a typed address waits to be loaded, else refresh/0. */
	static void refreshSearchButton(WifiWebViewSearchActivity activity) {
		if (activity.historyPending) {
			activity.searchButton.setImageResource(R.drawable.imagebutton_webview_go);
			activity.loadCount = 1;
		} else {
			activity.searchButton.setImageResource(R.drawable.imagebutton_webview_refresh);
			activity.loadCount = 0;
		}
	}

	/**
	 * Shows the finished page's title. A back or forward step ends with this page, so the next
	 * page is recorded again.
	 */
	static void updateTitle(WifiWebViewSearchActivity activity) {
		activity.setTitle(activity.webView.getTitle());
		activity.goingBack = false;
		activity.goingForward = false;
	}

	/**
	 * 点击事件监听
	 */
	public void onClick(View v) {
		// Every control registered with this listener in onCreate lands here; an id with no case
		// does nothing.
		switch (v.getId()) {
		case R.id.webview_backLayout:
			// Steps back only when backEnabled is set and the WebView has history. The bars are
			// shown again first, and goingBack marks the step for updateTitle.
			if ((this.backEnabled) && (this.webView.canGoBack())) {
				this.webView.showTopBottom();
				this.webView.goBack();
				this.goingBack = true;
			}
			
			break;
		case R.id.webview_forwardLayout:
			if ((this.forwardEnabled) && (this.webView.canGoForward())) {
				this.webView.showTopBottom();
				this.webView.goForward();
				this.goingForward = true;
			}
			break;
		case R.id.webview_addbookmark:
			String addurl = this.webView.getUrl();
			String title = this.webView.getTitle();
			// An empty or null URL, as before any load, is refused. Otherwise a bookmark is added
			// only when findByUrl returns null for this exact URL.
			if(TextUtils.isEmpty(addurl))
			{
				 Toast.makeText(this,"不能添加空白页.",Toast.LENGTH_SHORT).show();
			}else
				{
			BookmarkDao _bhd = new BookmarkDao(this);
			if(_bhd.findByUrl(addurl)==null)
			{
				HomeUrlRecord home = new HomeUrlRecord();
				home.setUrl(addurl);
				home.setTitle(title);
				home.setNote("");
				home.setTimestamp(Long.valueOf(System.currentTimeMillis()));
				_bhd.addBookmark(home);
				 Toast.makeText(this,"添加书签成功!",Toast.LENGTH_SHORT).show();
			}else
			{
				 Toast.makeText(this,"书签已存在!",Toast.LENGTH_SHORT).show();
			}
				} 
			 
			break;
		case R.id.webview_wifilist:
			// The WebView cache, disk files included, is cleared before MainActivity is opened
			// with searchType "address".
			webView.clearCache(true);
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("searchType", "address");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.webview_bhmgr:
			Intent i = new Intent(this,WebViewBookmarkHistory.class);
			i.putExtra("from", "Web");
			startActivity(i);
			break;
		case R.id.webview_home:
			// Home reloads the welcome address with the device values, and loadRequest routes it
			// to the asset page.
			loadRequest(buildHomeUrl(), "address");
			break;
		case R.id.webview_touch:	//点击 导航
			// Hides the bars. The floating back icon appears only when there is history and
			// currentUrl does not contain the welcome address; currentUrl must be non-null here.
			webView.hideTopBottom();
			LogUtils.info(logTag, "--->"+currentUrl);
			if (webView.canGoBack()&&!currentUrl.contains("http://portal.example/welcome.jsp")) {
				this.backView.setVisibility(View.VISIBLE);
			}
			this.touchToRightView.setVisibility(View.GONE);
			this.touchMode = true;
			break;
		case R.id.wifi_webview_touchView:
			// Reverses the navigation toggle: the bars come back, the floating back icon hides and
			// the slide-right icon shows.
			this.webView.showTopBottom();
			this.backView.setVisibility(View.GONE);
			this.touchToRightView.setVisibility(View.VISIBLE);
			this.touchMode = false;
			break;
		case R.id.wifi_webview_backView:
			// Floating back icon: the same rule as the bottom back control, but the bars are not
			// shown again.
			if ((!this.backEnabled) || (!this.webView.canGoBack())) {
				break;
			}
			this.webView.goBack();
			this.goingBack = true;
			break;

		case R.id.wifi_webview_touchToTheRight:
			// Opens the hot-search screen on a fixed news address in "address" mode, sliding in
			// from the right.
			Intent intent1 = new Intent();
			intent1.setClass(this, WifiWebViewHotSearchActivity.class);
			Bundle bundle1 = new Bundle();
			bundle1.putString("Name", "http://news.portal.example/news.html");
			bundle1.putString("searchType", "address");
			intent1.putExtras(bundle1);
			startActivity(intent1);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wifi_webview_search);
		Intent intent = getIntent();
		// The intent must carry extras with a non-null searchType, or the equals call below
		// throws.
		Bundle bundle = intent.getExtras();
		searchType = bundle.getString("searchType");
		searchName = bundle.getString("Name");
		if (searchType.equals("bookmark")) {
			searchType = "address";
		}
		// finish() only schedules the close; the rest of onCreate still runs and wires up the
		// views.
		if("close".equals(searchType))
		{
			finish();
		}

		addressInput = (AutoCompleteTextView) findViewById(R.id.wifi_webview_searchandaddress);
		urlHistoryDb = new UrlHistoryDao(WifiWebViewSearchActivity.this);
		// Stored URLs feed the address box's dropdown; setThreshold(1) shows suggestions after one
		// typed character.
		urlHistory = urlHistoryDb.getAllUrls();
		LogUtils.info(logTag, "urlHistroyList.size()---111>" + urlHistory.size());
		historyAdapter = new ArrayAdapter(this,
				android.R.layout.simple_dropdown_item_1line, urlHistory);
		addressInput.setAdapter(historyAdapter);
		addressInput.setThreshold(1);
		progressBar = (ProgressBar) findViewById(R.id.wifi_webview_search_pb);

		RelativeLayout top_layout = (RelativeLayout) findViewById(R.id.wifi_webview_topLayout);
		LinearLayout bottom_layout = (LinearLayout) findViewById(R.id.wifi_webview_bottomLayout);
		ImageView touchView = (ImageView) findViewById(R.id.wifi_webview_touchView);
		touchView.setOnClickListener(this);
		touchToRightView = (ImageView) findViewById(R.id.wifi_webview_touchToTheRight);
		// touchMode is false here in a new instance, as the constructor set it, so the slide-right
		// icon starts visible.
		if (!this.touchMode) {
			this.touchToRightView.setVisibility(View.VISIBLE);
		} else {
			this.touchToRightView.setVisibility(View.GONE);
		}
		touchToRightView.setOnClickListener(this);
		backView = (ImageView) findViewById(R.id.wifi_webview_backView);
		backView.setOnClickListener(this);
		backLayout = ((LinearLayout) findViewById(R.id.webview_backLayout));
		backLayout.setOnClickListener(this);
		forwardLayout = ((LinearLayout) findViewById(R.id.webview_forwardLayout));
		forwardLayout.setOnClickListener(this);
		((ImageView) findViewById(R.id.webview_addbookmark))
				.setOnClickListener(this);
		((LinearLayout) findViewById(R.id.webview_bhmgr))
				.setOnClickListener(this);
		((LinearLayout) findViewById(R.id.webview_home))
				.setOnClickListener(this);
		((LinearLayout) findViewById(R.id.webview_touch))
				.setOnClickListener(this);
		((LinearLayout) findViewById(R.id.webview_wifilist))
				.setOnClickListener(this);
		webView = (WifiCustomWebView) findViewById(R.id.wifi_webview_search);
		webView.setTopLayout(top_layout);
		webView.setBottomLayout(bottom_layout);
		webView.setToggleView(touchView);
		webView.setExtraView(backView);
		webView.requestFocus();
		webView.setOnFocusChangeListener(new WebSearchFocusListener(this));
		webView.setDownloadListener(new WebDownloadListener(this));

		searchButton = (ImageView) findViewById(R.id.wifi_search_button);
		searchButton.setOnClickListener(new WebSearchClickListener(this));
		addressInput
				.setOnItemClickListener(new WebSearchItemClickListener(this));
		addressInput.addTextChangedListener(new WebSearchTextWatcher(this));
		addressInput.setOnFocusChangeListener(new WebSearchFocusSelectListener(
				this));

		// In address mode, Name "search" only decorates the hint. Any other Name is loaded, and a
		// null or empty one becomes the welcome address.
		if ("address".equals(searchType)) {
			if ("search".equals(searchName)) {
				  String hint=getString(R.string.webview_address);
				// The two leading spaces make room for the icon: the ImageSpan covers character 0,
				// so the hint shows the icon, one space, then the text.
				String textToSpan = "  " + hint;   
				SpannableString ss = new SpannableString(textToSpan);  
				Drawable d = getResources().getDrawable(R.drawable.wifi_webview_address);   
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				ImageSpan span = new ImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE);  
				ss.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE); 
				addressInput.setHint(ss);
			} else {
			loadRequest(searchName, searchType);
		}
		} else if (searchType.equals("strkey")) {
  		  String hint=getString(R.string.webview_search);
			String textToSpan = "  " + hint;   
			SpannableString ss = new SpannableString(textToSpan);  
			Drawable d = getResources().getDrawable(R.drawable.wifi_webview_search);   
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			ImageSpan span = new ImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE);  
			ss.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE); 
			addressInput.setHint(ss);
		  }
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Clears the WebView cache, including files on disk, after the base teardown.
		webView.clearCache(true);
	}

    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
    	boolean flag;
    	
    	// A first, non-repeated back press walks the WebView history instead of leaving. Held-key
    	// repeats, an empty history and other keys go to the default handling.
    	if (i == KeyEvent.KEYCODE_BACK && keyevent.getRepeatCount() == 0
        && this.webView.canGoBack()) {

    		this.webView.goBack();
            this.goingBack = true;
    		flag = true;
    	}
		else
			flag = super.onKeyDown(i, keyevent);
    	return flag;
    }

	@Override
	protected void onNewIntent(Intent intent) { // 到这个地方，说明不是新打开的，因为若是新打开的话，会执行 onCreate 方法
		super.onNewIntent(intent);
		// Only "close" and "bookmark" are acted on. For "bookmark", Name is loaded as an address;
		// any other type leaves the current page as it is.
		String newSearchName=intent.getStringExtra("Name");
		String newSearchType=intent.getStringExtra("searchType");

		if("close".equals(newSearchType))
		{
			finish();
		}
		
		
		if ("bookmark".equals(newSearchType)) {
			
				searchType = "address";
				loadRequest(newSearchName, searchType);
			
		}
	}

    protected void onResume()
    {
    	// The dropdown is refilled from the store on every resume, replacing the list read in
    	// onCreate.
    	urlHistory = urlHistoryDb.getAllUrls();
		historyAdapter.clear();
		historyAdapter.addAll(urlHistory);
		Drawable drawable;
        WifiAdmin wifiadmin = new WifiAdmin(this);
        // The progress bar drawable depends on whether Wi-Fi is connected. The new drawable reuses
        // the current one's bounds before it is swapped in.
        if (wifiadmin.isWifiConnected()) {
            drawable = getResources().getDrawable(R.drawable.progressdefaultstyle);
        } else {
            drawable = getResources().getDrawable(R.drawable.progressstyle);
        }
        drawable.setBounds(progressBar.getProgressDrawable().getBounds());
        progressBar.setProgressDrawable(drawable);
        if (!touchMode) {
			this.touchToRightView.setVisibility(View.VISIBLE);
		} else {
			this.touchToRightView.setVisibility(View.GONE);
		}
		super.onResume();
	}

    public boolean onTouchEvent(MotionEvent motionevent)
    {
        try
        {
                // Zoom button visibility follows AppSettings.uploadFailed; NoSuchMethodError is
                // swallowed when the WebView lacks getZoomButtonsController.
                this.webView.getZoomButtonsController().setVisible(AppSettings.uploadFailed);
        }
        catch (NoSuchMethodError e){
        	
        }
        
        return super.onTouchEvent(motionevent);
	}
	

}
