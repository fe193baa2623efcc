package com.quararex.sdw.joinwi.webview.secondauth.script.captive;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.Toast;

import com.quararex.sdw.joinwi.webview.secondauth.AuthLogger;
import com.quararex.sdw.joinwi.webview.secondauth.LoginHelper;
import com.quararex.sdw.joinwi.webview.secondauth.PeriodicTimer;
import com.quararex.sdw.joinwi.webview.secondauth.TickListener;
import com.quararex.sdw.joinwi.webview.secondauth.exception.AuthException;
import com.quararex.sdw.joinwi.webview.secondauth.script.ScriptFileWriter;
import com.quararex.sdw.joinwi.wifi.util.DateUtils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

public class ChinaNetConnectScript extends PortalScript implements TickListener {

    static final String TAG = ChinaNetConnectScript.class.getSimpleName();
    String networkName;
    String[] logoutAndSwitch;
    String[] verifyConnAndDisconnPage;
    String[] verifyConnectedJS;

    boolean cacheSaved;
    ScriptFileWriter htmlCache;
    String timestamp;
    String cacheDir;
    WifiManager wifiManager;

    boolean alreadyConnected = false;

    boolean htmlReady;
    String cachedHtml;
    Handler handler = new ChinaNetReloadHandler(this);
    boolean firstLoad = true;
    boolean reconnecting = false;

    public int pageIndex;

    final void bindChromeClient(WebView webView, String scriptFileName) {
        webView.setWebChromeClient(new ChinaNetChromeClient(this, scriptFileName));
    }

    /**
     * Lets the web view client report a failed connection.
     */
    void reportConnectFailed(String networkType, WifiManager manager) {
        reportWifiInfo(networkType, 20, 2, manager);
    }

    /**
     * Lets the callbacks report a saved page directory with result code 31.
     */
    void packAndReportPage(String networkType, String dir, String time, WifiManager manager) {
        packAndReport(networkType, dir, time, 31, manager);
    }

    /**
     * The log-in page was found: later pages go to the saveDisconnHtml bridge.
     */
    final void onConnectPageDetected() {
        reconnecting = true;
    }

    /**
     * The rewritten log-in page is in cachedHtml and may be reloaded.
     */
    final void cacheConnected() {
        htmlReady = true;
    }

    /**
     * A page after the log-in was saved under cacheDir, to be packed and reported.
     */
    final void updateDisconnectedState() {
        cacheSaved = true;
    }

    /**
     * The portal's alert said the log-in went through.
     */
    final void getPingStatus() {
        alreadyConnected = true;
        AuthLogger.getInstance(context).logInfo(TAG, "getPingStatus--->portal reports connected");
    }

    /**
     * Logs the MAC of the access point the log-in went through.
     */
    final void tryGetMacAddress() {
        if (wifiManager == null) {
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        }
        WifiInfo info = wifiManager != null ? wifiManager.getConnectionInfo() : null;
        AuthLogger.getInstance(context).logInfo(TAG, "tryGetMacAddress--->" + (info != null ? info.getBSSID() : null));
    }

    /**
     * The network is reachable: reports success once.
     */
    final void foundNetwork() {
        alreadyConnected = true;
        if (firstLoad) {
            firstLoad = false;
            finishConnect(true);
        }
    }

    final void finishConnect(boolean toast) {
        AuthLogger.getInstance(context).logInfo(TAG, "下线内容已经保存成功，能正常上网--->");
        SettingsManager.setAccessInternet(context, true);
        LoginHelper.saveLoginInfo(context, loginParams);
        this.reportWifiInfo("ChinaNet", 20, 1, wifiManager);

errorListener.onError("200## ");

        if (toast) {
            Toast.makeText(context, "已连接上互联网.", Toast.LENGTH_SHORT).show();
        }

        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }

    }

    /**
     * Fires onTick when the connect timeout elapses.
     */
    private PeriodicTimer timeoutTimer = null;

    @Override
    public final void onTick() {
        if (alreadyConnected) {
            finishConnect(false);
        } else {
this.reportWifiInfo("ChinaNet", 20, 2, wifiManager);
        	errorListener.onError("1000004##快捷登录超时.");

            try {
                if (false) {
                    throw (AuthException) null;
                }
                reset();
            } catch (AuthException e) {
                e.printStackTrace();
            }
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

        htmlCache = new ScriptFileWriter(context);
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        timestamp = DateUtils.formatDateTime("yyyyMMddHHmmss", System.currentTimeMillis());

        logoutAndSwitch = scriptUtil.callFunctionGetArray("getLogoutAndSwitch", 2);
        verifyConnAndDisconnPage = scriptUtil.callFunctionGetArray("verifyConnAndDisconnPage", 2);
        verifyConnectedJS = scriptUtil.callFunctionGetArray("verifyConnectedJS", 3);

        DisconnectHtmlSaver disconnectHtmlSaver = new DisconnectHtmlSaver(this);
        webView.addJavascriptInterface(disconnectHtmlSaver, "saveDisconnHtml");

        HtmlUpdateBridge updateBridge = new HtmlUpdateBridge(this);
        webView.addJavascriptInterface(updateBridge, "updateHtml");

        ChinaNetWebViewClient webViewClient = new ChinaNetWebViewClient(this);
        webView.setWebViewClient(webViewClient);

        ChinaNetChromeClient chromeClient = new ChinaNetChromeClient(this, "self");
        webView.setWebChromeClient(chromeClient);

    }

}
