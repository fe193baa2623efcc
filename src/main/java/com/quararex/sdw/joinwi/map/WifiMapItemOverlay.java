/*
 * Draws WifiMapPointItem markers on a Baidu MapView and shows one shared popup view for the tapped
 * marker. Items live in a Vector, and populateItems must run after addItem or clearItems so the
 * base class rereads size() and createItem(i). A tap reaches onTap(int) through super.onTap(pt,
 * mapView), which saves the item's point in layoutParams and fills the popup's lists.
 * onTap(GeoPoint, MapView) then shows and places the popup, or hides it when no item was hit.
 */
package com.quararex.sdw.joinwi.map;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.adapter.MapOverlayAdapter;
import com.quararex.sdw.joinwi.map.util.ListViewUtil;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.util.List;
import java.util.Vector;

public class WifiMapItemOverlay extends ItemizedOverlay {
	private static final String TAG = WifiMapItemOverlay.class.getSimpleName();

	private List items = new Vector();

	private Drawable marker;

	private Context context;

	private View popupView;

	private MapView.LayoutParams layoutParams;

	public WifiMapItemOverlay(Drawable defaultMarker, Context context, View popupView) {
		super(boundCenterBottom(defaultMarker));
		this.context = context;
		this.popupView = popupView;
	}

	public final void populateItems() {
		this.populate();
	}

	public final void setMarker(Drawable marker) {
		this.marker = marker;
		// The bounds are set on the drawable itself. marker must be set before the first hit tap,
		// because onTap reads its height.
		boundCenterBottom(marker);
	}

	public final void addItem(final WifiMapPointItem item) {
		this.items.add(item);
	}

	public final void clearItems() {
		if (this.items != null) {
			this.items.clear();
		}
	}

	@Override
	protected OverlayItem createItem(int i) {
		return (OverlayItem) this.items.get(i);
	}

	@Override
	public boolean onTap(GeoPoint pt, MapView mapView) {
		if (super.onTap(pt, mapView)) {
			popupView.setVisibility(View.VISIBLE);
			// 81 = bottom | center horizontal
			MapView.LayoutParams lp = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
					MapView.LayoutParams.WRAP_CONTENT, layoutParams.point, 0, -this.marker.getIntrinsicHeight(), 81);
			// The popup is anchored at the point saved by onTap(int) and raised one marker height,
			// so it sits above the marker.
			mapView.updateViewLayout(this.popupView, lp);
		} else {
			popupView.setVisibility(View.GONE);
		}

		// true is returned whether or not an item was hit, so the tap is consumed either way.
		return true;
	}

	@Override
	public int size() {
		return this.items.size();
	}

	@Override
	protected boolean onTap(int index) {
		if (this.items != null && this.items.size() != 0) {
			WifiMapPointItem wifiItem = (WifiMapPointItem) items.get(index);
			LogUtils.info(TAG, "topOnOverlay ---> item = " + wifiItem.toString());
			// The popup must already be in the MapView, so that its layout params are
			// MapView.LayoutParams.
			layoutParams = (MapView.LayoutParams) popupView.getLayoutParams();
			layoutParams.point = wifiItem.getPoint();

			List list = wifiItem.getAccessPoints();
			if (list != null && list.size() > 0) {

				for (int i = 0; i < list.size(); i++) {
					ListView lvSingle = (ListView) popupView.findViewById(R.id.lvWifiMapListForOne);
					ListView lvMore = (ListView) popupView.findViewById(R.id.lvWifiMapList);
					TextView tvTitle = (TextView) popupView.findViewById(R.id.textView_title);
					ImageView ivDivider = (ImageView) popupView.findViewById(R.id.imageView_divider);

					if (list.size() > 1) {
						tvTitle.setText("此处共有" + list.size() + "个热点，请下拉查看其它热点");
						tvTitle.setVisibility(View.VISIBLE);
						ivDivider.setVisibility(View.VISIBLE);
						lvSingle.setVisibility(View.GONE);
						lvMore.setVisibility(View.VISIBLE);
					} else {
						ListViewUtil.setListViewHeightBasedOnChildren(lvSingle);
						tvTitle.setVisibility(View.GONE);
						ivDivider.setVisibility(View.GONE);
						lvSingle.setVisibility(View.VISIBLE);
						lvMore.setVisibility(View.GONE);
					}

					MapOverlayAdapter adapter = new MapOverlayAdapter(this.context, list, this.popupView);
					if (list.size() == 1) {
						// The height is measured from the adapter lvSingle already holds from an
						// earlier tap, because the new adapter is attached only afterwards.
						ListViewUtil.setListViewHeightBasedOnChildren(lvSingle);
						lvSingle.setAdapter(adapter);
					} else {
						int totalHeight = 0;
						// The row height comes from the adapter lvMore already holds, which needs
						// at least two rows. If lvMore has no adapter yet, its height is left as
						// is. A 60-pixel row gives a 120-pixel list.
						ListAdapter listAdapter = lvMore.getAdapter();
						if (listAdapter != null) {
							// show two rows of the list
							View listItem = listAdapter.getView(1, null, lvMore);
							listItem.measure(0, 0);
							totalHeight += 2 * listItem.getMeasuredHeight();
							ViewGroup.LayoutParams params = lvMore.getLayoutParams();
							params.height = totalHeight;
							lvMore.setLayoutParams(params);
						}
						lvMore.setAdapter(adapter);
					}

				}
			}
		}
		return true;
	}
}
