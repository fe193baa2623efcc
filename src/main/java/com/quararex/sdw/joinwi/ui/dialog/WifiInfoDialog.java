/*
 * Builds a detail dialog for one hotspot, filling in the SSID, the signal level in dBm, a security
 * label, the MAC and an IP read from WifiUtils. createDialog also sets the connected and canShare
 * fields that WifiInfoClickListener reads through clickListener, so those flags are meaningful
 * only after it has run. The dialog is returned unshown, and callers such as
 * WifiActionItemListener call show themselves.
 */
package com.quararex.sdw.joinwi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiManager;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.bin.ConnectType;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.ui.ReWifiListActivity;
import com.quararex.sdw.joinwi.wifi.util.WifiUtils;

/**
 * 热点详情弹出窗口
 */
public final class WifiInfoDialog {

    ReWifiListActivity      activity;

    XAccessPoint accessPoint;
    Boolean                 connected   = false;                   // 是否已连接此网络
    Boolean                 canShare    = false;                   // 是否可共享

    // Dialog响应
    DialogInterface.OnClickListener clickListener = new WifiInfoClickListener(this);

    public WifiInfoDialog(ReWifiListActivity activity, XAccessPoint accessPoint) {
        this.activity = activity;
        this.accessPoint = accessPoint;
    }

    /**
     * 构造Dialog
     */
    public final Dialog createDialog() {
        // 连接状态
        if (accessPoint.getLocalHistory().getTypeOrder() == 6) {
            // As in WifiActionDialog, only a typeOrder of 6 marks the hotspot as connected.
            connected = true;
        }

        // 共享热点？
        if (!accessPoint.getLocalHistory().isShared() && accessPoint.getLocalHistory().getType() != ConnectType.UnknownWifi
                && (accessPoint.getLocalHistory().getType() != ConnectType.OpenWifi)) {
            // Unlike WifiActionDialog, SecondAuthentic hotspots are not excluded here, so they can
            // be offered sharing.
            canShare = true;
        }

        String[] menu = null;
        // The four branches cover every flag combination. The order differs from WifiActionDialog:
        // ignore sits at index 1 and details at index 2, matching WifiInfoClickListener's case
        // numbers.
        if (connected && canShare)
            menu = new String[] { "断开连接", "忽略网络", "热点详情", "共享热点" };
        else if (!connected && canShare)
            menu = new String[] { "连接热点", "忽略网络", "热点详情", "共享热点" };
        else if (connected && !canShare) {
            menu = new String[] { "断开连接", "忽略网络", "热点详情" };
        }
        else if (!connected && !canShare) {
            menu = new String[] { "连接热点", "忽略网络", "热点详情" };
        }
        
        Dialog dialog = new Dialog(activity, R.style.MyDialog);
        dialog.setContentView(R.layout.wifi_info_detail);
        dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        
        // 网络名称
        TextView titleTextView = (TextView) dialog.findViewById(R.id.dialog_detail_tv_title);
        String wifiName = accessPoint.getLocalHistory().getSsid();
        titleTextView.setText(wifiName);
        
        // RSSI
        TextView rssi = (TextView) dialog.findViewById(R.id.wifi_summarize_rssi_content);
        // The raw scan level is shown with a dBm suffix rather than converted to a percentage as
        // in PskConfirmDialog.
        rssi.setText(accessPoint.getScanResult().level+"dBm");
        
        // 加密方式
        TextView security = (TextView) dialog.findViewById(R.id.wifi_summarize_security_content);
        int index = accessPoint.getLocalHistory().getSecurity();
        // The security value indexes the wifi_security string array directly, so it must lie
        // within the array's bounds or an ArrayIndexOutOfBoundsException is thrown.
        security.setText(dialog.getContext().getResources().getStringArray(R.array.wifi_security)[index]);
        
        // MAC地址
        TextView mac = (TextView) dialog.findViewById(R.id.wifi_summarize_mac_content);
        mac.setText(accessPoint.getLocalHistory().getMac());
        
        // IP地址
        TextView ip = (TextView) dialog.findViewById(R.id.wifi_summarize_ip_content);
        WifiManager mWifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        // The IP text comes from WifiUtils.getCurrentIp, given the WifiManager and this hotspot's
        // SSID.
        ip.setText(WifiUtils.getCurrentIp(mWifiManager, wifiName));
        
        // Once the caller shows the dialog, touching outside it cancels the dialog.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

}
