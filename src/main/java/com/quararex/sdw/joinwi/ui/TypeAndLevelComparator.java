/*
 * Orders XAccessPoint items first by the type order in their local history, higher first, then by
 * signal quality, strongest first. Quality comes from WifiUtils.rssiToQuality(level, 100) on each
 * scan result's RSSI.
 */
package com.quararex.sdw.joinwi.ui;

import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.wifi.util.WifiUtils;

import java.util.Comparator;

// 按AP类型，信号强度进行排序的比较器
final class TypeAndLevelComparator implements Comparator {

    final WifiListHelper helper;

    private TypeAndLevelComparator(WifiListHelper helper){
        this.helper = helper;
    }

    TypeAndLevelComparator(WifiListHelper helper, byte marker){
        this(helper);
    }

    @Override
    public final int compare(Object o1, Object o2) {
            XAccessPoint ap1 = (XAccessPoint) o1;
            XAccessPoint ap2 = (XAccessPoint) o2;
            int typeOrder1 = ap1.getLocalHistory().getTypeOrder();
            int typeOrder2 = ap2.getLocalHistory().getTypeOrder();
            int quality1 = WifiUtils.rssiToQuality(ap1.getScanResult().level, 100);
            int quality2 = WifiUtils.rssiToQuality(ap2.getScanResult().level, 100);

            if (typeOrder1 == typeOrder2) {
                    // Same type order: a higher quality gives -1 and sorts earlier. Equal quality
                    // gives 0, keeping the input order under a stable sort.
                    return quality1 != quality2 ? ((quality1 >= quality2) ? -1 : 1) : 0;
            } else {
                    // Different type order: the larger value goes first, whatever the signal. For
                    // example, an entry with type order 6 (set by WifiListHelper for the connected
                    // AP) precedes one with 2 even if it is weaker.
                    return typeOrder1 < typeOrder2 ? 1 : -1;
            }
        }

}
