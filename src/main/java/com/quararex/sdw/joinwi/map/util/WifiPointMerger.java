package com.quararex.sdw.joinwi.map.util;

import com.baidu.mapapi.GeoPoint;
import com.quararex.sdw.joinwi.bin.LocalHistory;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.map.WifiMapPointItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns a search reply into map markers: the points that stand at one position share one marker.
 */
public final class WifiPointMerger {

	/**
	 * Reads the reply's points ("MatchedWiFi0", "MatchedWiFi1" and so on; other keys and missing
	 * indexes are skipped) and gives one item per position, in the order the positions first
	 * come. Positions are compared in whole microdegrees. The item's status picks its marker:
	 * 1 operator ("E"), 2 store ("B"), 3 open ("R"), 4 several points; any other flag keeps 1.
	 */
	public List<WifiMapPointItem> mergeSameWifi(Map retMap) {
		Map<String, List<XAccessPoint>> groups = new LinkedHashMap<String, List<XAccessPoint>>();
		for (int i = 0; i < retMap.size(); i++) {
			Object value = retMap.get("MatchedWiFi" + i);
			if (value instanceof XAccessPoint) {
				XAccessPoint ap = (XAccessPoint) value;
				LocalHistory history = ap.getLocalHistory();
				String key = (int) (history.getLatitude() * 1e6) + "," + (int) (history.getLongitude() * 1e6);
				List<XAccessPoint> group = groups.get(key);
				if (group == null) {
					group = new ArrayList<XAccessPoint>();
					groups.put(key, group);
				}
				group.add(ap);
			}
		}

		List<WifiMapPointItem> items = new ArrayList<WifiMapPointItem>();
		for (List<XAccessPoint> group : groups.values()) {
			LocalHistory first = group.get(0).getLocalHistory();
			GeoPoint point = new GeoPoint((int) (first.getLatitude() * 1e6), (int) (first.getLongitude() * 1e6));
			WifiMapPointItem item = new WifiMapPointItem(point, first.getSsid(), first.getLocation(), group);
			if (group.size() > 1) {
				item.setStatus(4);
			} else if ("B".equalsIgnoreCase(first.getAuthFlag())) {
				item.setStatus(2);
			} else if ("R".equalsIgnoreCase(first.getAuthFlag())) {
				item.setStatus(3);
			}
			items.add(item);
		}
		return items;
	}
}
