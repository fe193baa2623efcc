package com.quararex.sdw.joinwi.wifi.script.type;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.webview.secondauth.script.jscache.JsSaveQueue;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

import java.io.File;

/**
 * WebViewClient for the activity's page. Almost every callback logs its arguments and then calls
 * bindChromeClient with the callback's name.
 */
final class WifiWebViewClient extends WebViewClient {
    final WifiOtherSAsWebViewActivity activity;

    WifiWebViewClient(WifiOtherSAsWebViewActivity wifiwebviewclient) {
        super();
        activity = wifiwebviewclient;
    }

	@Override
	public final void doUpdateVisitedHistory(WebView webView, String url,
			boolean flag) {
        LogUtils.info(WifiOtherSAsWebViewActivity.TAG, (new StringBuilder("doUpdateVisitedHistory--->")).append("url").append("--->").append(url).append("===")
                .append("isReload").append("===").append(flag).toString());
        activity.bindChromeClient(webView, "doUpdateVisitedHistory");
        super.doUpdateVisitedHistory(webView, url, flag);
	}

	@Override
	public final void onFormResubmission(WebView webView, Message message,
			Message message1) {
        LogUtils.info(WifiOtherSAsWebViewActivity.TAG,
                (new StringBuilder("onFormResubmission")).append("--->").append("dontResend.arg1").append("--->").append(message.arg1).append("===").append("dontResend.arg2").append("===").append(message.arg2).toString());
        activity.bindChromeClient(webView, "onFormResubmission");
        super.onFormResubmission(webView, message, message1);
	}

	@Override
	public final void onLoadResource(WebView webView, String url) {
        String sdCardState;
        LogUtils.info(WifiOtherSAsWebViewActivity.TAG, (new StringBuilder("onLoadResource")).append("--->").append("url").append("--->").append(url).toString());

        // This matches any URL that contains ".js" after index 0, not only a suffix. For example,
        // "a.json" and "x.js?v=1" both match.
        if (url.lastIndexOf(".js") > 0) {
            sdCardState = Environment.getExternalStorageState();
            LogUtils.info(WifiOtherSAsWebViewActivity.TAG,
                    (new StringBuilder("onLoadResource ---> sdCardState =")).append(sdCardState).toString());
            // The save directory depends on storage state: the external path when media is
            // mounted, otherwise the app data path. Both end with dirName and a separator.
            if (sdCardState.equals(Environment.MEDIA_MOUNTED))
                sdCardState = (new StringBuilder("/sdcard/judian/l/")).append(activity.dirName).append(File.separator).toString();
            else
                sdCardState = (new StringBuilder("/data/data/com.quararex.sdw.joinwi/l/")).append(activity.dirName).append(File.separator).toString();
            JsSaveQueue.getInstance().enqueue(activity, (new StringBuilder(String.valueOf(url))).append("##").append(sdCardState).toString());
        }
        activity.bindChromeClient(webView, "onLoadResource");
        super.onLoadResource(webView, url);
	}

	@Override
	public final void onPageFinished(WebView webView, String url) {
        // Button state is refreshed after every load. When navigation is possible the plain
        // drawable is used, and when it is not the "_active" drawable is used.
        if (activity.webView.canGoBack()) {
            activity.backLayout.setBackgroundResource(R.drawable.webview_menubtn_back);
            activity.backEnabled = true;
        } else {
            activity.backLayout.setBackgroundResource(R.drawable.webview_menubtn_back_active);
            activity.backEnabled = false;
        }
        if (activity.webView.canGoForward()) {
            activity.forwardLayout.setBackgroundResource(R.drawable.webview_menubtn_forward);
            activity.forwardEnabled = true;
        } else {
            activity.forwardLayout.setBackgroundResource(R.drawable.webview_menubtn_forward_active);
            activity.forwardEnabled = false;
        }
        // Page HTML is pushed back through JavaScript only when dirName and the province code are
        // both non-empty and collection is enabled. The script passes the inner HTML re-wrapped in
        // "<html>" tags.
        if (!TextUtils.isEmpty(activity.dirName)) {
            String provinceCode = SettingsManager.getProvCode(activity);
            if (!TextUtils.isEmpty(provinceCode) && activity.isCollectEnabled())
                webView.loadUrl((new StringBuilder("javascript:window.updateHtml.update('<html>'+")).append("document.getElementsByTagName('html')[0].innerHTML").append("+'</html>');").toString());
        }
        // This counts finished page loads. HtmlKeywordFilter uses the value as the suffix of the
        // saved file name.
        activity.unusedCounter = 1 + activity.unusedCounter;
        activity.bindChromeClient(webView, "onPageFinished");
	}

