package com.quararex.sdw.joinwi.webview.secondauth.script.chinanet;

import android.text.TextUtils;

import com.quararex.sdw.joinwi.webview.secondauth.AuthLogger;
import com.quararex.sdw.joinwi.webview.secondauth.PeriodicTimer;
import com.quararex.sdw.joinwi.webview.secondauth.ScriptWebManager;
import com.quararex.sdw.joinwi.webview.secondauth.SmsHelper;
import com.quararex.sdw.joinwi.webview.secondauth.exception.AuthException;

/**
 * This class takes care of the detailed remote auth process of China Unicom.
 */
public class OpenChinaUnicomHandler extends SmsReceiverBase {

    private final static String TAG = OpenChinaUnicomHandler.class
            .getSimpleName();

    private PeriodicTimer countdown = null;

    private String[] rules;

    private String[] codes;

    /**
     * Starts as "open" and switches to "Reset" after the first 2001 failure. parseSms picks its
     * codes and rules from this value.
     */
    private String mode = "open";

    private boolean autoConnect;

    /**
     * Limits the Reset fallback to one try. A second 2001 failure reports an error and resets
     * instead.
     */
    private boolean firstAttempt = true;

    private SmsHelper smsService;

    private void parseSms(final String sms) {
        String[] tokens = null;

        if (mode.equals("open")) {
            codes = new String[] {
                "2001"
            };
            rules = scriptUtil.callFunctionGetArray("getSMSAccountAndPwdRule", 2);
        } else if (mode.equals("Reset")) {
            codes = new String[] {
                "2001"
            };
            rules = scriptUtil.callFunctionGetArray("getResetAccountAndPwdRule", 2);
        }

        try {
            tokens = smsService.parseSmsMsg(sms, codes, rules);
        } catch (AuthException e) {
            AuthLogger.getInstance(context).logError(TAG,
                    "exception--->" + e.getMessage());
            // Only "2001" is handled here. Any other AuthException leaves tokens null and falls
            // through to the manual-connect report at the end.
            if (e.getMessage().equals("2001")) {
                if (mode.equals("open") && firstAttempt) {
                    // The open-mode timer is cancelled before a new one is created for the reset
                    // SMS, so only one countdown is live.
                    if (countdown != null) {
                        countdown.cancel();
                        countdown = null;
                    }
                    String[] array = null;
                    mode = "Reset";
                    array = scriptUtil.callFunctionGetArray("getResetCodeAndNumber", 2);
                    errorListener.onError("1000001##等待下发短信中, 请耐心等待...");
                    try {
                        SmsHelper.sendSms(array[0], array[1]);
                    } catch (Exception el) {
                        el.printStackTrace();
                    }
                    long smsTimeval = scriptUtil
                            .callFunctionGetNumber("getSMSTimeout").longValue();
                    countdown = new PeriodicTimer(smsTimeval);
                    countdown.setListener(this);
                    firstAttempt = false;
                    return;
                }

                errorListener.onError("1000003##出现异常,请尝试手动登录...");
                try {
                    reset();
                } catch (AuthException exception) {
                    exception.printStackTrace();
                }
                return;
            }
        }

        // Auto-connect needs at least one parsed token. tokens[0] is passed after loginParams[0].
        if (tokens != null && tokens.length > 0 && autoConnect) {
            try {
                // reset() runs first so the receiver and timer are released before the login
                // script starts.
                reset();
            } catch (AuthException e) {
                e.printStackTrace();
            }
            errorListener.onError("1000001##正在帮您自动连接中...");
            AuthLogger.getInstance(context).logInfo(TAG,
                    "ChinaUnicom解析短信的内容--->" + tokens.length);
            ScriptWebManager
                    .getInstance(context, errorListener)
                    .execute(
                            2,
                            "ChinaUnicom",
                            scriptFileName,
                            loginParams[0], tokens[0]);
        } else {
            try {
                reset();
            } catch (AuthException e) {
                e.printStackTrace();
            }
            errorListener.onError("1000001##开通Wlan业务成功,请手动连接...");
        }
    }

    @Override
    public final void onTick() {
        // Each tick reads the last message from sender 10010 from the inbox. An empty result
        // unregisters the receiver and reports failure.
        String sms = smsService.queryLastMessage("10010");
        if (!TextUtils.isEmpty(sms)) {
            parseSms(sms);
        } else {
            if (smsService != null) {
                smsService.unregisterSmsReceiver();
                smsService = null;
            }
            if (countdown != null) {
                countdown.cancel();
                countdown = null;
            }
            errorListener.onError("1000003##没有获得下发短信.");
        }
    }

    @Override
    public final void onSmsBody(final String sms) {
        errorListener.onError("1000001##接受到短信,正在解析中...");
        parseSms(sms);
    }

    @Override
    public final void onOpenResult(final boolean auto) {
        AuthLogger.getInstance(context).logInfo(TAG,
                "OpenChinaUnicom----------------start--------->");
        autoConnect = auto;
        // The receiver is registered before the request SMS is sent, so an early reply is not
        // missed.
        smsService = new SmsHelper(context);
        smsService.setCallback(this);
        smsService.setSmsListener(this);
        smsService.registerSmsReceiver();

        String[] operator = scriptUtil.callFunctionGetArray("getOperatorSendCodeAndNumber",
                2);
        try {
            SmsHelper.sendSms(operator[0], operator[1]);
        } catch (Exception e) {
            e.printStackTrace();
            errorListener.onError("1000003##出现异常,请尝试手动登录...");
            try {
                reset();
            } catch (AuthException exception) {
                exception.printStackTrace();
            }
            return;
        }

        long smsTimeval = scriptUtil.callFunctionGetNumber("getSMSTimeout").longValue();
        // The timer is created after sending, so the timeout counts from the request.
        countdown = new PeriodicTimer(smsTimeval);
        countdown.setListener(this);
        errorListener.onError("1000001##正在开通WLAN业务,请耐心等待...");
    }

    @Override
    public final boolean process(final int index, final StringBuffer content) {
        boolean result = false;
        try {
            // Content passes only if it is a whole number within long range. For example, "123456"
            // passes, while "12a4" and "99999999999999999999" fail. index is used only in the log.
            Long.parseLong(content.toString());
            result = true;
        } catch (Exception e) {
            AuthLogger.getInstance(context).logError(
                    TAG,
                    "OpenChinaUnicom.verify--->index:" + index + ",content:"
                            + content.toString() + "; exception: "
                            + e.getMessage());
        }
        return result;
    }

    @Override
    public final void reset() throws AuthException {
        // Each resource is nulled after release, so a second reset() call does no further work.
        super.reset();
        if (smsService != null) {
            smsService.unregisterSmsReceiver();
            smsService = null;
        }
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
    }
}
