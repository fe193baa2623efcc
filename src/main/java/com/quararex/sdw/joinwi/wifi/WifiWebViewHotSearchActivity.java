/*
 * Runs a browser screen: a web view with an address/search box whose suggestions come from stored
 * URL history, back/forward and home controls, bookmark and history shortcuts, and a full-screen
 * toggle. The intent extras "searchType" and "Name" pick the start. "address" loads Name unless
 * Name is "search". "strkey" only sets a search hint, "bookmark" is treated as "address", and
 * "close" finishes the activity. navigate turns typed text into a URL, loads it, then applies web
 * view settings and attaches clients that each receive this activity. The static helpers take the
 * activity as an argument and read or write its package-private fields such as historyPending,
 * counter, goingBack and goingForward.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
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

public class WifiWebViewHotSearchActivity extends Activity implements View.OnClickListener{
	
	static final String TAG = WifiWebViewHotSearchActivity.class.getSimpleName();
	/**
	 * This is the same literal that navigate, saveHistory and onClick write out inline, so
	 * changing only this constant leaves those places unchanged.
	 */
	static final String HOME_URL = "http://news.hotspot.example/news.html";
	/**
	 * navigate appends the GB2312-encoded query text to this prefix for "strkey" requests.
	 */
	private String searchPrefix = "http://www.baidu.com/s?wd=";
    String searchType;
    private String pageName;
	/**
	 * This adapter feeds the address box drop-down and is refilled from the database in each
	 * onResume.
	 */
	ArrayAdapter historyAdapter;
	public List urlHistoryList;
	AutoCompleteTextView searchAddressInput;
	ImageView searchButton;
	WifiCustomWebView webView;
	ProgressBar progressBar;
	/**
	 * refreshSearchButton sets this to 1 while the button shows the go image and to 0 while it
	 * shows refresh.
	 */
	int counter = 0;
	UrlHistoryDao urlHistoryDao;
	/**
	 * onClick takes a back or forward step only when this flag and the web view's own check are
	 * both true.
	 */
	boolean canGoBack = false;
	boolean canForward = false;
	ImageView backView;
	private ImageView touchToLeftView;
	LinearLayout backLayout;
	LinearLayout forwardLayout;
	/**true--->首次加载url*/
    boolean urlLoading;
    private WebSettings webSettings = null;
    String currentTitle;
    String currentUrl;
    //是否要写入浏览历史 
    boolean historyPending = false;
    /**
     * This is true in full-screen mode. onCreate and onResume use it to decide whether the left
     * arrow is visible.
     */
    boolean touchHidden = false;
    /**
     * Each back step sets this, and updateTitle clears it together with goingForward.
     */
    boolean goingBack = false;
    boolean goingForward = false;
    
	/**
	 * The handler holds this activity. navigate posts an empty message with code 0 to it before
	 * loading.
	 */
	Handler handler = new HotSearchHandler(this);

    final void navigate(String url, String request) {
    	handler.sendEmptyMessage(0);
        if (request.equals("address")) {
            if (TextUtils.isEmpty(url)) {
                url = "http://news.hotspot.example/news.html";
                LogUtils.info("HttpAsyncTask", "flag==address;confirmURL=" + url);
            } else {
                String sub = url.length() >= 4 ? url.substring(0, 4) : url;
                if (!sub.equals("http")) {
                	url = "http://" + url;
                }
            }
        } else if (request.equals("strkey")) {
            String confirmUrl;
            if(TextUtils.isEmpty(url)){
            	confirmUrl = "http://news.hotspot.example/news.html";
            	LogUtils.info("HttpAsyncTask", "flag==0;confirmURL=" + confirmUrl);
            	url = confirmUrl;
            }else try {
                confirmUrl = URLEncoder.encode(url, "GB2312");
                url = searchPrefix + confirmUrl;
                LogUtils.info("HttpAsyncTask", "flag==strkey;confirmURL=" + url);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        //得到confirmURL  再开始加载
        LogUtils.info(TAG, "request confirmURL = " + url);
        // The settings and clients below are applied after the load request has been issued.
        webView.loadUrl(url);
        webView.clearView();
        
        webView.clearFocus();
        webView.requestFocus();
        webSettings = webView.getSettings();
        
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        //加入WebView缩放控制功能
        webSettings.setBuiltInZoomControls(true);
        webSettings.setPluginsEnabled(true);
        webSettings.setNeedInitialFocus(false);
        webSettings.setSavePassword(false);
		webSettings.setSupportMultipleWindows(true);
        // This is raised on every navigate call, not only the first.
        urlLoading = true;
        // Each navigate call creates fresh client instances, each holding a reference to this
        // activity.
        webView.setWebViewClient(new HotSearchWebViewClient(this));
        webView.setWebChromeClient(new HotSearchChromeClient(this));

    }

    // Loads an HTML page from the assets into the web view; on read errors the text read so far is shown.
    void loadAssetPage(String assetPath, String baseUrl) {
    	InputStream stream = null;
    	InputStreamReader reader = null;
    	StringBuilder builder = new StringBuilder();
    	try {
    		stream = getAssets().open(assetPath);
    		// Reading uses 64K-character chunks. The loop ends when read returns -1, and a
    		// zero-length read appends nothing.
    		char[] buffer = new char[65536];
    		reader = new InputStreamReader(stream, "UTF-8");
    		int read;
    		while ((read = reader.read(buffer, 0, buffer.length)) >= 0) {
    			if (read > 0) {
    				builder.append(buffer, 0, read);
    			}
    		}
    	} catch (IOException e) {
    		e.printStackTrace();
    	} finally {
    		// The reader is closed before the stream, and each close has its own try, so one
    		// failing close does not skip the other.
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
    	// The base URL also serves as the history URL. If the asset cannot be opened, the builder
    	// is empty and a blank page is loaded.
    	webView.loadDataWithBaseURL(baseUrl, builder.toString(), "text/html", "UTF-8", baseUrl);
    }

    // Writes the current page to the browsing history, except the news home page.
    void saveHistory() {
    	// This acts only while AppSettings.firstRun is true. An empty URL is skipped, and so is
    	// any URL starting with the home address, which includes the home page with a query string
    	// added.
    	if (AppSettings.firstRun) {
    		LogUtils.info(TAG, "history---url--->" + webView.getUrl() + "===http://news.hotspot.example/news.html");
    		if (!TextUtils.isEmpty(webView.getUrl())
    				&& !webView.getUrl().startsWith("http://news.hotspot.example/news.html")) {
    			LogUtils.info(TAG, "saveHistory.url--->" + webView.getUrl() + "; saveHistory.title--->" + webView.getTitle());
    			HomeUrlSnapshot record = new HomeUrlSnapshot();
    			HistoryDao historyDao = new HistoryDao(this);
    			record.setUrl(webView.getUrl());
    			record.setTitle(webView.getTitle());
    			record.setNote("");
    			record.setTimestamp(Long.valueOf(System.currentTimeMillis()));
    			// Each call adds a new record with an empty note and the current time in
    			// milliseconds.
    			historyDao.addHistory(record);
    		}
    	}
    }

    /** Back and forward take clicks only while the page history allows the step. */
    static void refreshHistoryButtons(WifiWebViewHotSearchActivity activity) {
    	activity.backLayout.setEnabled(activity.webView.canGoBack());
    	activity.forwardLayout.setEnabled(activity.webView.canGoForward());
    }

    /** Go/1 while a typed address waits to be loaded, else refresh/0. */
    static void refreshSearchButton(WifiWebViewHotSearchActivity activity) {
    	if (activity.historyPending) {
    		activity.searchButton.setImageResource(R.drawable.imagebutton_webview_go);
    		activity.counter = 1;
    	} else {
    		activity.searchButton.setImageResource(R.drawable.imagebutton_webview_refresh);
    		activity.counter = 0;
    	}
    }

    /**
     * Shows the finished page's title. A back or forward step ends with this page, so the next
     * page is recorded again.
     */
    static void updateTitle(WifiWebViewHotSearchActivity activity) {
    	activity.setTitle(activity.webView.getTitle());
    	activity.goingBack = false;
    	activity.goingForward = false;
    }

	@Override
	public void onClick(View v) {
		// The listener is registered in onCreate for each view id handled here. The search button
		// uses a separate listener.
		switch (v.getId()) {
		 case R.id.webview_backLayout:
	            if (canGoBack && webView.canGoBack()){
	            	// The bars are shown again before stepping back. The floating back view case
	            	// further down steps back without doing this.
	            	webView.showTopBottom();
	                webView.goBack();
	                goingBack = true;
	            }
	            break;
	     case R.id.webview_forwardLayout:
	            if (canForward && webView.canGoForward()){
	            	webView.showTopBottom();
	                webView.goForward();
	                goingForward = true;
	            }
	            break;
	     case R.id.webview_addbookmark:
	     {
	     	//添加书签
	     	String addurl = webView.getUrl();
	     	String addtitle = webView.getTitle();
	     	String msg = "";
	     	// An empty URL shows a toast and leaves the switch before any database access.
	     	if(TextUtils.isEmpty(addurl)){
	     		
	     		msg = "不能添加空白页.";
	     		Toast.makeText(WifiWebViewHotSearchActivity.this,msg,Toast.LENGTH_SHORT).show();
	     		break;
	     	}
	     	
	     	BookmarkDao dao = new BookmarkDao(WifiWebViewHotSearchActivity.this);
	     	// The lookup by URL keeps one bookmark per address. An existing bookmark keeps its old
	     	// title.
	     	HomeUrlRecord mark = dao.findByUrl(addurl);
	     	if(mark == null){
	     		mark = new HomeUrlRecord();
	     		mark.setUrl(addurl);
	     		mark.setTitle(addtitle);
	     		mark.setNote("");
	     		mark.setTimestamp(System.currentTimeMillis());
	     		dao.addBookmark(mark);
	     		msg = "添加书签成功!";
	     	} else {
	     		msg = "书签已存在!";
	     	}
	     	Toast.makeText(WifiWebViewHotSearchActivity.this,msg,Toast.LENGTH_SHORT).show();
	     }
	     break;
	     case R.id.webview_wifilist:
	     {
	    	 // The cache is cleared before MainActivity is opened with searchType "address".
	    	 webView.clearCache(true);
	    	 Intent intent = new Intent();
	         intent.setClass(WifiWebViewHotSearchActivity.this, MainActivity.class);
	         Bundle bundle = new Bundle();
	         String realSearchType = "address";
	         bundle.putString("searchType",realSearchType);
	         intent.putExtras(bundle);
	         startActivity(intent);
	     }
	     break;
	     
	     case R.id.webview_bhmgr:
	     {
	    	 Intent it = new Intent(WifiWebViewHotSearchActivity.this,WebViewBookmarkHistory.class);
	    	 // The "from" extra names this screen as the caller.
	    	 it.putExtra("from", "HotWeb");
	    	 startActivity(it);
	     }
	     break;
	     
	     case R.id.webview_home:
	    	 // Home goes through navigate as an "address" request, so settings and clients are
	    	 // reapplied.
	    	 navigate("http://news.hotspot.example/news.html", "address");
	    	 break;
	     case R.id.webview_touch:
	    	 // go to full screen mode.
	    	 webView.hideTopBottom();
	    	 LogUtils.info(TAG, "--->" + currentUrl);
	    	 // In full screen, the floating back view appears only when there is page history and
	    	 // currentUrl does not contain the home address.
	    	 if(webView.canGoBack() && !currentUrl.contains("http://news.hotspot.example/news.html")){
	    		 backView.setVisibility(View.VISIBLE);
	    	 }
	    	 touchToLeftView.setVisibility(View.GONE);
	    	 touchHidden = true;
	    	 break;
	     case R.id.wifi_webview_touchView:
	    	 // go to common mode.
	    	 webView.showTopBottom();
	    	 backView.setVisibility(View.GONE);
	    	 touchToLeftView.setVisibility(View.VISIBLE);
	    	 touchHidden = false;
	    	 break;
	     case R.id.wifi_webview_touchToTheLeft:
	 	 {
	 		 // go to news main.
	 		StringBuilder builder = new StringBuilder();
	 		// The values are appended without URL encoding. String concatenation turns a missing
	 		// stored mobile number into the text "null", giving "mobile=null".
	 		builder.append("http://hotspot.example/welcome.jsp");//首页
	 		builder.append("?mobile=" + SharedPreferencesUtil.getString((Context)this, "mobile", null));
	 		builder.append("&imei=" + 	SettingsManager.getImei(this));
	 		builder.append("&imsi=" + SettingsManager.getImsi(this));
	 		final String Url= builder.toString();

	 		Intent intent = new Intent();
            intent.setClass(WifiWebViewHotSearchActivity.this, WifiWebViewSearchActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("Name",Url);
            bundle.putString("searchType","address");
            intent.putExtras(bundle);
            startActivity(intent);
            // The slide animation plays as WifiWebViewSearchActivity opens with the built URL as
            // "Name".
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	 	 }
	    	 break;
	     case R.id.wifi_webview_backView:
	    	 // This uses the same guard as the back layout but leaves full-screen mode as it is.
	    	 if (canGoBack && webView.canGoBack()){
	            webView.goBack();
	            goingBack = true;
	    	 }
	    	 break;
		}
		
	}
	
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wifi_webview_hot_search);
		Log.i("wifiwebview", "wifiwebviewhotoncreate");
		// The starting intent must carry extras with a non-null "searchType". "Name" may be
		// absent: with "address", a null Name reaches navigate as empty and loads the home page.
		Bundle bundle = this.getIntent().getExtras();
		searchType = bundle.getString("searchType");
		pageName = bundle.getString("Name");
		

		if(searchType.equals("bookmark")){
			searchType = "address";
		}
		// finish() does not return from onCreate, so the setup below still runs.
		if("close".equals(searchType)){
			finish();
		}
		//得到输入框，并设置AutoCompleteTextView
		searchAddressInput = (AutoCompleteTextView)findViewById(R.id.wifi_webview_searchandaddress);
		//从数据库中得到地址历史
		urlHistoryDao = new UrlHistoryDao(WifiWebViewHotSearchActivity.this);
		// The adapter is built over this list, and onResume later refills the adapter in place.
		urlHistoryList = urlHistoryDao.getAllUrls();
		LogUtils.info(TAG, "urlHistroyList.size()---111>" + urlHistoryList.size());
		historyAdapter = new ArrayAdapter(WifiWebViewHotSearchActivity.this, android.R.layout.simple_dropdown_item_1line,urlHistoryList);
		searchAddressInput.setAdapter(historyAdapter);
		// With a threshold of 1, suggestions appear after a single typed character.
		searchAddressInput.setThreshold(1);
		progressBar = (ProgressBar)findViewById(R.id.wifi_webview_search_pb);
		RelativeLayout topLayout = (RelativeLayout)findViewById(R.id.wifi_webview_topLayout);
		LinearLayout bottomLayout = (LinearLayout)findViewById(R.id.wifi_webview_bottomLayout);
		ImageView toggleView = (ImageView)findViewById(R.id.wifi_webview_touchView);
		toggleView.setOnClickListener(this);
		touchToLeftView = (ImageView)findViewById(R.id.wifi_webview_touchToTheLeft);
		// touchHidden is still false at creation, so the arrow starts visible.
		if(!touchHidden){
			touchToLeftView.setVisibility(View.VISIBLE);
		}else{
			touchToLeftView.setVisibility(View.GONE);
		}
		touchToLeftView.setOnClickListener(this);
		backView = (ImageView)findViewById(R.id.wifi_webview_backView);
		backView.setOnClickListener(this);
		backLayout = (LinearLayout)findViewById(R.id.webview_backLayout);
		backLayout.setOnClickListener(this);
		forwardLayout = (LinearLayout)findViewById(R.id.webview_forwardLayout);
		forwardLayout.setOnClickListener(this);
		//添加->添加书签
		ImageView addbookmarkLayout = (ImageView)findViewById(R.id.webview_addbookmark);
		addbookmarkLayout.setOnClickListener(this);
		//选项->书签&历史
		LinearLayout bhmgrLayout = (LinearLayout)findViewById(R.id.webview_bhmgr);
		bhmgrLayout.setOnClickListener(this);
		
		LinearLayout webHomeLayout = (LinearLayout)findViewById(R.id.webview_home);
		webHomeLayout.setOnClickListener(this);
		
		LinearLayout touchLayout = (LinearLayout)findViewById(R.id.webview_touch);
		touchLayout.setOnClickListener(this);
		
		LinearLayout wifiListLayout = (LinearLayout)findViewById(R.id.webview_wifilist);
		wifiListLayout.setOnClickListener(this);
		webView = (WifiCustomWebView)findViewById(R.id.wifi_webview_hot_search);
		webView.setTopLayout(topLayout);
		webView.setBottomLayout(bottomLayout);
		webView.setToggleView(toggleView);
		webView.setExtraView(backView);
		webView.requestFocus();
		webView.setOnFocusChangeListener(new HotSearchFocusListener(this));
		webView.setDownloadListener(new WebDownloadListener(this));
		
		searchButton = (ImageView)findViewById(R.id.wifi_search_button);
		searchButton.setOnClickListener(new HotSearchClickListener(this));

		searchAddressInput.setOnItemClickListener(new HotSearchItemClickListener(this));
		searchAddressInput.addTextChangedListener(new HotSearchTextWatcher(this));
		searchAddressInput.setOnFocusChangeListener(new HotSearchFocusSelectListener(this));
		
		if("address".equals(searchType)){
			String addressHint = getString(R.string.webview_address);
			if("search".equals(pageName)) {
				// The text starts with two spaces, and the image span covers only index 0 to 1, so
				// the icon takes the first space's place before the hint text.
				SpannableString ss = new SpannableString("  " + addressHint);
				Drawable d = getResources().getDrawable(R.drawable.wifi_webview_address);
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
				ss.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				searchAddressInput.setHint(ss);
			} else {
				navigate(pageName, searchType);
			}
		}else if(searchType.equals("strkey")){
			String searchHint = getString(R.string.webview_search);
			SpannableString ss = new SpannableString("  " + searchHint);
			Drawable d = getResources().getDrawable(R.drawable.wifi_webview_search);
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
			ss.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			searchAddressInput.setHint(ss);
		}
	}
	//关闭时任务
    @Override
	protected void onDestroy() {
		super.onDestroy();
		// The web view cache is cleared on destroy, as it is when leaving for the Wi-Fi list.
		webView.clearCache(true);
	}
//	Handle the user's pressing the Back button to navigate the history in a WebView
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Only the first press of a held back key steps back in page history. With no history, the
	    // key falls through to the default handling.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0 && webView.canGoBack()) {
	        webView.goBack();
	        goingBack = true;
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}

	@Override
    protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only "close" and "bookmark" act here; other search types in a new intent are ignored.
		String pageUrl = intent.getStringExtra("Name");
		String tempType = intent.getStringExtra("searchType");
		if("close".equals(tempType)){
			finish();
		}
		if("bookmark".equals(tempType)){
			searchType = "address";
			navigate(pageUrl,searchType);
		}

		
	}

	@Override
	protected void onResume() {
		// The suggestions are reloaded from the database so URLs stored while this screen was away
		// show up.
		urlHistoryList = urlHistoryDao.getAllUrls();
		historyAdapter.clear();
		historyAdapter.addAll(urlHistoryList);
		Drawable drawable;
		WifiAdmin wifiAdmin = new WifiAdmin(this);
		// The progress drawable depends on whether Wi-Fi is connected. Copying the old bounds
		// keeps the new drawable in the same area.
		if(wifiAdmin.isWifiConnected()){
			drawable = this.getResources().getDrawable(R.drawable.progressdefaultstyle);
		}else {
			drawable = this.getResources().getDrawable(R.drawable.progressstyle);
		}
		drawable.setBounds(progressBar.getProgressDrawable().getBounds());
		progressBar.setProgressDrawable(drawable);
		if(!touchHidden){
			touchToLeftView.setVisibility(View.VISIBLE);
		}else{
			touchToLeftView.setVisibility(View.GONE);
		}
		super.onResume();
	}
	
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			// Zoom button visibility follows AppSettings.uploadFailed. NoSuchMethodError is caught
			// so touches still reach the default handler where the web view lacks this method.
			webView.getZoomButtonsController().setVisible(AppSettings.uploadFailed);
		} catch (NoSuchMethodError localNoSuchMethodError) {
		}
		return super.onTouchEvent(ev);
	}
}
