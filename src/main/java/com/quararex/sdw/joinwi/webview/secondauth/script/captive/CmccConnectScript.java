package com.quararex.sdw.joinwi.webview.secondauth.script.captive;

import android.content.Context;
import android.net.wifi.WifiManager;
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
import com.quararex.sdw.joinwi.webview.secondauth.script.ScriptFileWriter;
import com.quararex.sdw.joinwi.wifi.util.DateUtils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

/**
 * cmcc快捷登录
 */
public class CmccConnectScript extends PortalScript
        implements PingStatusCallback, TickListener {

    static final String TAG5 = CmccConnectScript.class.getSimpleName();

    String[] logoutAndSwitch;
    String[] verifyConnAndDisconnPage;
    boolean connectPageMatched = false;

    ScriptFileWriter htmlCache;//write HTML
    String cacheDir;
    String timestamp;
    WifiManager wifiManager;
    boolean cacheSaved;

    public int pageIndex;
    boolean htmlReady;
    String cachedHtml;
    Handler handler = new ReloadHandler(this);

    void finishConnect(boolean loadDisconnHtml) {

        AuthLogger.getInstance(context).logInfo(TAG5,
                "ConnectCMCC write reload disconnect Html--->end<---");
        LoginHelper.saveLoginInfo(context, loginParams);
        StringCipher.setKey("vLDWIjdi");
        for (int i = 0; i < loginParams.length; i++) {
            AuthLogger.getInstance(context).logInfo(TAG5, "CMCC账号信息mLoginParams[" + i + "]--->"
                    + StringCipher.encrypt(loginParams[i]));

        }
        AuthLogger.getInstance(context).logInfo(TAG5, "下线内容已经保存成功，能正常上网--->");
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        SettingsManager.setAccessInternet(context, true);
        this.reportWifiInfo("CMCC", 20, 1, wifiManager);
        if (cacheSaved) {
            this.packAndReport("CMCC",
                    cacheDir,
                    timestamp,
                    11,
                    wifiManager);
        }

        errorListener.onError("200## ");

        if (loadDisconnHtml) {
            Toast.makeText(context, "已连接上互联网.", Toast.LENGTH_SHORT).show();
        }

        AuthLogger.getInstance(context).logInfo(TAG5, "正常上网,函数finish--->");

    }

    /**
     * Lets the web view client report a failed connection.
     */
    void reportConnectFailed(String networkType, WifiManager manager) {
        reportWifiInfo(networkType, 20, 2, manager);
    }

    final void bindChromeClient(WebView webView, String scriptFileName) {
        webView.setWebChromeClient(new PortalChromeClient(this, scriptFileName));
    }

    /**
     * Fires onTick when the connect timeout elapses.
     */
    private PeriodicTimer timeoutTimer = null;

    @Override
    public final void onTick() {
        this.reportWifiInfo("CMCC", 20, 2, wifiManager);
        errorListener.onError("1000004##快捷登录超时.");
    }

    @Override
    public final void onPingStatus(int status) {
        AuthLogger.getInstance(context).logInfo(TAG5, "getPingStatus return result is--->" + status);
        if (status == 1) {
            finishConnect(false);
        }
    }

    @Override
    public final void reset() throws AuthException {
        super.reset();
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    @Override
    public final void start() {
        String connectUrl = scriptUtil.callFunctionGetString("connectUrl");
        webView.loadUrl(connectUrl);

        long timeout = scriptUtil.callFunctionGetNumber("getConnectTimeout").longValue();

        timeoutTimer = new PeriodicTimer(timeout);
        timeoutTimer.setListener(this);

        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        htmlCache = new ScriptFileWriter(context);
        timestamp = DateUtils.formatDateTime("yyyyMMddHHmmss", System.currentTimeMillis());

        logoutAndSwitch = scriptUtil.callFunctionGetArray("getLogoutAndSwitch", 2);
        verifyConnAndDisconnPage = scriptUtil.callFunctionGetArray("verifyConnAndDisconnPage", 2);

        DisconnectHtmlCallback disconnectHtmlCallback = new DisconnectHtmlCallback(this);
        webView.addJavascriptInterface(disconnectHtmlCallback, "saveDisconnHtml");
        ConnectHtmlCallback connectHtmlCallback = new ConnectHtmlCallback(this);
        webView.addJavascriptInterface(connectHtmlCallback, "updateHtml");

        PortalWebViewClient webViewClient = new PortalWebViewClient(this);
        webView.setWebViewClient(webViewClient);

        PortalChromeClient chromeClient = new PortalChromeClient(this, "self");
        webView.setWebChromeClient(chromeClient);

    }
}
