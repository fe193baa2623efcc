/*
 * Supplies a lazily created, synchronized singleton DefaultInterfaceInfo and turns its single
 * interface name into a cached array.
 */
package com.quararex.sdw.joinwi.task;

import android.text.TextUtils;

import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class DeviceInterfaceInfo {

    private static final String logTag = DeviceInterfaceInfo.class.getSimpleName();
    private String[] cachedNames = null;
    private static DeviceInterfaceInfo instance = null;

    public static synchronized DeviceInterfaceInfo getInstance() {
        if (instance == null) {
            instance = new DefaultInterfaceInfo();
        }
        return instance;
    }

    public abstract String getName();

    public final synchronized String[] getNames() {
        // The array is built once per instance and holds zero or one name; an empty result is
        // cached too, so a name that becomes readable only later never appears here.
        if (cachedNames == null) {
            List<String> names = new ArrayList<String>();
            String str = getName();
            LogUtils.info(logTag, "Device---getNames()--->str--->" + str);
            if (!TextUtils.isEmpty(str)) {
                names.add(str);
            }
            cachedNames = names.toArray(new String[names.size()]);
        }
        return cachedNames;
    }
}
