package com.quararex.sdw.joinwi.webview.secondauth.script.captive;

import android.os.Handler;
import android.webkit.WebView;
import android.widget.Toast;

import com.quararex.sdw.joinwi.crypto.StringCipher;
import com.quararex.sdw.joinwi.service.connection.PingStatusCallback;
import com.quararex.sdw.joinwi.webview.secondauth.AuthLogger;
import com.quararex.sdw.joinwi.webview.secondauth.LoginHelper;
import com.quararex.sdw.joinwi.webview.secondauth.PeriodicTimer;
import com.quararex.sdw.joinwi.webview.secondauth.TickListener;
import com.quararex.sdw.joinwi.webview.secondauth.exception.AuthException;
import com.quararex.sdw.joinwi.webview.secondauth.script.LogFileWriter;
import com.quararex.sdw.joinwi.webview.secondauth.script.ScriptFileWriter;
import com.quararex.sdw.joinwi.wifi.util.AppSettings;
import com.quararex.sdw.joinwi.wifi.util.DateUtils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

public class ChinaUnicomConnector extends PortalScript implements PingStatusCallback, TickListener {
    static final String TAG = ChinaUnicomConnector.class.getSimpleName();
    String[] logoutAndSwitch;
    private PeriodicTimer timer;
    boolean needsRecord;
    String[] verifyPages;
    ScriptFileWriter recorder;
    String startTime;
    String dirPrefix;
    String html;
    boolean reloadReady;
    boolean htmlReady;
    boolean savedOk;
    Handler handler;
    public int pageIndex;

    public ChinaUnicomConnector() {
        htmlReady = false;
        savedOk = false;
        timer = null;
        handler = new ChinaUnicomHandler(this);
    }

    final void attachChromeClient(final WebView view, final String s) {
        view.setWebChromeClient(new ChromeEventClient(this, s));
    }

    /**
     * The log-in page was found: later pages go to the saveDisconnHtml bridge.
     */
    static void handleConnectPageFound(final ChinaUnicomConnector connector) {
        connector.htmlReady = true;
    }

    /**
     * The rewritten log-in page is in html and may be reloaded.
     */
    static void handleConnectHtmlReady(final ChinaUnicomConnector connector) {
        connector.reloadReady = true;
    }

    /**
     * A page after the log-in was saved under dirPrefix, to be packed and reported.
     */
    static void handleDisconnectHtmlSaved(final ChinaUnicomConnector connector) {
        connector.needsRecord = true;
    }

    /**
     * The log-out page was reached, so the log-in went through.
     */
    static void handleDisconnectPageFound(final ChinaUnicomConnector connector) {
        connector.savedOk = true;
    }

    void onDisconnectReloaded(final boolean moveServer) {
        AuthLogger.getInstance(context);
        AuthLogger.logInfo(TAG, "ConnectChinaUnicom write reload disconnect Html--->end<---");
        new LogFileWriter(context).writeFile("disconnectReload", "ConnectChinaUnicom write reload disconnect Html--->end<---" + AppSettings.city);
        LoginHelper.saveLoginInfo(context, loginParams);
        StringCipher.setKey("KEY_HERE");
        for (int index = 0; index < loginParams.length; ++index) {
            AuthLogger.getInstance(context);
            AuthLogger.logInfo(TAG, "ChinaUnicom账号信息mLoginParams[" + index + "]--->" + StringCipher.encrypt(loginParams[index]));
        }
        if (savedOk) {
            AuthLogger.getInstance(context);
            AuthLogger.logInfo(TAG, "下线内容已经保存成功，能正常上网--->");
            SettingsManager.setAccessInternet(context, true);
            reportWifiInfo("ChinaUnicom", 20, 1, null);
            if (needsRecord) {
                packAndReport("ChinaUnicom", dirPrefix, startTime, 21, null);
            }
            errorListener.onError("200## ");
            if (moveServer) {
                Toast.makeText(context, "已连接上互联网.", Toast.LENGTH_SHORT).show();
            }
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    @Override
    public final void onTick() {
        errorListener.onError("1000004##快捷登录超时.");
    }

    @Override
    public final void onPingStatus(final int pingStatus) {
        AuthLogger.getInstance(context);
        AuthLogger.logInfo(ChinaUnicomConnector.TAG, "getPingStatus return result is--->" + pingStatus);
        if (pingStatus == 1) {
            onDisconnectReloaded(false);
        }
    }

    @Override
    public final void reset() throws AuthException {
        super.reset();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public final void start() {
        final String url = scriptUtil.callFunctionGetString("connectUrl");
        webView.loadUrl(url);
        final long longValue = scriptUtil.callFunctionGetNumber("getConnectTimeout").longValue();
        timer = new PeriodicTimer(longValue);
        timer.setListener(this);
        recorder = new ScriptFileWriter(context);
        startTime = DateUtils.formatDateTime("yyyyMMddHHmmss", System.currentTimeMillis());
        logoutAndSwitch = scriptUtil.callFunctionGetArray("verifyConnAndDisconnPage", 2);
        verifyPages = scriptUtil.callFunctionGetArray("getLogoutAndSwitch", 2);
        final DisconnectHtmlCallback2 disconnectHtmlCallback2 = new DisconnectHtmlCallback2(this);
        webView.addJavascriptInterface(disconnectHtmlCallback2, "saveDisconnHtml");
        final HtmlUpdateCallback htmlUpdateCallback = new HtmlUpdateCallback(this);
        webView.addJavascriptInterface(htmlUpdateCallback, "updateHtml");
        webView.setWebViewClient(new PageEventClient(this));
        this.attachChromeClient(webView, "self");
    }
}
