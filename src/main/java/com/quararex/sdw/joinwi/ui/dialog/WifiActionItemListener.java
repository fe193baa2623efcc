/*
 * Dispatches a tap in WifiActionDialog's menu by row position, reading that dialog's connected,
 * saved and canShare flags to tell which entry sits at the row. A handled row either connects
 * directly or opens a follow-up dialog from WifiActionDialogs or WifiInfoDialog, and most cases
 * then dismiss the menu.
 */
package com.quararex.sdw.joinwi.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * 热点操作项响应类
 */
final class WifiActionItemListener implements AdapterView.OnItemClickListener {
    final WifiActionDialog dialogs;

    WifiActionItemListener(WifiActionDialog dialogs) {
        this.dialogs = dialogs;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
        case 0:  // 连接/断开
            // Row 0 holds connect, quick login or disconnect. When not connected, every variant
            // goes through connectAp.
            if (!dialogs.connected) {
                dialogs.activity.connectAp(dialogs.accessPoint);
            } else { // 断开对话框
                Dialog tmp = new WifiActionDialogs(dialogs.activity, dialogs.accessPoint).createDisconnectDialog();
                tmp.show();
            }
            dialogs.dialog.dismiss();
            break;
        // Row 2 is ignore when saved is true and share when saved is false but canShare is true,
        // following the menu order. With neither flag set the menu has only two rows.
        case 2: // 忽略网络/共享热点
            // 已保存
            if (dialogs.saved) {
                // 忽略网络对话框
                Dialog tmp = new WifiActionDialogs(dialogs.activity, dialogs.accessPoint).createIgnoreDialog();
                tmp.show();
            } else if (!dialogs.saved && dialogs.canShare) {
                // 共享对话框
                Dialog tmp = new WifiActionDialogs(dialogs.activity, dialogs.accessPoint).createShareDialog();
                tmp.show();
            }
            dialogs.dialog.dismiss();
            break;
        case 1: // 详情
            // 热点详情对话框
            Dialog tmp = new WifiInfoDialog(dialogs.activity, dialogs.accessPoint).createDialog();
            tmp.show();
            dialogs.dialog.dismiss();
            break;
        case 3:
            // Row 3 exists only in the four-entry menus, and all of them require canShare. The
            // menu stays open when this check fails.
            if (dialogs.canShare) {
                // 共享对话框
                Dialog tmp2 = new WifiActionDialogs(dialogs.activity, dialogs.accessPoint).createShareDialog();
                tmp2.show();
                dialogs.dialog.dismiss();
            }
            break;
        default:
            break;
        }
    }
}
