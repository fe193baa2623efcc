package com.quararex.sdw.joinwi.webview.secondauth.script.chinanet2;

import com.quararex.sdw.joinwi.webview.secondauth.TickListener;
import com.quararex.sdw.joinwi.webview.secondauth.exception.AuthException;

/**
 * 电信开户结束计时器回调
 */
final class FinishCallback implements TickListener {

    final OpenChinaNetScript outer;

    FinishCallback(OpenChinaNetScript outer) {
        this.outer = outer;
    }

    @Override
    public void onTick() {
        if (!outer.done) {
            outer.done = true;
            try {
                outer.reset();
            } catch (AuthException e) {
                e.printStackTrace();
            }
        }
    }

}
