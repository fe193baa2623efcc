package com.quararex.sdw.joinwi.map;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKPlanNode;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.adapter.WifiMapAdapter;
import com.quararex.sdw.joinwi.bin.LocalHistory;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.task.SearchDistrictAroundWifiTask;
import com.quararex.sdw.joinwi.task.SearchLocation;
import com.quararex.sdw.joinwi.ui2.LoadingDialog;
import com.quararex.sdw.joinwi.wifi.util.AppSettings;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @ClassName: WifiMapViewController
 * @Description: 热点地图(主界面第二个标签): 定位、按中心点查询热点、列表和标注、搜索、路线
 */
public class WifiMapViewController extends WifiMapActivity {

	static final String TAG = WifiMapViewController.class.getSimpleName();

	/** 提示信息用的应用上下文 */
	private static Context appContext;

	MapController mapController;
	MyLocationOverlay myLocationOverlay;
	GeoPoint myLocation;
	/** 查询到的全部热点, 列表显示其中选中的 */
	List<WifiMapPointItem> allItems = new ArrayList<WifiMapPointItem>();
	/** 按位置合并后的标注点 */
	List<WifiMapPointItem> filteredItems = new ArrayList<WifiMapPointItem>();
	WifiMapItemOverlay popOverlay;
	WifiMapAdapter wifiListAdapter;

