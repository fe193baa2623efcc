package com.quararex.sdw.joinwi.wifi.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;

/**
 * Sends the activation SMS off the UI thread, showing the shared progress dialog before and a
 * result dialog after. The Context given to execute() picks the operator; the constructor's
 * context serves settings and dialogs.
 */
final class SmsActivationTask extends AsyncTask<Context, Integer, Boolean> {

    private final Context context;

    SmsActivationTask(Context context) {
        this.context = context;
    }

    @Override
    protected final Boolean doInBackground(Context... params) {
        return sendActivationSms(params);
    }

    /**
     * Returns false only when sendTextMessage throws. True means SmsManager accepted the message,
     * not that it arrived, since no sent or delivery intents are passed.
     */
    private Boolean sendActivationSms(Context... params) {
        Context context1 = params[0];
        String operatorType = PhoneUtils.getOperatorType(context1);
        android.telephony.SmsManager smsManager = android.telephony.SmsManager.getDefault();
        String str;
        // The operator type picks the destination number; any type other than "2" or "3" gets the
        // last one.
        if ("2".equals(operatorType)) {
            str = "10600000001";
        } else if ("3".equals(operatorType)) {
            str = "10600000002";
        } else {
            str = "10600000003";
        }
        String imsi = SettingsManager.getImsi(context);
        String imei = SettingsManager.getImei(context);
        // Body is "WF <imsi> <imei>", single spaces between.
        String content = (new StringBuilder("WF ")).append(imsi).append(" ").append(imei).toString();
        LogUtils.info("MobileUtil", (new StringBuilder("send sms content = ")).append(content).append(",number = ").append(str).toString());
        try {
            smsManager.sendTextMessage(str, null, content, null, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if ((PhoneUtils.progressDialog != null)) {
            PhoneUtils.progressDialog.dismiss();
        }
        // The sent flag is stored only on success; the failure dialog's OK button calls
        // PhoneUtils.uploadPhoneInfo instead.
        if (result) {
            SettingsManager.markMessageSent(context);
            final Dialog dialog = new Dialog(context, R.style.MyDialog);
            dialog.setContentView(R.layout.dialog_util_single_button);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            dialog.getWindow().setLayout(-1, -2);
            ((TextView)dialog.findViewById(R.id.dialog_util_single_tv_title)).setText(
                R.string.sa_dialog_title_smsSent);
            ((TextView)dialog.findViewById(R.id.dialog_util_single_tv_content)).setText(
                    "激活短信发送成功！\n稍候您就可以享受加E热点带来的便捷联网服务了，请关注加E热点，我们将会不断添加更多此类热点！\n");
            ((Button)dialog.findViewById(R.id.dialog_util_single_btn_activied_ok))
                .setOnClickListener(new DismissClickListener(this, dialog));
            dialog.show();
        } else {
            final Dialog dialog = new Dialog(context, R.style.MyDialog);
            dialog.setContentView(R.layout.dialog_util);
            dialog.getWindow().setLayout(-1, -2);
            ((TextView)dialog.findViewById(R.id.dialog_util_tv_title)).setText(
                    "激活失败");
            ((TextView)dialog.findViewById(R.id.dialog_util_tv_content)).setText(
                    "抱歉，激活失败！\n请检查您的SIM卡和短信号码，确认无欠费并且信号通畅，再重新尝试激活。\n");
            ((Button)dialog.findViewById(R.id.dialog_util_btn_notActivie_ok))
                .setOnClickListener(new ActivateOkClickListener(this, dialog, context));
            ((Button)dialog.findViewById(R.id.dialog_util_btn_notActivie_cancel))
                .setOnClickListener(new ActivateCancelClickListener(this, dialog));
            dialog.show();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Created only when absent; later runs reuse the same static dialog and just reset its
        // texts.
        if (PhoneUtils.progressDialog == null) {
            PhoneUtils.progressDialog = new ProgressDialog(context);
        }
        PhoneUtils.progressDialog.setTitle("正在激活...");
        PhoneUtils.progressDialog.setMessage("正在发送激活短信，请稍候...");
        PhoneUtils.progressDialog.show();
    }
}
