/*
 * Performs the same SMS query and wait as MobileSmsScript, except that the stored record and the
 * inbox poll use the sender "10010". onOpenResult registers an SmsHelper receiver, sends the text
 * returned by the script function getCheckSendCodeAndNumber, and starts a PeriodicTimer whose
 * ticks call onTick. A reply from either the receiver or the inbox poll goes to handleSmsBody,
 * which caches a non-empty reply and ends the session with reset and callback.onTimeout. If 60
 * ticks pass without a reply, onTick ends the session the same way.
 */
package com.quararex.sdw.joinwi.webview.secondauth.script.sms;

import android.text.TextUtils;

import com.quararex.sdw.joinwi.bin.AccountInfo;
import com.quararex.sdw.joinwi.cache.CheckWlanMessageCache;
import com.quararex.sdw.joinwi.crypto.StringCipher;
import com.quararex.sdw.joinwi.webview.secondauth.AuthLogger;
import com.quararex.sdw.joinwi.webview.secondauth.PeriodicTimer;
import com.quararex.sdw.joinwi.webview.secondauth.SmsHelper;
import com.quararex.sdw.joinwi.webview.secondauth.exception.AuthException;
import com.quararex.sdw.joinwi.webview.secondauth.script.chinanet2.BaseOperatorAuth;
import com.quararex.sdw.joinwi.wifi.util.DateUtils;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

/**
 * @Descption: 中国联通短信认证
 */
public final class UnicomSmsScript extends BaseOperatorAuth {

    /**
     * The tag is taken from MobileSmsScript, so log lines from this class carry that name.
     */
    private static final String TAG = MobileSmsScript.class.getSimpleName();

    /**
     * Set in onOpenResult and cleared in reset; onTick polls the inbox through it.
     */
    private SmsHelper smsSender;
    private PeriodicTimer timeout = null;
    /**
     * Not reset when a resend restarts the timer, so 60 is the limit for the whole session.
     */
    private int timeoutCount = 0;

    /**
     * Limits the empty-body resend to once; reset leaves it false.
     */
    private boolean canSendReset = true;

    /**
     * Stores a received usage SMS and finishes; an empty body makes it resend the query SMS once.
     */
    private void handleSmsBody(String from, String smsBody) {
        LogUtils.error("CHECKWLAN", "-----短信body-----　" + smsBody);
        if (!TextUtils.isEmpty(smsBody)) {
            long currenttimes = System.currentTimeMillis();//时间戳
            CheckWlanMessageCache cache = new CheckWlanMessageCache(context);
            AccountInfo accountInfo = new AccountInfo();
            accountInfo.setToken("您当月WLAN已使用时长");
            accountInfo.setAvatar(smsBody);
            accountInfo.setPhone(DateUtils.formatDateTime("yyyy-MM-dd", currenttimes));
            accountInfo.setEmail(DateUtils.formatDateTime("HH:mm", currenttimes));//检查时间
            // The sender number is stored with the reply; onTick filters the inbox by the same
            // number.
            accountInfo.setNickname("10010");
            accountInfo.setGender("0");
            accountInfo.setSignature(SettingsManager.getImsi(context));
            cache.insert(accountInfo);
            try {
                // Tears down the receiver and timer before the caller is notified; success is
                // reported with the same onTimeout call that the tick limit uses.
                reset();
            } catch (AuthException e) {
                e.printStackTrace();
            }
            if (callback != null) {
                callback.onTimeout();
            }
        } else if (canSendReset) {
            // Stops the current timer because startTimeout overwrites the field without cancelling
            // it.
            stopTimeout();
            // Expects an array of at least two elements; the elements are passed to sendSms in the
            // order they are returned.
            String[] numberAndCode = scriptUtil.callFunctionGetArray
                    ("getCheckSendCodeAndNumber",2);
            LogUtils.info(TAG, from + "--->get reset code and number<---" + numberAndCode[0] + "===" + numberAndCode[1]);
            try {
                SmsHelper.sendSms(numberAndCode[0], numberAndCode[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AuthLogger.getInstance(context);
            AuthLogger.logInfo(TAG, from + ". send reset pwd sms");

            startTimeout();
            canSendReset = false;
        }
    }

    private void startTimeout() {
        AuthLogger.getInstance(context);
        AuthLogger.logInfo(TAG, "timeoutUtil==start");
        // A new timer is built on each start, with this class as its listener.
        timeout = new PeriodicTimer();
        this.timeout.setListener(this);
    }

    private void stopTimeout() {
        if (timeout != null) {
            timeout.cancel();
            timeout = null;
        }
    }

    // Polls the inbox on each tick; gives up after 60 ticks.
    @Override
    public void onTick() {
        // After 60 the count returns to 0, so this guard only rejects ticks that would go past the
        // limit.
        if (timeoutCount < 60){
            AuthLogger.getInstance(context);
            AuthLogger.logInfo(TAG, "helllo000000000" + (timeoutCount+1) + "===" + DateUtils.formatDateTime(System.currentTimeMillis()));

            // An empty result leaves nothing to handle, and the tick still counts toward the
            // limit.
            String lastMessage = smsSender.queryLastMessage("10010");
            if (!TextUtils.isEmpty(lastMessage)){
                // The key is set just before each encrypt call; only the encrypted body goes to
                // AuthLogger.
                StringCipher.setKey("CHANGEME");
                AuthLogger.getInstance(context);
                AuthLogger.logInfo(TAG, "processTimeoutEvent.smsBody--->" + StringCipher.encrypt(lastMessage));

                handleSmsBody("processTimeoutEvent", lastMessage);
            }
            timeoutCount++;
            // Example: a resend at tick 30 restarts the timer, ticks 31 to 60 poll again, and tick
            // 60 ends the session with reset and the callback.
            if (timeoutCount == 60){
                try {
                    reset();
                } catch (AuthException e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onTimeout();
                }
                timeoutCount = 0;
            }
        }
    }

    @Override
    public void onSmsBody(String smsBody) {
        // Receiver deliveries share handleSmsBody with polling; only an empty body from here can
        // start the resend.
        handleSmsBody("getSuccessReceiveSMS", smsBody);
    }

    @Override
    public void onOpenResult(boolean result) {
        smsSender = new SmsHelper(context);
        smsSender.setSmsListener(this);
        // The receiver is registered before the SMS is sent, so an early reply can be caught.
        smsSender.registerSmsReceiver();

        String[] codeandphone = scriptUtil.callFunctionGetArray("getCheckSendCodeAndNumber", 2);

        try {
            // Send errors are printed only; startTimeout below still runs, so the 60-tick limit
            // still applies.
            SmsHelper.sendSms(codeandphone[0], codeandphone[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        startTimeout();
    }

    @Override
    public boolean process(int result, StringBuffer description) {
        // Always returns false.
        return false;
    }

    @Override
    public void reset() throws AuthException {
        // Calls the base reset first, then unregisters and drops the helper and stops the timer;
        // the null checks make a repeat call leave these fields unchanged.
        super.reset();

        if (smsSender != null) {
            smsSender.unregisterSmsReceiver();
            smsSender = null;
        }

        stopTimeout();
    }
}
