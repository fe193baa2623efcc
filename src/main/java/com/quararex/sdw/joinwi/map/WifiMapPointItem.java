/*
 * Holds one map marker: its point, the access point or list of access points at that spot, a
 * status, a selected flag and the marker drawable chosen from the data. status becomes 1 when data
 * is given and stays 0 otherwise. Only the list constructor fills accessPoints, so only its items
 * give WifiMapItemOverlay data for the popup; the single-point constructor fills accessPoint
 * instead.
 */
package com.quararex.sdw.joinwi.map;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.OverlayItem;
import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.bin.XAccessPoint;

import java.util.List;

public final class WifiMapPointItem extends OverlayItem {
	private XAccessPoint accessPoint;

	private List accessPoints;

	private GeoPoint geoPoint;

	private boolean selected;

	private int status;

	private int markerRes;

	public WifiMapPointItem(GeoPoint point, String title, String snippet, XAccessPoint accessPoint) {
		super(point, title, snippet);

		if (accessPoint != null) {
			this.status = 1;
			// Category matching ignores case. Any other category leaves markerRes at 0.
			// getLocalHistory() must not return null here.
			if ("E".equalsIgnoreCase(accessPoint.getLocalHistory().getAuthFlag())) {
				this.markerRes = R.drawable.point_green;
			} else if ("B".equalsIgnoreCase(accessPoint.getLocalHistory().getAuthFlag())) {
				this.markerRes = R.drawable.point_red;
			} else if ("R".equalsIgnoreCase(accessPoint.getLocalHistory().getAuthFlag())) {
				this.markerRes = R.drawable.point_blue;
			}
		}
		this.accessPoint = accessPoint;
	}

	/**
	 * 构造方法
	 * 
	 * @param point
	 *            Geo位置
	 * @param xAccessPoints
	 *            热点数据
	 */
	public WifiMapPointItem(GeoPoint point, String title, String subtitle, List xAccessPoints) {
		super(point, title, subtitle);

		// A null or empty list leaves status and markerRes at 0, but the list is still stored.
		if (xAccessPoints != null && xAccessPoints.size() > 0) {
			this.status = 1;
			// With one entry, the colour comes from that entry's auth flag by the same rules as
			// the other constructor. Two or more entries always give the orange marker: three
			// points with flag E still show orange.
			if (xAccessPoints.size() == 1) {
				XAccessPoint accessPoint = (XAccessPoint) xAccessPoints.get(0);
				if ("E".equalsIgnoreCase(accessPoint.getLocalHistory().getAuthFlag())) {
					this.markerRes = R.drawable.point_green;
				} else if ("B".equalsIgnoreCase(accessPoint.getLocalHistory().getAuthFlag())) {
					this.markerRes = R.drawable.point_red;
				} else if ("R".equalsIgnoreCase(accessPoint.getLocalHistory().getAuthFlag())) {
					this.markerRes = R.drawable.point_blue;
				}
			} else {
				this.markerRes = R.drawable.point_orange;
			}
		}

		this.accessPoints = xAccessPoints;
		this.geoPoint = point;
	}

	public final int getStatus() {
		return this.status;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	public final XAccessPoint getAccessPoint() {
		return this.accessPoint;
	}

	public final List getAccessPoints() {
		return this.accessPoints;
	}

	public final boolean isSelected() {
		return this.selected;
	}
}
