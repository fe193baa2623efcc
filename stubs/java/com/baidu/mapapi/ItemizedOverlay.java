/*
 * Stand-in for the Baidu map SDK's ItemizedOverlay (the SDK is not served): an overlay of items
 * drawn as their markers at their points, that a tap selects by distance on the screen.
 */
package com.baidu.mapapi;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	/** How far from an item, in dp, a tap still hits it. */
	private static final int TAP_RADIUS_DP = 20;

	private final List<Item> items = new ArrayList<Item>();
	private final Drawable defaultMarker;

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	/**
	 * Each item's marker (the default one when it has none), its bounds placed at the item's point.
	 */
	@Override
	void draw(Canvas canvas, MapView mapView) {
		for (Item item : items) {
			Drawable marker = item.marker != null ? item.marker : defaultMarker;
			if (marker != null) {
				canvas.save();
				canvas.translate(mapView.pixelX(item.getPoint()), mapView.pixelY(item.getPoint()));
				marker.draw(canvas);
				canvas.restore();
			}
		}
	}

	/**
	 * Sets the marker's bounds so that its bottom centre sits on the item's point. A null marker
	 * is handed back as it is.
	 */
	protected static Drawable boundCenterBottom(Drawable marker) {
		if (marker != null) {
			int w = marker.getIntrinsicWidth();
			int h = marker.getIntrinsicHeight();
			marker.setBounds(-w / 2, -h, w - w / 2, 0);
		}
		return marker;
	}

	/**
	 * Reads the items again from size() and createItem().
	 */
	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++) {
			items.add(createItem(i));
		}
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	/**
	 * Finds the item nearest to the tapped point within TAP_RADIUS_DP and hands its index to
	 * onTap(int); false when no item is that near.
	 */
	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		int x = mapView.pixelX(point);
		int y = mapView.pixelY(point);
		float radius = TAP_RADIUS_DP * mapView.getResources().getDisplayMetrics().density;
		float nearest = radius * radius;
		int hit = -1;
		for (int i = 0; i < items.size(); i++) {
			GeoPoint p = items.get(i).getPoint();
			float dx = mapView.pixelX(p) - x;
			float dy = mapView.pixelY(p) - y;
			if (dx * dx + dy * dy <= nearest) {
				nearest = dx * dx + dy * dy;
				hit = i;
			}
		}
		return hit >= 0 && onTap(hit);
	}

	/**
	 * Returns true when the tap on the item at the index was handled.
	 */
	protected boolean onTap(int index) {
		return false;
	}
}
