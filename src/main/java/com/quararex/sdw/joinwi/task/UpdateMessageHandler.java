/*
 * Turns message codes from an ApkDownloadTask into short toasts on the task's context: 1 for no SD
 * card found, 2 for too little SD card space, 3 for a failed update; other codes are ignored.
 */
package com.quararex.sdw.joinwi.task;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class UpdateMessageHandler extends Handler {
    final ApkDownloadTask host;

    UpdateMessageHandler(ApkDownloadTask task2) {
        host = task2;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Runs on the Looper of the thread that created the handler.
        switch (msg.what) {
            case 1: // 没有找到SD卡，请检查SD卡是否正常！ 
                Toast.makeText(host.context, "没有找到SD卡，请检查SD卡是否正常！", Toast.LENGTH_SHORT).show();
                break;

            case 2: // SD卡空间不足，请清理之后再升级！ 
                Toast.makeText(host.context, "SD卡空间不足，请清理之后再升级！", Toast.LENGTH_SHORT).show();
                break;

            case 3: // 更新失败，请检查网络状态是否稳定！ 
                Toast.makeText(host.context, "更新失败，请检查网络状态是否稳定！", Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
    }
}
