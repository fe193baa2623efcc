/*
 * An abstract base map screen on the Baidu map SDK. onCreate sets the layout and builds the
 * BMapManager once. Each onResume then wires the map buttons, the wifi-type popup and the search
 * bar to this activity as their click listener, starts the manager, binds it to the MapView and
 * logs the area name from the intent. onPause stops the manager, so start and stop come in pairs.
 * The class defines no onClick itself, so a subclass handles every click registered here.
 */
package com.quararex.sdw.joinwi.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

/**
 * @ClassName: WifiMapActivity
 * @Description: 纯地图操作界面
 */
public abstract class WifiMapActivity extends MapActivity implements View.OnClickListener {

	private static final String TAG = WifiMapActivity.class.getSimpleName();

	//主View控件
	protected BMapManager mapManager = null;
	protected MapView mapView;
	protected ListView listView;
	protected EditText searchEditText;
	protected ImageButton showTypeButton;//切换标注类型按钮
	protected ImageButton switchToMapButton;
	protected ImageButton switchToListButton;
	protected ImageButton showSearchButton;//搜索按钮
	/**
	 * Popup layers kept as fields so a subclass can show or hide them from its click handling.
	 */
	protected View wifiTypeLayout; //wifi类型的弹出层
	protected View wifiSearchLayout;//搜索弹出层

	/***
	 * 初始化View控件
	 */
	protected void initViews() {
		/** 地图界面 **/
		// 地图--定位
		ImageButton locationButton = (ImageButton) findViewById(R.id.wifimap_location);
		// The location and refresh buttons are kept only as locals; their clicks still reach this
		// activity's onClick.
		locationButton.setOnClickListener(this);
		// 地图--切换标注类型
		showTypeButton = (ImageButton) findViewById(R.id.wifimap_showType);
		showTypeButton.setOnClickListener(this);
		// 切换到地图
		switchToMapButton = (ImageButton) findViewById(R.id.wifimap_switchToMap);
		switchToMapButton.setOnClickListener(this);
		// 切换到列表
		switchToListButton = (ImageButton) findViewById(R.id.wifimap_switchToList);
		switchToListButton.setOnClickListener(this);
		// 地图--显示搜索栏
		showSearchButton = (ImageButton) findViewById(R.id.wifimap_showSearch);
		showSearchButton.setOnClickListener(this);
		// 地图--刷新当前视域内热点数据
		ImageButton refreshButton = (ImageButton) findViewById(R.id.wifimap_refresh);
		refreshButton.setOnClickListener(this);

		/** WIFI类型选择 **/
		wifiTypeLayout = this.findViewById(R.id.wifiType_Layout);
		wifiSearchLayout = this.findViewById(R.id.wifiSearch_Layout);
		//wifi类型选择
		((LinearLayout)findViewById(R.id.wifiType_openWiFi)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.wifiType_operatorWiFi)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.wifiType_storeWiFi)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.wifiType_mergerWiFi)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.wifiType_allWiFi)).setOnClickListener(this);
		/** 地图搜索 **/
		//搜索
		searchEditText = (EditText) findViewById(R.id.wifiSearch_content);
		//普通搜索
		((Button)findViewById(R.id.wifiSearch_normalSearch)).setOnClickListener(this);
		//更多搜索
		((Button)findViewById(R.id.wifiSearch_moreSearch)).setOnClickListener(this);
		/** 百度地图 **/
		long startTime = System.currentTimeMillis();
		// initViews runs on every resume, so the manager is restarted after each onPause stop and
		// all listeners are registered again; startTime measures SDK start plus map setup in
		// milliseconds.
		mapManager.start();
		// Binds the started manager to this MapActivity before the MapView is configured.
		super.initMapActivity(mapManager);
		mapView = (MapView) findViewById(R.id.mapview);
		// Built-in zoom controls are turned off; overlays keep drawing while zooming.
		mapView.setBuiltInZoomControls(false);
		mapView.setDrawOverlayWhenZooming(true);
		LogUtils.debug(TAG, "baidu map init time:" + (System.currentTimeMillis() - startTime));
	}

	/***
	 * 读取intent中的区域名
	 */
	protected void readIntentArea() {
		Intent intent = getIntent();
		// Yields null when the "areaname" extra is absent; the value only goes to the debug log.
		String areaName = intent.getStringExtra("areaname");
		LogUtils.debug(TAG, "areaName--->" + areaName);
	}

	@Override
	protected boolean isRouteDisplayed() {
		// Reports to MapActivity that no route is being displayed.
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wifimap_main);
		// The guard means the manager is built and initialised once per activity instance.
		if (mapManager == null) {
			mapManager = new BMapManager(getApplication());
			// MapGeneralListener receives the SDK's general events for this activity.
			mapManager.init("YOUR_BAIDU_MAP_KEY", new MapGeneralListener(this));
		}
	}

	@Override
	protected void onPause() {
		// Stopped before the superclass pause, matching the start in initViews.
		mapManager.stop();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Views are set up in onResume rather than onCreate, so the first resume after creation
		// also does the first setup.
		initViews();
		readIntentArea();
		super.onResume();
	}

}
