package com.quararex.sdw.joinwi.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.RouteOverlay;
import com.quararex.sdw.joinwi.Phone;
import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.StandInServer;
import com.quararex.sdw.joinwi.bin.ExtraInfo;
import com.quararex.sdw.joinwi.bin.LocationInfo;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.cache.MapSearchHistoryCache;
import com.quararex.sdw.joinwi.wifi.MainActivity;
import com.quararex.sdw.joinwi.wifi.util.AppSettings;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The map tab's jobs on the servers' stand-in and the map stand-in; the phone stands at
 * People's Square in Shanghai (Phone.giveNearbyNetworks).
 */
@RunWith(RobolectricTestRunner.class)
public class WifiMapTest {
	@BeforeClass
	public static void servers() throws Exception {
		StandInServer.start();
	}

	@Before
	public void phone() {
		Phone.giveNearbyNetworks();
		AppSettings.userId = null;
		AppSettings.currentLocationInfo = null;
		AppSettings.lastGeoPoint = null;
		AppSettings.lastAccessPoint = null;
	}

	@After
	public void endProcess() {
		Phone.endProcess();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void mapTabShowsTheHotspotsAroundMyLocation() throws Exception {
		MainActivity main = main();
		WifiMapViewController map = mapTab(main);
		assertEquals(31230400, map.mapView.getMapCenter().getLatitudeE6());
		assertEquals(Arrays.asList("CMCC", "Library-Free"), listed(map));
		assertEquals(Arrays.asList("CMCC", "Library-Free"), marked(map));
		// the map draws a marker for each of them
		png(main, "target/map-tab.png");
		Drawable marker = map.getMarkerDrawable1();
		assertEquals(2 * marker.getIntrinsicWidth() * marker.getIntrinsicHeight(), inked(map.mapView, null));

		map.findViewById(R.id.wifimap_showType).performClick();
		map.findViewById(R.id.wifiType_openWiFi).performClick();
		assertEquals(Arrays.asList("Library-Free"), listed(map));
		assertEquals(Arrays.asList("Library-Free"), marked(map));
		map.findViewById(R.id.wifiType_operatorWiFi).performClick();
		assertEquals(Arrays.asList("CMCC"), marked(map));
		map.findViewById(R.id.wifiType_allWiFi).performClick();
		assertEquals(Arrays.asList("CMCC", "Library-Free"), listed(map));

		map.findViewById(R.id.wifimap_switchToList).performClick();
		assertEquals(View.VISIBLE, map.listView.getVisibility());
		assertEquals(View.GONE, map.mapView.getVisibility());
		map.findViewById(R.id.wifimap_switchToMap).performClick();
		assertEquals(View.VISIBLE, map.mapView.getVisibility());
	}

	/** How many pixels the view draws (of that colour only, when given). */
	private static int inked(View view, Integer colour) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		int count = 0;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				int pixel = bitmap.getPixel(x, y);
				count += Color.alpha(pixel) > 0 && (colour == null || pixel == colour) ? 1 : 0;
			}
		}
		return count;
	}

	@Test
	public void refreshSearchesAtTheMapCentreAndLocateComesBack() throws Exception {
		WifiMapViewController map = openMap().get();
		map.mapController.animateTo(new GeoPoint(31239700, 121499800));
		map.findViewById(R.id.wifimap_refresh).performClick();
		Phone.until("Hotel-Bund found", () -> listed(map).equals(Arrays.asList("Hotel-Bund")));

		map.mapController.animateTo(new GeoPoint(22000000, 114000000));
		map.findViewById(R.id.wifimap_refresh).performClick();
		Phone.until("nothing found", () -> "没有搜索到结果!".equals(ShadowToast.getTextOfLatestToast()));

		map.findViewById(R.id.wifimap_location).performClick();
		Phone.until("back at the phone", () -> listed(map).equals(Arrays.asList("CMCC", "Library-Free")));
		assertEquals(121473700, map.mapView.getMapCenter().getLongitudeE6());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void markerPopUpOpensThePointDetailWhoseRouteIsDrawn() throws Exception {
		ActivityController<WifiMapViewController> controller = openMap();
		WifiMapViewController map = controller.get();
		// CMCC's marker stands nearest to the map's centre, the phone's position.
		tap(map.mapView, map.mapView.getWidth() / 2f, map.mapView.getHeight() / 2f);
		Phone.idle(1);
		ListView bubble = (ListView) map.mapView.findViewById(R.id.lvWifiMapListForOne);
		assertEquals(View.VISIBLE, ((View) bubble.getParent()).getVisibility());
		View row = bubble.getChildAt(0);
		assertEquals("CMCC", ((TextView) row.findViewById(R.id.map_bubbleTitle)).getText().toString());

		row.findViewById(R.id.layout_content).performClick();
		Intent shown = started(WifiMapPointDetailActivity.class);
		WifiMapPointDetailActivity detail = Robolectric.buildActivity(WifiMapPointDetailActivity.class, shown).setup().get();
		assertEquals("CMCC", ((TextView) detail.findViewById(R.id.title_textview)).getText().toString());
		detail.findViewById(R.id.title_back_button).performClick();
		assertTrue(detail.isFinishing());

		detail = Robolectric.buildActivity(WifiMapPointDetailActivity.class, shown).setup().get();
		detail.findViewById(R.id.pointdetail_route).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.route_walk).performClick();
		assertTrue(detail.isFinishing());
		map.mapController.animateTo(new GeoPoint(31239700, 121499800));
		controller.pause().resume();
		Phone.idle(1);
		assertTrue(map.isRouteDisplayed());
		assertEquals(1, map.mapView.getOverlays().size());
		assertTrue(map.mapView.getOverlays().get(0) instanceof RouteOverlay);
		png(map, "target/map-route.png");
		assertTrue(inked(map.mapView, Color.BLUE) > 0);
		assertEquals(31230400, map.mapView.getMapCenter().getLatitudeE6());
		assertEquals(View.GONE, ((View) bubble.getParent()).getVisibility());
	}

	@Test
	public void searchByNameCentresOnTheFoundPlaceAndKeepsTheName() throws Exception {
		WifiMapViewController map = openMap().get();
		map.mapController.animateTo(new GeoPoint(31239700, 121499800));
		map.findViewById(R.id.wifimap_showSearch).performClick();
		map.searchEditText.setText("人民");
		map.findViewById(R.id.wifiSearch_normalSearch).performClick();
		Phone.until("centred on the place found", () -> map.mapView.getMapCenter().getLatitudeE6() == 31229450);
		assertEquals(Arrays.asList("CMCC", "Library-Free"), listed(map));
		assertEquals(31229450, map.mapView.getMapCenter().getLatitudeE6(), 1);
		assertEquals(121474750, map.mapView.getMapCenter().getLongitudeE6(), 1);
		assertNotNull(new MapSearchHistoryCache(map).findByName("人民"));

		map.searchEditText.setText("无此地点");
		map.findViewById(R.id.wifiSearch_normalSearch).performClick();
		Phone.until("nothing found", () -> "没有搜索到结果!".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(new MapSearchHistoryCache(map).findByName("无此地点"));
	}

	@Test
	public void moreSearchShowsMyCityAndABusinessAreaShowsTheMapAroundIt() throws Exception {
		MainActivity main = main();
		WifiMapViewController map = mapTab(main);
		map.findViewById(R.id.wifimap_showSearch).performClick();
		map.findViewById(R.id.wifiSearch_moreSearch).performClick();
		WifiMapMoreSearch more = Robolectric.buildActivity(WifiMapMoreSearch.class, started(WifiMapMoreSearch.class))
				.setup().get();
		ViewGroup areas = (ViewGroup) more.findViewById(R.id.moresearch_hotDistrictLayout);
		Phone.until("my district's business areas shown", () -> Phone.shownTexts(areas).equals(Arrays.asList("南京东路", "人民广场")));
		assertEquals("上海市", more.cityTextView.getText().toString());
		assertEquals("黄浦区", more.districtTextView.getText().toString());

		areas.getChildAt(0).performClick();
		Intent back = started(MainActivity.class);
		assertEquals("wifimap", back.getStringExtra("wantedOper"));
		assertTrue(more.isFinishing());
		// The running MainActivity takes the intent as a singleTask activity does: paused, given it, resumed.
		Instrumentation system = ActivityThread.currentActivityThread().getInstrumentation();
		system.callActivityOnPause(main);
		system.callActivityOnNewIntent(main, back);
		system.callActivityOnResume(main);
		Phone.until("the business area searched", () -> listed(map).equals(Arrays.asList("Cafe-Nanjing")));
		assertEquals(Arrays.asList("Cafe-Nanjing"), marked(map));
		assertEquals(31237800, map.mapView.getMapCenter().getLatitudeE6(), 1);
	}

	@Test
	public void hotCitiesLeadThroughAllProvincesToACityInTheMoreSearch() throws Exception {
		WifiMapMoreSearch more = moreSearch();
		more.cityTextView.performClick();
		WifiMapHotCityListActivity hot = open(WifiMapHotCityListActivity.class, shown -> shown.hotCityAdapter.getCount() > 0);
		assertEquals("上海市", hot.currentLocationView.getText().toString());
		assertEquals(Arrays.asList("上海市", "北京市", "杭州市", "更多省份"), cities(hot));

		click(hot, 3);
		WifiMapAllProvinceListActivity provinces = open(WifiMapAllProvinceListActivity.class, shown -> shown.provinceAdapter.getCount() > 2);
		assertEquals("江苏省", ((LocationInfo) provinces.provinceAdapter.getItem(2)).getRemark());
		click(provinces, 2);
		WifiMapAllCityListActivity cities = open(WifiMapAllCityListActivity.class, shown -> shown.cityAdapter.getCount() > 0);
		assertEquals(1, cities.cityAdapter.getCount());
		click(cities, 0);
		assertTrue(cities.isFinishing());
		WifiMapMoreSearch chosen = open(WifiMapMoreSearch.class, shown -> shown.districtTextView.getText().length() > 0);
		assertEquals("南京市", chosen.cityTextView.getText().toString());
		assertEquals("玄武区", chosen.districtTextView.getText().toString());
	}

	@Test
	public void selectDistrictListsItsBusinessAreasAndOneOpensTheMap() throws Exception {
		WifiMapMoreSearch more = moreSearch();
		more.districtTextView.performClick();
		WifiMapSelectDistrictActivity select = open(WifiMapSelectDistrictActivity.class, shown -> shown.districtAdapter.getCount() > 0);
		assertEquals("黄浦区", select.currentDistrictView.getText().toString());
		assertEquals(Arrays.asList("南京东路", "人民广场"), areas(select));

		select.currentDistrictView.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView districts = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(3, districts.getCount());
		districts.performItemClick(null, 2, 2);
		Phone.until("the district's areas listed", () -> areas(select).equals(Arrays.asList("陆家嘴")));
		assertEquals("浦东新区", select.currentDistrictView.getText().toString());

		click(select, 0);
		assertEquals("wifimap", started(MainActivity.class).getStringExtra("wantedOper"));
		assertEquals("businessArea", AppSettings.userId);
		assertEquals("100100301", AppSettings.token);
	}

	@Test
	public void reachingTheInternetSearchesAgainAtTheMapCentre() throws Exception {
		WifiMapViewController map = openMap().get();
		map.mapController.animateTo(new GeoPoint(31223700, 121445900));
		// the phone joins a network and the service's ping finds the internet behind it
		Phone.wifiConnected();
		Phone.bindableService();
		Phone.until("searched again", () -> listed(map).equals(Arrays.asList("ChinaNet")));
	}

	/** The screen as a picture, saved under that name. */
	private static Bitmap png(Activity screen, String name) throws Exception {
		View root = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(name)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return bitmap;
	}

	/** The main screen, reached from the launcher as the app starts. */
	private static MainActivity main() throws Exception {
		Phone.bindableService();
		return Phone.launchTo(MainActivity.class);
	}

	/** Clicks the map tab of the main screen's top bar and waits for the search around the phone. */
	private static WifiMapViewController mapTab(MainActivity main) throws Exception {
		View bar = main.findViewById(R.id.gvTopBar);
		View tab = ((ViewGroup) bar).getChildAt(1);
		tap(bar, tab.getLeft() + tab.getWidth() / 2f, tab.getTop() + tab.getHeight() / 2f);
		WifiMapViewController map = (WifiMapViewController) main.getLocalActivityManager().getActivity("WifiMapViewController");
		Phone.until("the hotspots around the phone found", () -> map.wifiListAdapter != null && map.wifiListAdapter.getCount() > 0);
		return map;
	}

	private static void tap(View view, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static ActivityController<WifiMapViewController> openMap() throws Exception {
		ActivityController<WifiMapViewController> controller = Robolectric.buildActivity(WifiMapViewController.class).setup();
		WifiMapViewController map = controller.get();
		Phone.until("the hotspots around the phone found", () -> map.wifiListAdapter != null && map.wifiListAdapter.getCount() > 0);
		return controller;
	}

	/** The more search as the map's search bar opens it, at the phone's position. */
	private static WifiMapMoreSearch moreSearch() throws Exception {
		Intent intent = new Intent(Phone.app(), WifiMapMoreSearch.class);
		intent.putExtra("longitude", 121.4737);
		intent.putExtra("latitude", 31.2304);
		WifiMapMoreSearch more = Robolectric.buildActivity(WifiMapMoreSearch.class, intent).setup().get();
		Phone.until("my district shown", () -> more.districtTextView.getText().length() > 0);
		return more;
	}

	/** The latest activity started for that class (earlier ones are passed over). */
	private static Intent started(Class<? extends Activity> type) {
		Intent found = null;
		for (Intent next; (next = shadowOf(Phone.app()).getNextStartedActivity()) != null;) {
			if (type.getName().equals(next.getComponent().getClassName())) {
				found = next;
			}
		}
		assertNotNull("no " + type.getSimpleName() + " started", found);
		return found;
	}

	/** The screen that the app started last of that class, once it shows what it loads. */
	private static <T extends Activity> T open(Class<T> type, Predicate<T> loaded) throws Exception {
		T activity = Robolectric.buildActivity(type, started(type)).setup().get();
		Phone.until(type.getSimpleName() + " loaded", () -> loaded.test(activity));
		return activity;
	}

	private static void click(Activity screen, int position) {
		AdapterView<?> list = (AdapterView<?>) screen.findViewById(android.R.id.list);
		list.performItemClick(null, position, position);
	}

	private static List<String> listed(WifiMapViewController map) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < map.wifiListAdapter.getCount(); i++) {
			names.add(((WifiMapPointItem) map.wifiListAdapter.getItem(i)).getAccessPoint().getLocalHistory().getSsid());
		}
		return names;
	}

	/** The hotspots of the markers on the map. */
	private static List<String> marked(WifiMapViewController map) {
		List<String> names = new ArrayList<String>();
		assertTrue(map.mapView.getOverlays().contains(map.popOverlay));
		for (int i = 0; i < map.popOverlay.size(); i++) {
			for (Object point : ((WifiMapPointItem) map.popOverlay.createItem(i)).getAccessPoints()) {
				names.add(((XAccessPoint) point).getLocalHistory().getSsid());
			}
		}
		return names;
	}

	private static List<String> cities(WifiMapHotCityListActivity hot) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < hot.hotCityAdapter.getCount(); i++) {
			names.add(((LocationInfo) hot.hotCityAdapter.getItem(i)).getCode());
		}
		return names;
	}

	private static List<String> areas(WifiMapSelectDistrictActivity select) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < select.districtAdapter.getCount(); i++) {
			names.add(((ExtraInfo) select.districtAdapter.getItem(i)).getSource());
		}
		return names;
	}
}
