package com.quararex.sdw.joinwi.webview.secondauth.script.chinanet2;

import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.quararex.sdw.joinwi.adapter.PlaceItem;
import com.quararex.sdw.joinwi.bin.LabelCount;
import com.quararex.sdw.joinwi.cache.SystemMessageDao;
import com.quararex.sdw.joinwi.crypto.StringCipher;
import com.quararex.sdw.joinwi.dao2.FailResetDao;
import com.quararex.sdw.joinwi.webview.secondauth.PeriodicTimer;
import com.quararex.sdw.joinwi.webview.secondauth.AuthLogger;
import com.quararex.sdw.joinwi.webview.secondauth.LoginHelper;
import com.quararex.sdw.joinwi.webview.secondauth.SmsHelper;
import com.quararex.sdw.joinwi.webview.secondauth.exception.AuthException;
import com.quararex.sdw.joinwi.wifi.util.DateUtils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;
import com.quararex.sdw.joinwi.wifi.util.SharedPreferencesUtil;

public class OpenChinaNetScript extends BaseOperatorAuth {
    static final String TAG9 = OpenChinaNetScript.class.getSimpleName();

    Handler handler = new ReloadHandler(this);

    boolean needReload;
    String pendingHtml;
    boolean done;

    public int pageIndex;

    PeriodicTimer reloadTimer = null;
    private PeriodicTimer timeoutTimer = null;

    SmsHelper authHelper = null;
    boolean saveMode = false;

    void setChromeClient(WebView webView, final String pageTag) {
        webView.setWebChromeClient(new ChromeClient(this, pageTag));
    }

    private void handleAccountResult(String tag, String smsBody) {
        String pwdReg = scriptUtil.callFunctionGetString("getOpenPwdReg");
        AuthLogger.getInstance(context).logInfo(TAG9, tag + ".getAccountInfo--->pwdReg:" + pwdReg);
        String password = SmsHelper.matchPattern(smsBody, pwdReg);
        StringCipher.setKey("KEY_HERE");
        AuthLogger.getInstance(context).logInfo(TAG9, tag + ".smsBody--->" + StringCipher.encrypt(smsBody));
        if (!TextUtils.isEmpty(password)) {
            AuthLogger.getInstance(context).logInfo(TAG9, tag + ".getAccountInfo---> get pwd success.");
            try {
                reset();
            } catch (AuthException e) {
                e.printStackTrace();
            }
            long currentTimeMillis = System.currentTimeMillis();
            SystemMessageDao dao = new SystemMessageDao(context);
            PlaceItem message = new PlaceItem();
            message.setName("电信帐号申请成功");
            message.setPhone(DateUtils.formatDateTime("HH:mm", currentTimeMillis));
            message.setCity(DateUtils.formatDateTime("yyyy-MM-dd", currentTimeMillis));
            message.setAddress("示例客服转");
            message.setCategory(String.format(
                    "电信WLAN业务帐号申请已成功, 您可以进行ChinaNet WiFi热点的快捷登录, 帐号:您的手机号码," +
                            "密码:%s, 如果连接过程中出现问题, 可咨询当地运营商或示例客服.", password));
            message.setProvince("1");
            message.setDistrict("1");
            message.setLatitude("0");
            message.setLongitude(SettingsManager.getImsi(context));
            dao.insertMessage(message);

            SharedPreferencesUtil.saveBoolean(context, "sa_waitopen", false);
            LoginHelper.saveLoginInfo(
                    context, SettingsManager.getMobile(context), password);
            if (null != callback) {
                callback.onTimeout();
            }

        } else {
            FailResetDao dao = new FailResetDao(context);
            LabelCount record = new LabelCount();
            record.setCount(3);
            record.setLabel(SettingsManager.getProvCode(context));
            record.setTimestamp(System.currentTimeMillis());
            dao.insert(record);
            Toast.makeText(context, "出现异常,请尝试手动登录...", Toast.LENGTH_SHORT).show();

            SharedPreferencesUtil.saveBoolean(context, "sa_reset", true);
            try {
                reset();
            } catch (AuthException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onOpenResult(boolean beginOpen) {
        AuthLogger.getInstance(context).logInfo(TAG9, "OpenChinaNet----------------start--------->");
        String url = scriptUtil.callFunctionGetString("openUrl");
        webView.loadUrl(url);
        SaveHtmlCallback saveHtmlCallback = new SaveHtmlCallback(this);
        webView.addJavascriptInterface(saveHtmlCallback, "saveDisconnHtml");
        UpdateHtmlCallback updateHtmlCallback = new UpdateHtmlCallback(this);
        webView.addJavascriptInterface(updateHtmlCallback, "updateHtml");
        long smsTimeout = scriptUtil.callFunctionGetNumber("getSMSTimeout").longValue();
        timeoutTimer = new PeriodicTimer(smsTimeout + 2000);
        timeoutTimer.setListener(new FinishCallback(this));
        webView.setWebViewClient(new PageClient(this));
        setChromeClient(webView, "self");
    }

    @Override
    public void onTick() {
        String content = authHelper.queryLastMessage("10001");
        if (!TextUtils.isEmpty(content)) {
            handleAccountResult("processTimeoutEvent", content);
        }
    }

    @Override
    public void reset() throws AuthException {
        super.reset();
        if (authHelper != null) {
            authHelper.unregisterSmsReceiver();
            authHelper = null;
        }
        if (reloadTimer != null) {
            reloadTimer.cancel();
            reloadTimer = null;
        }
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    @Override
    public void onSmsBody(String smsBody) {
        handleAccountResult("getSuccessReceiveSMS", smsBody);
    }

    @Override
    public boolean process(int index, StringBuffer buffer) {
        boolean result = false;
        try {
            //noinspection ResultOfMethodCallIgnored
            Long.parseLong(buffer.toString());
            result = true;
        } catch (Exception e) {
            String subStr = buffer.substring(0, 6);
            AuthLogger.getInstance(context).logError(TAG9, index + "#subStr###>" + subStr);
            try {
                Long.parseLong(subStr);
                result = true;
                buffer.delete(0, buffer.length());
                buffer.append(subStr);
            } catch (Exception e1) {
                String eMsg = e.getMessage();
                AuthLogger.getInstance(context).logError(TAG9, "OpenChinaNet.verify--->index:" + index + ",content:" + buffer.toString() + "; exception: " + eMsg);
            }
        }
        return result;
    }

}
