package com.quararex.sdw.joinwi.webview.secondauth.script.chinanet;

import android.text.TextUtils;

import com.quararex.sdw.joinwi.webview.secondauth.AuthLogger;
import com.quararex.sdw.joinwi.webview.secondauth.PeriodicTimer;
import com.quararex.sdw.joinwi.webview.secondauth.ScriptWebManager;
import com.quararex.sdw.joinwi.webview.secondauth.SmsHelper;
import com.quararex.sdw.joinwi.webview.secondauth.exception.AuthException;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

/**
 * This class takes care of the detailed remote auth process of China Mobile services.
 */
public class OpenCmccHandler extends SmsReceiverBase {

    private static final String TAG = OpenCmccHandler.class.getSimpleName();

    private PeriodicTimer countdown = null;

    private String[] rules;

    private String[] codes;

    private String mode = "open";

    private boolean autoConnect;

    private boolean firstAttempt = true;

    private SmsHelper smsService;

    /**
     * Open mode accepts codes 2000 and 2001 with four rule values. Reset mode accepts only 2001
     * with two rule values.
     */
    private void parseSms(final String sms) {
        String[] tokens = null;

        if (mode.equals("open")) {
            codes = new String[] {
                    "2000", "2001"
            };
            rules = scriptUtil.callFunctionGetArray("getSMSAccountAndPwdRule", 4);
        } else if (mode.equals("Reset")) {
            codes = new String[] {
                "2001"
            };
            rules = scriptUtil.callFunctionGetArray("getResetAccountAndPwdRule", 2);
        }

        try {
            tokens = smsService.parseSmsMsg(sms, codes, rules);
        } catch (AuthException e) {
            AuthLogger.getInstance(context).logError(
                    TAG,
                    "exception--->" + e.getMessage());
            // Either code triggers the one-time switch to Reset mode. Other errors fall through
            // with tokens null.
            if (e.getMessage().equals("2000") || e.getMessage().equals("2001")) {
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
                try {
                    reset();
                } catch (AuthException exception) {
                    exception.printStackTrace();
                }

                errorListener.onError("1000003##出现异常,请尝试手动登录...");
                return;
            }
        }
        // Auto-connect needs at least one parsed token. Without it, or with auto off, the user is
        // asked to connect by hand.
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
                    "解析短信的内容--->" + tokens.length);
            if (mode == "Reset") {
                // The reset SMS only carries the password; the account is the phone number
                String password = tokens[0];
                String mobile = SettingsManager.getMobile(context);

                // For example, reset tokens {"abc123"} become {mobile, "abc123"}.
                tokens = new String[] {
                    mobile, password
                };
            }
            ScriptWebManager
                    .getInstance(context, errorListener)
                    .execute(
                            2,
                            "CMCC",
                            scriptFileName,
                            tokens);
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
        // Each tick reads the last message from sender 10086 from the inbox. An empty result
        // unregisters the receiver, stops the timer and reports failure.
        String sms = smsService.queryLastMessage("10086");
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
                "OpenCMCC----------------start--------->");
        autoConnect = auto;
        smsService = new SmsHelper(context);
        smsService.setCallback(this);
        smsService.setSmsListener(this);
        // The receiver is registered before the request SMS is sent, so an early reply is not
        // missed.
        smsService.registerSmsReceiver();

        String[] operator = scriptUtil.callFunctionGetArray("getOperatorSendCodeAndNumber",
                2);
        try {
            SmsHelper.sendSms(operator[0], operator[1]);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                reset();
            } catch (AuthException ex) {
                ex.printStackTrace();
            }
            errorListener.onError("1000003##出现异常,请尝试手动登录...");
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
            // Content passes only if it is a whole number within long range. For example, "2000"
            // passes, while "20a0" and a twenty-digit number fail.
            Long.parseLong(content.toString());
            result = true;
        } catch (Exception e) {
            AuthLogger.getInstance(context).logError(
                    TAG,
                    "OpenCMCC.verify--->index:" + index
                            + ",content:" + content.toString()
                            + "; exception: " + e.getMessage());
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