	private final Handler handler = new MapViewHandler(this);
	private LoadingDialog loadingDialog;
	private View popView;
	private MKSearch mkSearch;
	private WifiMapReceiver receiver;
	private boolean routeShown;
	private Drawable markerDrawable1;
	private Drawable markerDrawable2;
	private Drawable markerDrawable3;
	private Drawable markerDrawable4;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getApplicationContext();
		markerDrawable1 = getResources().getDrawable(R.drawable.point_green);
		markerDrawable2 = getResources().getDrawable(R.drawable.point_red);
		markerDrawable3 = getResources().getDrawable(R.drawable.point_blue);
		markerDrawable4 = getResources().getDrawable(R.drawable.point_orange);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The map view is looked up by initViews, which runs on resume, so the map is set up on
		// the first resume. A request left in AppSettings.userId is served instead of locating.
		if (popOverlay == null) {
			setUpMap();
			if (AppSettings.userId == null) {
				locate();
			}
		}
		String request = AppSettings.userId;
		AppSettings.userId = null;
		if ("businessArea".equals(request)) {
			// A business area chosen in the more search: token holds its code, appVersion its name.
			showLoadingDialog();
			new SearchDistrictAroundWifiTask(this).execute(new QueryDistrictAroundWifiCallback(this), AppSettings.token,
					AppSettings.appVersion);
		} else if ("route_walk".equals(request) || "route_drive".equals(request) || "route_transit".equals(request)) {
			showRoute(request);
		}
	}

	@Override
	protected void onDestroy() {
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	@Override
	protected boolean isRouteDisplayed() {
		return routeShown;
	}

	/**
	 * Builds the markers' overlay with its pop-up, the list, the route search and the receiver
	 * that searches again once the internet is reached.
	 */
	private void setUpMap() {
		mapController = mapView.getController();
		myLocationOverlay = new MyLocationOverlay(this, mapView);
		popView = getLayoutInflater().inflate(R.layout.wifimap_overlay_pop, null);
		mapView.addView(popView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, null, 0, 0, 81));
		popView.setVisibility(View.GONE);
		popOverlay = new WifiMapItemOverlay(getMarkerDrawable1(), this, popView);
		mapView.getOverlays().add(myLocationOverlay);
		mapView.getOverlays().add(popOverlay);

		listView = (ListView) findViewById(R.id.wifimap_listview);
		wifiListAdapter = new WifiMapAdapter(this, allItems);
		listView.setAdapter(wifiListAdapter);

		mkSearch = new MKSearch();
		mkSearch.init(mapManager, new MapSearchListener(this));

		receiver = new WifiMapReceiver(this);
		registerReceiver(receiver, new IntentFilter("COM.SERVICE.ACTION.CONNECTED_INTERNET"));
	}

	/**
	 * WifiMapLocateTask finds the position and searches around it.
	 */
	private void locate() {
		showLoadingDialog();
		new WifiMapLocateTask(this, this).execute();
	}

	/**
	 * Searches a route from the last position to the point whose detail was shown;
	 * MapSearchListener draws it.
	 */
	private void showRoute(String mode) {
		XAccessPoint target = AppSettings.lastAccessPoint;
		if (AppSettings.lastGeoPoint == null || target == null) {
			return;
		}
		MKPlanNode start = new MKPlanNode();
		start.pt = AppSettings.lastGeoPoint;
		MKPlanNode end = new MKPlanNode();
		LocalHistory history = target.getLocalHistory();
		end.pt = new GeoPoint((int) (history.getLatitude() * 1e6), (int) (history.getLongitude() * 1e6));
		showLoadingDialog();
		if ("route_walk".equals(mode)) {
			mkSearch.walkingSearch(AppSettings.city, start, AppSettings.city, end);
		} else if ("route_drive".equals(mode)) {
			mkSearch.drivingSearch(AppSettings.city, start, AppSettings.city, end);
		} else {
			mkSearch.transitSearch(AppSettings.city, start, end);
		}
	}

	Drawable getMarkerDrawable1() {
		return markerDrawable1;
	}

	Drawable getMarkerDrawable2() {
		return markerDrawable2;
	}

	Drawable getMarkerDrawable3() {
		return markerDrawable3;
	}

	Drawable getMarkerDrawable4() {
		return markerDrawable4;
	}

	/**
	 * Asks MapViewHandler (message 24577) to search the hotspots around the point; the values are
	 * degrees and metres as text, wifiType "A" for every type.
	 */
	void sendSearchMessage(String latitude, String longitude, String distance, String wifiType) {
		Bundle data = new Bundle();
		data.putString("latitude", latitude);
		data.putString("longitude", longitude);
		data.putString("distance", distance);
		data.putString("wifiType", wifiType);
		Message msg = handler.obtainMessage(24577);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	/**
	 * 查询地图中心点附近的热点
	 */
	void searchAtMapCenter() {
		GeoPoint center = mapView.getMapCenter();
		sendSearchMessage(center.getLatitudeE6() / 1E6 + "", center.getLongitudeE6() / 1E6 + "", "1000", "A");
	}

	/**
	 * Embedded in MainActivity's tab, the dialog needs the parent's window.
	 */
	void showLoadingDialog() {
		hideLoadingDialog(this);
		loadingDialog = new LoadingDialog(getParent() != null ? getParent() : this);
		loadingDialog.setCancelable(true);
		loadingDialog.show();
	}

	static void hideLoadingDialog(WifiMapViewController c) {
		if (c.loadingDialog != null && c.loadingDialog.isShowing()) {
			c.loadingDialog.dismiss();
		}
		c.loadingDialog = null;
	}

	/**
	 * Removes every overlay (a shown route too) and the markers, and hides the pop-up.
	 */
	static void clearOverlays(WifiMapViewController c) {
		c.mapView.getOverlays().clear();
		c.popOverlay.clearItems();
		c.popView.setVisibility(View.GONE);
		c.routeShown = false;
	}

	/**
	 * Puts the selected items on the map as markers, above the position overlay.
	 */
	static void redrawOverlays(WifiMapViewController c, List list) {
		for (Object item : list) {
			if (((WifiMapPointItem) item).isSelected()) {
				c.popOverlay.addItem((WifiMapPointItem) item);
			}
		}
		c.popOverlay.populateItems();
		c.mapView.getOverlays().add(c.myLocationOverlay);
		c.mapView.getOverlays().add(c.popOverlay);
		c.mapView.requestLayout();
		c.mapView.invalidate();
	}

	static void showMessage(String status, String message) {
		LogUtils.info(TAG, "showMessage--->status:" + status + ";message:" + message);
		Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * A route stands on the map: the map is shown and the loading dialog closed.
	 */
	static void onRouteShown(WifiMapViewController c) {
		c.routeShown = true;
		c.popView.setVisibility(View.GONE);
		c.showMap(true);
		hideLoadingDialog(c);
	}

	private void showMap(boolean map) {
		mapView.setVisibility(map ? View.VISIBLE : View.GONE);
		listView.setVisibility(map ? View.GONE : View.VISIBLE);
		switchToMapButton.setVisibility(map ? View.GONE : View.VISIBLE);
		switchToListButton.setVisibility(map ? View.VISIBLE : View.GONE);
	}

	/**
	 * Shows only one type: markers by their status (1 operator, 2 store, 3 open, 4 merged;
	 * 0 every type) and, in the list, the hotspots of those markers.
	 */
	private void filterByType(int status) {
		Set<Object> shown = new HashSet<Object>();
		for (WifiMapPointItem item : filteredItems) {
			item.setSelected(status == 0 || item.getStatus() == status);
			if (item.isSelected() && item.getAccessPoints() != null) {
				shown.addAll(item.getAccessPoints());
			}
		}
		for (WifiMapPointItem item : allItems) {
			item.setSelected(shown.contains(item.getAccessPoint()));
		}
		clearOverlays(this);
		redrawOverlays(this, filteredItems);
		wifiListAdapter.setData(allItems);
		wifiListAdapter.notifyDataSetChanged();
		wifiTypeLayout.setVisibility(View.GONE);
	}

	/**
	 * Searches the typed name around the map's centre; QueryByNameCallback shows the result.
	 */
	private void searchByName() {
		String name = searchEditText.getText().toString().trim();
		wifiSearchLayout.setVisibility(View.GONE);
		showLoadingDialog();
		GeoPoint center = mapView.getMapCenter();
		String cityCode = AppSettings.currentLocationInfo != null ? AppSettings.currentLocationInfo.getName() : "";
		String cityName = AppSettings.currentLocationInfo != null ? AppSettings.currentLocationInfo.getCode() : "";
		// LocationType 2: a place by name (Address) in the city (ParentCode, ParentName).
		new SearchLocation(this).execute(new QueryByNameCallback(this, name), center.getLongitudeE6() / 1E6 + "",
				center.getLatitudeE6() / 1E6 + "", "2", "", name, cityCode, cityName);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wifimap_location:
			locate();
			break;
		case R.id.wifimap_showType:
			wifiSearchLayout.setVisibility(View.GONE);
			wifiTypeLayout.setVisibility(wifiTypeLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		case R.id.wifimap_switchToMap:
			showMap(true);
			break;
		case R.id.wifimap_switchToList:
			showMap(false);
			break;
		case R.id.wifimap_showSearch:
			wifiTypeLayout.setVisibility(View.GONE);
			wifiSearchLayout.setVisibility(wifiSearchLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		case R.id.wifimap_refresh:
			showLoadingDialog();
			searchAtMapCenter();
			break;
		case R.id.wifiType_openWiFi:
			filterByType(3);
			break;
		case R.id.wifiType_operatorWiFi:
			filterByType(1);
			break;
		case R.id.wifiType_storeWiFi:
			filterByType(2);
			break;
		case R.id.wifiType_mergerWiFi:
			filterByType(4);
			break;
		case R.id.wifiType_allWiFi:
			filterByType(0);
			break;
		case R.id.wifiSearch_normalSearch:
			searchByName();
			break;
		case R.id.wifiSearch_moreSearch:
			// The more search looks for the city of the position, or of the map's centre
			// before any position is known.
			GeoPoint point = myLocation != null ? myLocation : mapView.getMapCenter();
			Intent intent = new Intent(this, WifiMapMoreSearch.class);
			intent.putExtra("longitude", point.getLongitudeE6() / 1E6);
			intent.putExtra("latitude", point.getLatitudeE6() / 1E6);
			startActivity(intent);
			wifiSearchLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
