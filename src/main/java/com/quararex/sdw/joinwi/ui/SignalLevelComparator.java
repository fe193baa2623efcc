/*
 * Orders XAccessPoint items by signal quality, strongest first. Each scan result's RSSI level goes
 * through WifiUtils.rssiToQuality(level, 100), and only those quality values are compared.
 */
package com.quararex.sdw.joinwi.ui;

import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.wifi.util.WifiUtils;

import java.util.Comparator;

//按信号强度进行排序的比较器
final class SignalLevelComparator implements Comparator {

    final WifiListHelper helper;

    private SignalLevelComparator(WifiListHelper helper){
        this.helper = helper;
    }

    SignalLevelComparator(WifiListHelper helper, byte marker){
        this(helper);
    }

    @Override
    public final int compare(Object o1, Object o2){
        XAccessPoint ap1 = (XAccessPoint)o1;
        XAccessPoint ap2 = (XAccessPoint)o2;
        int quality1 = WifiUtils.rssiToQuality(ap1.getScanResult().level, 100);
        int quality2 = WifiUtils.rssiToQuality(ap2.getScanResult().level, 100);
        // Descending order: a higher quality returns -1 and sorts earlier. Equal qualities return
        // 0, so Collections.sort, which is stable, keeps their original relative order.
        if(quality1 > quality2)
            return -1;
        return quality1 >= quality2 ? 0 : 1;
    }

}
