/*
 * Builds the password dialog for joining a WPA-family hotspot, filling in the SSID title, a
 * security label and the signal quality, then wiring listeners that share its fields.
 * PskOkListener and PskPasswordButtonListener read passwordInput, shareCheckBox, accessPoint and
 * minPasswordLength to validate, cache and connect. PskToggleListener masks or reveals
 * passwordInput, and PskPasswordLengthWatcher shows the small connect button once the input
 * reaches minPasswordLength. createDialog must run before any listener fires, because it sets
 * accessPoint, dialog and both input fields.
 */
package com.quararex.sdw.joinwi.ui.dialog;

import android.app.Dialog;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.ui.ReWifiListActivity;
import com.quararex.sdw.joinwi.wifi.util.WifiUtils;

/**
 * WPA系列的加密验证确认对话框
 */
public class PskConfirmDialog {
    static final String TAG = PskConfirmDialog.class.getSimpleName();

    ReWifiListActivity  activity;
    XAccessPoint        accessPoint;

    // 自定义Dialog
    Dialog              dialog;

    // 窗体控件
    EditText passwordInput;
    /**
     * Its checked state decides whether accepting the password also marks the hotspot as shared.
     */
    CheckBox shareCheckBox;

    // 最小密码长度
    int                 minPasswordLength = 5;

    // 构造函数
    public PskConfirmDialog(ReWifiListActivity activity) {
        this.activity = activity;
    }

    /**
     * 创建WPA系列的密码对话框
     * @param point 热点
     * @return 对话框
     */
    public final Dialog createDialog(XAccessPoint point) {
        // The hotspot is kept for the listeners, which update its local history and pass it to
        // connectAp.
        this.accessPoint = point;
        dialog = new Dialog(activity, R.style.MyDialog);
        dialog.setContentView(R.layout.wifi_dialog_join);
        dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        // 标题
        TextView titleTextView = (TextView) dialog.findViewById(R.id.dialog_join_tv_title);
        titleTextView.setText("连接至" + point.getLocalHistory().getSsid());

        // 确定/取消按钮事件
        Button ok = (Button) dialog.findViewById(R.id.dialog_join_btn_notActivie_ok);
        ok.setOnClickListener(new PskOkListener(this));

        Button cancel = (Button) dialog.findViewById(R.id.dialog_join_btn_notActivie_cancel);
        cancel.setOnClickListener(new PskCancelListener(this));

        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

        // 小尺寸的【连接】按钮事件
        Button passwordButton = (Button) dialog.findViewById(R.id.join_passwordBtn);
        passwordButton.setOnClickListener(new PskPasswordButtonListener(this));

        // WPA系列的密码类型说明
        TextView passwordTypeTV = (TextView) dialog.findViewById(R.id.join_passwordTypeTV);
        // The label is always entry 2 of wifi_security, whatever the hotspot's own security value
        // is.
        passwordTypeTV.setText(activity.getResources().getStringArray(R.array.wifi_security)[2]);
        
        // RSSI显示
        TextView rssiTV = (TextView) dialog.findViewById(R.id.join_signalTV);
        // The scan result's level goes through WifiUtils.rssiToQuality with 100 as the second
        // argument, and the result is shown followed by a percent sign.
        int rssi = WifiUtils.rssiToQuality(point.getScanResult().level, 100);
        rssiTV.setText(rssi + "%");

        // 密码输入框和是否共享勾选框
        passwordInput = (EditText) dialog.findViewById(R.id.join_passwordET);
        shareCheckBox = (CheckBox) dialog.findViewById(R.id.join_shareCB);
        // 显示密码/隐藏密码checkbox
        CheckBox showOrHideCheckBox = (CheckBox) dialog.findViewById(R.id.join_shareSP);

        // 显示/隐藏checkbox点击事件监听
        showOrHideCheckBox.setOnCheckedChangeListener(new PskToggleListener(this, showOrHideCheckBox));
        // 密码输入框输入的字符长度变更监听
        passwordInput.addTextChangedListener(new PskPasswordLengthWatcher(this, passwordButton));

        return dialog;
    }
    
}
