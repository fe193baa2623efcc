/*
 * Builds the action menu dialog for one hotspot, choosing entries from three flags worked out in
 * createDialog: connected, canShare and saved. The flags are instance fields because
 * WifiActionItemListener reads them, along with activity, accessPoint and dialog, to decide what a
 * tapped row does. Saved status comes from WifiDisconnectUtil's saved-network lookup or from the
 * current Wi-Fi SSID matching the hotspot. Every menu puts a connect, quick-login or disconnect
 * entry first and the details entry second.
 */
package com.quararex.sdw.joinwi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.bin.ConnectType;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.ui.ReWifiListActivity;
import com.quararex.sdw.joinwi.ui.WifiListHelper;
import com.quararex.sdw.joinwi.wifi.script.ScriptHelper;
import com.quararex.sdw.joinwi.wifi.util.WifiDisconnectUtil;

/** 
 * 定制热点操作的选项对话框
 * 根据当前热点的情况，调整界面的显示方式
 */
public final class WifiActionDialog {
    ReWifiListActivity  activity;
    XAccessPoint        accessPoint;

    Dialog dialog;
    Boolean connected = false;  // 是否已连接此网络
    Boolean canShare = false;  // 是否可共享
    Boolean saved = false;  // 是否已保存此网络

    // 构造函数
    public WifiActionDialog(ReWifiListActivity activity, XAccessPoint accessPoint) {
        this.activity = activity;
        this.accessPoint = accessPoint;
    }

    public final Dialog createDialog() {
        // 连接状态
        if (accessPoint.getLocalHistory().getTypeOrder() == 6) {
            // Only a typeOrder of exactly 6 counts as connected, and any other value leaves the
            // flag false.
            connected = true;
        }

        // 共享热点？
        if (!accessPoint.getLocalHistory().isShared() && accessPoint.getLocalHistory().getType() != ConnectType.UnknownWifi
                && (accessPoint.getLocalHistory().getType() != ConnectType.OpenWifi)
                && (accessPoint.getLocalHistory().getType() != ConnectType.SecondAuthentic)) {
            // Sharing is offered only for hotspots that are not yet shared and whose type is none
            // of UnknownWifi, OpenWifi or SecondAuthentic.
            canShare = true;
        }

        // 已保存此热点？1.已保存的网络, 2.当前接入的热点
        WifiListHelper wifiListHelper = new WifiListHelper();
        WifiManager wifiManager =(WifiManager)activity.getSystemService(Context.WIFI_SERVICE);
        // getInstance is called with the activity and WifiManager ahead of the static
        // isSavedNetwork lookup below.
        WifiDisconnectUtil.getInstance(activity, wifiManager);
        boolean isSaved = WifiDisconnectUtil.isSavedNetwork(accessPoint.getLocalHistory().getSsid());
        // 2.对比当前接入的热点与需要连接的热点
        WifiInfo wifiInfo = wifiListHelper.getCurrentWifiInfo(activity, wifiManager);
        // The SSIDs are compared without the quotes that the platform puts around the current
        // one. A null or empty current SSID never matches.
        boolean isCurrentHotspot = (wifiInfo != null) && (!TextUtils.isEmpty(wifiInfo.getSSID()))
                && wifiInfo.getSSID().replace("\"", "").equals(accessPoint.getLocalHistory().getSsid());
        // Either source is enough. For example, a network missing from the saved list but
        // currently joined still counts as saved and gets the ignore entry.
        if (isSaved || isCurrentHotspot) {
            saved = true;
        } else {
            saved = false;
        }

        // 根据情况配置选项的显示顺序和名称
        String[] menu = null;
        // Eight flag combinations map to eight menus. Entry order matters because
        // WifiActionItemListener dispatches by row index: index 2 is ignore whenever saved is
        // true, and share when saved is false and canShare is true.
        if (connected && canShare && saved)  // 已连接.已保存.可共享
            menu = new String[] { "断开连接", "热点详情", "忽略网络", "共享热点" };
        else if (connected && !canShare && saved) // 已连接.已保存.不可共享
            menu = new String[] { "断开连接", "热点详情", "忽略网络" };
        else if (connected && canShare && !saved) // 已连接.未保存.可共享
            menu = new String[] { "断开连接", "热点详情", "共享热点" };
        else if (connected && !canShare && !saved) // 已连接.未保存.不可共享
            menu = new String[] { "断开连接", "热点详情" };
        else if (!connected && canShare && saved) // 未连接.已保存.可共享
            menu = new String[] { "连接热点", "热点详情", "忽略网络", "共享热点" };
        else if (!connected && !canShare && saved) {
            // 运营商网络可快捷登录
            if (ScriptHelper.isCarrierNetwork(accessPoint.getLocalHistory()) && !TextUtils.isEmpty(accessPoint.getLocalHistory().getExpressLoginScriptUrl())) {
                // Quick login replaces connect only for a carrier network with a non-empty express
                // login script URL. The row is still index 0, where WifiActionItemListener calls
                // connectAp.
                menu = new String[]{"快捷登录","热点详情", "忽略网络"};
            } else {
                menu = new String[]{"连接热点", "热点详情", "忽略网络"};
            }
        } else if (!connected && canShare && !saved) // 未连接.未保存.可共享
            menu = new String[] { "连接热点", "热点详情", "共享热点" };
        else if (!connected && !canShare && !saved) {
            menu = new String[] { "连接热点", "热点详情" };
        }
        dialog = new Dialog(activity, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_public);
        dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        
        // 标题
        LinearLayout llTitle = (LinearLayout) dialog.findViewById(R.id.dialog_public_ll_title);
        TextView titleTextView = (TextView) llTitle.findViewById(R.id.dialog_public_tv_title);
        titleTextView.setText(accessPoint.getLocalHistory().getSsid());

        // 菜单选项
        ListView listView = (ListView) dialog.findViewById(R.id.dialog_public_lv);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.dialog_public_item, R.id.dialog_public_item_tv111, menu);
        listView.setAdapter(adapter);
        // The listener receives this object so it can read the flags and dismiss the menu after
        // handling a tap.
        listView.setOnItemClickListener(new WifiActionItemListener(this));

        dialog.show();
        // Touching outside the window cancels the menu without any action.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
    
}
