package com.quararex.sdw.joinwi.ui;

import static org.junit.Assert.assertEquals;

import android.net.wifi.ScanResult;

import com.quararex.sdw.joinwi.Phone;
import com.quararex.sdw.joinwi.bin.ConnectType;
import com.quararex.sdw.joinwi.bin.LocalHistory;
import com.quararex.sdw.joinwi.bin.XAccessPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WifiListHelperTest {
	private static XAccessPoint ap(String ssid, String bssid, ConnectType type, int level) {
		ScanResult result = Phone.scanResult(ssid, bssid, "[ESS]", level);
		XAccessPoint point = new XAccessPoint(result, new LocalHistory(result));
		point.getLocalHistory().setType(type);
		return point;
	}

	private static List<String> shown(List<XAccessPoint> list) {
		List<String> names = new ArrayList<String>();
		for (XAccessPoint point : list) {
			names.add(point.getLocalHistory().getSsid() + " " + point.getScanResult().level);
		}
		return names;
	}

	@Test
	public void sortPutsSavedThenOpenThenLockedNetworksEachStrongestFirst() {
		List<XAccessPoint> list = new ArrayList<XAccessPoint>(Arrays.asList(
				ap("Locked", "00:00:00:00:00:01", ConnectType.UnknownWifi, -60),
				ap("OpenWeak", "00:00:00:00:00:02", ConnectType.OpenWifi, -90),
				ap("Saved", "00:00:00:00:00:03", ConnectType.LocalHistory, -80),
				ap("OpenStrong", "00:00:00:00:00:04", ConnectType.OpenWifi, -70)));
		new WifiListHelper().sortByTypeAndLevel(list);
		assertEquals(Arrays.asList("Saved -80", "OpenStrong -70", "OpenWeak -90", "Locked -60"), shown(list));
	}

	@Test
	public void groupingKeepsTheStrongestOfEachNameAndCountsItsGroup() {
		List<XAccessPoint> list = new ArrayList<XAccessPoint>(Arrays.asList(
				ap("Cafe", "00:00:00:00:00:01", ConnectType.OpenWifi, -80),
				ap("Home", "00:00:00:00:00:02", ConnectType.UnknownWifi, -75),
				ap("Cafe", "00:00:00:00:00:03", ConnectType.OpenWifi, -60),
				ap("Cafe", "00:00:00:00:00:04", ConnectType.UnknownWifi, -65),
				ap("Cafe", "00:00:00:00:00:05", ConnectType.OpenWifi, -90)));
		List<XAccessPoint> grouped = new WifiListHelper().groupAccessPoints(list);
		// The locked network of the same name is a network of its own.
		assertEquals(Arrays.asList("Cafe -60", "Cafe -65", "Home -75"), shown(grouped));
		assertEquals(3, grouped.get(0).getLocalHistory().getMergeApNum());
		assertEquals(0, grouped.get(1).getLocalHistory().getMergeApNum());
		assertEquals(Arrays.asList("Cafe -60", "Cafe -80", "Cafe -90"),
				shown((List<XAccessPoint>) WifiListHelper.groupedApList.get("Cafe")));
	}
}
