/*
 * Returns the first name in a fixed list of interface candidates for which
 * TrafficCounter.isCarrierReadable is true, and caches it.
 */
package com.quararex.sdw.joinwi.task;

final class DefaultInterfaceInfo extends DeviceInterfaceInfo {

    private static final String[] INTERFACE_NAMES = new String[]{
        "eth0", "tiwlan0", "wlan0", "athwlan0", "eth1",
    };
    private String cachedName = null;

    @Override
    public final String getName() {
        // Only a hit is cached, so when no candidate is readable getName returns null and probes
        // again on the next call.
        if (cachedName == null) {
            // first known interface name that is readable wins
            for (String name : INTERFACE_NAMES) {
                if (TrafficCounter.isCarrierReadable(name)) {
                    cachedName = name;
                    break;
                }
            }
        }
        return cachedName;
    }
}