	@Override
	public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        activity.bindChromeClient(webView, "onPageStarted");
	}

	@Override
	public final void onReceivedError(WebView webView, int errorCode,
			String description, String failingUrl) {
        LogUtils.info(WifiOtherSAsWebViewActivity.TAG, (new StringBuilder("onReceivedError")).append("--->").append("errorCode").append(":").append(errorCode).append(";").append("description").append(":").append(description).append(";").append("failingUrl").append(":").append(failingUrl).toString());
        activity.bindChromeClient(webView, "onReceivedError");
	}

	@Override
	public final void onReceivedHttpAuthRequest(WebView webView,
			HttpAuthHandler httpAuthHandler, String host, String realm) {
        LogUtils.info(WifiOtherSAsWebViewActivity.TAG, (new StringBuilder("onReceivedHttpAuthRequest")).append("--->").append("host").append("--->").append(host).append("---").append("realm").append("===").append(realm).toString());
        activity.bindChromeClient(webView, "onReceivedHttpAuthRequest");
        super.onReceivedHttpAuthRequest(webView, httpAuthHandler, host, realm);
	}

	@Override
	public final void onReceivedSslError(WebView webView,
			SslErrorHandler sslErrorHandler, SslError sslError) {
        LogUtils.info(WifiOtherSAsWebViewActivity.TAG, (new StringBuilder("onReceivedSslError")).append("--->").append("error.getPrimaryError").append("--->").append(sslError.getPrimaryError()).toString());
        // Every SSL error cancels the load, so such pages are never shown.
        sslErrorHandler.cancel();
        activity.bindChromeClient(webView, "onReceivedSslError");
	}

	@Override
	public final void onScaleChanged(WebView webView, float oldScale, float newScale) {
        LogUtils.info(WifiOtherSAsWebViewActivity.TAG, (new StringBuilder("onScaleChanged")).append("--->").append("oldScale").append("--->").append(oldScale).append("---").append("newScale").append("===").append(newScale).toString());
        activity.bindChromeClient(webView, "onScaleChanged");
        super.onScaleChanged(webView, oldScale, newScale);
	}

	@Override
	public final void onTooManyRedirects(WebView webView, Message message, Message message1) {
        LogUtils.info(WifiOtherSAsWebViewActivity.TAG, (new StringBuilder("onTooManyRedirects")).append("--->").append("cancelMsg").append("--->").append(message.arg1).append("---").append("cancelMsg.arg2").append("===").append(message.arg2).toString());
        activity.bindChromeClient(webView, "onTooManyRedirects");
        super.onTooManyRedirects(webView, message, message1);
	}

	@Override
	public final void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent) {
        LogUtils.info(WifiOtherSAsWebViewActivity.TAG, (new StringBuilder("onUnhandledKeyEvent")).append("--->").append("event.getAction").append("--->").append(keyEvent.getAction()).append("---").append("event.getKeyCode").append("===").append(keyEvent.getKeyCode()).toString());
        activity.bindChromeClient(webView, "onUnhandledKeyEvent");
        super.onUnhandledKeyEvent(webView, keyEvent);
	}

    @Override
    public final boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
        LogUtils.info(WifiOtherSAsWebViewActivity.TAG, (new StringBuilder("shouldOverrideKeyEvent")).append("--->").append("event.getAction").append("--->").append(keyEvent.getAction()).append("---").append("event.getKeyCode").append("===").append(keyEvent.getKeyCode()).toString());
        activity.bindChromeClient(webView, "shouldOverrideKeyEvent");
        return super.shouldOverrideKeyEvent(webView, keyEvent);
    }

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        LogUtils.info(WifiOtherSAsWebViewActivity.TAG, (new StringBuilder("shouldOverrideUrlLoading")).append("--->").append("url").append(":").append(url).toString());
        // The URL loads in this same WebView and true is returned, so links never leave the
        // activity.
        webView.loadUrl(url);
        activity.bindChromeClient(webView, "shouldOverrideUrlLoading");
        return true;
	}
}
