/*
 * Handles a DialogInterface index for WifiInfoDialog using its connected and canShare flags. Index
 * 0 connects or opens the disconnect dialog, 1 opens the ignore dialog, and 3 opens the share
 * dialog when sharing is allowed.
 */
package com.quararex.sdw.joinwi.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * 热点详情窗口事件
 */
final class WifiInfoClickListener implements DialogInterface.OnClickListener {
    final WifiInfoDialog dialogs;

    WifiInfoClickListener(WifiInfoDialog dialogs) {
        this.dialogs = dialogs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case 0: // 连接/断开
            if (!dialogs.connected)
                dialogs.activity.connectAp(dialogs.accessPoint);
            else {
                Dialog tmp = new WifiActionDialogs(dialogs.activity, dialogs.accessPoint).createDisconnectDialog();
                tmp.show();
            }
            break;
        case 3: // 共享热点
            if (dialogs.canShare) {
                Dialog tmp = new WifiActionDialogs(dialogs.activity, dialogs.accessPoint).createShareDialog();
                tmp.show();
            }
            break;
        case 1: // 忽略网络
            Dialog tmp = new WifiActionDialogs(dialogs.activity, dialogs.accessPoint).createIgnoreDialog();
            tmp.show();
            break;
        // Index 2 and any other value, including the negative button constants of DialogInterface,
        // do nothing.
        default:
            break;
        }
    }

}
