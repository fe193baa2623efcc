/*
 * Shows one FAQ entry passed in the "detail" extra as a ServerConfig. An endpoint of "1" shows the
 * region field as plain text. Any other value treats region as a URL for the WebView, loaded only
 * when WifiUtils reports a network; otherwise an alert appears. For a web entry, onCreate messages
 * the progress handler, installs the client classes and schedules a timeout task for ten seconds
 * later, which onDestroy cancels.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.bin.ServerConfig;
import com.quararex.sdw.joinwi.wifi.util.WifiUtils;

import java.util.Timer;
import java.util.TimerTask;

public class MorePlayShowDetail extends Activity implements View.OnClickListener {

    private ServerConfig item;
    
    /**
     * Indeterminate spinner set up in onCreate. It is package-visible, so the helper classes
     * holding this activity can reach it.
     */
    ProgressDialog loadingDialog;
    //Html content
    WebView webView;
    
    /**
     * Set to true right after loadUrl is issued.
     */
    boolean pageLoaded;
    
    /**
     * Created only on the web branch, so it stays null for text entries or when there is no
     * network; onDestroy checks for that.
     */
    Timer timer;
    
    Handler handler = new MorePlayShowDetailProgressHandler(this);
    
    /**
     * 在新线程中为指定的WebView载入地址
     */
    static void startLoadThread(MorePlayShowDetail detail, WebView view, String url) {
        // Runs MorePlayShowDetailLoadThread on a new thread for the given view and URL.
        new MorePlayShowDetailLoadThread(detail, view, url).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_back_button:
            finish();
            break;
        case R.id.moreplaydetail_back_btn:
            finish();
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.wifi_more_play_detail);

        Intent intent = getIntent();
        // item is used below with no null check, so the launching intent must carry a ServerConfig
        // under "detail", as MorePlayShow does.
        item = (ServerConfig) intent.getSerializableExtra("detail");

        TextView titleText = (TextView) findViewById(R.id.title_textview);
        titleText.setText("常见问题");

        Button backBtn = (Button) findViewById(R.id.title_back_button);
        backBtn.setOnClickListener(this);
        
        TextView textview = (TextView) findViewById(R.id.moreplaydetail_textview);
        // apiKey holds the server's CreateTime, shown here as the publish time.
        textview.setText("聚点客服发布于："+item.getApiKey());
        
        Button btn = (Button) findViewById(R.id.moreplaydetail_back_btn);
        btn.setOnClickListener(this);
        findViewById(R.id.moreplaydetail_textcontent).setVisibility(View.GONE);        
        webView = (WebView)findViewById(R.id.moreplaydetail_webview);
        
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("数据载入中，请稍候...");
        loadingDialog.setIndeterminate(true);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        
        // Text branch: region holds the message body.
        if("1".equals(item.getEndpoint())){
        	((TextView) findViewById(R.id.moreplaydetail_textcontent)).setVisibility(View.VISIBLE);
        	webView.setVisibility(View.GONE);
        	((TextView) findViewById(R.id.moreplaydetail_textcontent)).setText(item.getRegion());
        } else {
        	((TextView) findViewById(R.id.moreplaydetail_textcontent)).setVisibility(View.GONE);
        	webView.setVisibility(View.VISIBLE);
        	
        	String urlString = item.getRegion();       	
        	// With no network, only the alert appears; the WebView stays visible but empty and no
        	// timer starts.
        	if (!WifiUtils.isNetworkAvailable(this)) {
        		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    			builder.setIcon(R.drawable.wifishare_title);
    			builder.setTitle("提示");
    			builder.setMessage("网络连接失败，请检查网络！");
    			builder.setPositiveButton(getString(R.string.update_ok), null);
    			AlertDialog landInfo = builder.create();
    			landInfo.show(); 
        	} else {
        		// begin loading the webpage         		
        		handler.sendEmptyMessage(0);
        		// The handler gets message 0 just before the page load is issued.
        		webView.loadUrl(urlString);
        		webView.clearView();
        		webView.clearFocus();
        		pageLoaded = true;
        	
        		webView.setWebViewClient(new MorePlayShowDetailWebViewClient(this));
        		webView.setWebChromeClient(new MorePlayShowDetailChromeClient(this));     
                timer = new Timer();
                TimerTask timertask = new MorePlayShowDetailTimeoutTask(this);
                // java.util.Timer runs the task on its own background thread after 10000 ms, that
                // is, 10 seconds.
                timer.schedule(timertask, 10000);        		
        	}
        }

    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // Cancelling drops the pending timeout task so it does not run after the activity is
            // destroyed.
            timer.cancel();
        }
        super.onDestroy();
    }
}
