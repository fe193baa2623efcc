/*
 * Shows a message whose getCategory value is a URL, loading it into a WebView with a spinner
 * dialog and a ten-second timeout. loadPage checks connectivity, signals ProgressHandler with
 * message 0, starts the load, installs the page and chrome clients, and reschedules a single Timer
 * task. onCreate and onResume both call it, so a fresh start loads the page twice, and the second
 * call cancels the first timer.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.adapter.PlaceItem;
import com.quararex.sdw.joinwi.cache.SystemMessageDao;
import com.quararex.sdw.joinwi.wifi.util.WifiUtils;

import java.util.Timer;

public class MessageDetailUrl extends Activity {
	PlaceItem message;
	private TextView titleView;
	private TextView timeView;
	private RelativeLayout deleteLayout;
	private Button backButton;
	SystemMessageDao messageStore;
	WebView webView;
	ProgressDialog progressDialog;
	boolean loading;
	Handler handler = new ProgressHandler(this);
	private Timer timer;

	// 在新线程中加载页面
	void startLoadThread(WebView view, String url) {
		// Each call starts a new MessageDetailUrlLoadThread for the given view and URL.
		new MessageDetailUrlLoadThread(this, view, url).start();
	}

	/**
	 * 带进度条的页面加载
	 * @param url 页面链接
	 */
	private void loadPage(String url) {
		// Without a network only an alert is shown: no load starts, loading stays unchanged and no
		// timer is scheduled.
		if (!WifiUtils.isNetworkAvailable(this)) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setIcon(R.drawable.wifishare_title);
			dialog.setTitle("提示");
			dialog.setMessage("网络连接失败，请检查网络！");
			dialog.setPositiveButton(getString(R.string.update_ok), null);
			dialog.create().show();
		} else {
			
			handler.sendEmptyMessage(0);
			webView.loadUrl(url);
			webView.clearView();
			webView.clearFocus();
			loading = true;
			webView.setWebViewClient(new MessageDetailUrlWebViewClient(this));
			webView.setWebChromeClient(new MessageDetailUrlChromeClient(this));
			//开启Timer，设置任务
			
			if (timer != null) {
				// Cancelling the previous Timer before making a new one keeps at most one timeout
				// pending. MessageDetailUrlTimeoutTask runs once, 10000 ms (10 s) after
				// scheduling.
				timer.cancel();
			}
			timer = new Timer();
			timer.schedule(new MessageDetailUrlTimeoutTask(this),
					10000L);
		}
	}

	void clearLoading() {
		// Resets the flag that loadPage sets to true when a load starts.
		loading = false;
	}

	/**
	 * 按键时设置返回结果
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every key event sets result code 2, not RESULT_CANCELED (0), before normal dispatch.
		setResult(2);
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 创建页面时，对页面中控件的初始化，及设置所需的PlaceItem信息的获取
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_message_detail1);
		messageStore = new SystemMessageDao(this);
		webView = (WebView) findViewById(R.id.message_detail_webview);
		titleView = (TextView) findViewById(R.id.title_textview);
		timeView = (TextView) findViewById(R.id.message_detail_time);
		backButton = (Button) findViewById(R.id.title_back_button);
		Button selectAllButton = (Button) findViewById(R.id.btn_selectall_message_detail);
		deleteLayout = (RelativeLayout) findViewById(R.id.btn_delete_message_detail);
		message = (PlaceItem) getIntent().getExtras().getSerializable(
				"message");
		
		titleView.setText(message.getAddress());
		timeView.setText(String.valueOf(message.getCity()) + " " + message.getPhone());
		deleteLayout.setOnClickListener(new UrlDeleteListener(this));
		backButton.setOnClickListener(new MessageDetailUrlCancelListener(this));
		selectAllButton
				.setOnClickListener(new MessageDetailUrlCloseListener(this));
		// The dialog is configured before loadPage is first called at the end of onCreate.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("数据载入中，请稍候...");
		progressDialog.setIndeterminate(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.loadPage(message.getCategory());
	}

	/**
	 * 重新获取焦点，并重新加载页面
	 */
	@Override
	protected void onResume() {
		// Runs right after onCreate on a fresh start as well, so loadPage runs again here and
		// replaces the timer set there.
		super.onResume();
		//开启任务
		this.loadPage(message.getCategory());
	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops a pending timeout task from running after the activity is
		// destroyed.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
}
