/*
 * Fires once on the ping timer after 1500 ms and turns an unfinished ping into a timeout result of
 * -1.
 */
package com.quararex.sdw.joinwi.service.connection;

import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

import java.util.TimerTask;

final class PingTimeoutTask extends TimerTask
{
    final NetworkPinger owner;

    PingTimeoutTask(NetworkPinger DSServerPinger)
    {
        super();
        owner = DSServerPinger;
    }

    @Override
    public final void run()
    {
    	
    	// stopped is set first, so start exits without a second callback once waitFor returns.
    	owner.stopped = true;
        LogUtils.info(NetworkPinger.TAG, "delay timeout");
        owner.cancelTimers();

        NetworkPinger.killPingProcess();
        
        SettingsManager.setAccessInternet(owner.context, false);
        owner.listener.onResult(-1);
        return;
    }
}
