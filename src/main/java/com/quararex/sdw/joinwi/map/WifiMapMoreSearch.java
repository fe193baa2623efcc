package com.quararex.sdw.joinwi.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.bin.LocationInfo;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.task.SearchHotBusinessArea;
import com.quararex.sdw.joinwi.ui2.LoadingDialog;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

import java.util.Map;

/***
 * 
 * 更多搜索: 当前城市、区县和热门商圈
 *
 */
public class WifiMapMoreSearch extends Activity implements View.OnClickListener {

	static final String TAG = WifiMapMoreSearch.class.getSimpleName();
	double longitude;
	double latitude;
	LocationInfo currentCityInfo;
	Handler handler = new WifiMapMoreSearchHandler(this);
	LoadingDialog loadingDialog;
	TextView cityTextView;
	TextView hotDistrictTextView;
	TextView districtTextView;
	private LinearLayout hotDistrictLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.wifimap_moresearch);
		//关闭
		((Button) findViewById(R.id.title_back_button)).setOnClickListener(new WifiMapMoreSearchCloseListener(this));
		//当前城市, 点击切换城市
		cityTextView = (TextView) findViewById(R.id.moresearch_city);
		cityTextView.setOnClickListener(this);
		//当前区县, 点击选择区县
		districtTextView = (TextView) findViewById(R.id.moresearch_district);
		districtTextView.setOnClickListener(this);
		//热门商圈
		hotDistrictTextView = (TextView) findViewById(R.id.moresearch_hotDistrictTitle);
		hotDistrictLayout = (LinearLayout) findViewById(R.id.moresearch_hotDistrictLayout);

		Intent intent = getIntent();
		// The map passes its position; screens that pick a city pass none, so the last stored
		// position stands in.
		longitude = intent.getDoubleExtra("longitude", SettingsManager.getBdlng(this));
		latitude = intent.getDoubleExtra("latitude", SettingsManager.getBdlat(this));

		loadingDialog = new LoadingDialog(this);
		loadingDialog.setCancelable(true);
		loadingDialog.show();
		if ("accessType_cityinfo".equals(intent.getStringExtra("accessType"))) {
			// A city chosen in the city lists: message 3 shows it.
			currentCityInfo = (LocationInfo) intent.getBundleExtra("currentcityinfo_bundle").getSerializable("currentcityinfo");
			handler.sendEmptyMessage(3);
		} else {
			// Message 0 finds the city of the position.
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * The city opens the hot city list and the district the district choice, both for the
	 * current city; nothing opens before the city is known.
	 */
	@Override
	public void onClick(View v) {
		if (currentCityInfo == null) {
			return;
		}
		Intent intent = new Intent(this, v.getId() == R.id.moresearch_city ? WifiMapHotCityListActivity.class
				: WifiMapSelectDistrictActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("cityinfo", currentCityInfo);
		intent.putExtra("cityinfo_bundle", bundle);
		startActivity(intent);
	}

	/**
	 * Shows the city and district of the location (code is the city name, phone the district
	 * name) and loads the hot business areas around the position.
	 */
	static void showCurrentCity(WifiMapMoreSearch search, LocationInfo info) {
		Message msg1 = new Message();
		msg1.what = 1;
		msg1.obj = info.getCode();
		search.handler.sendMessage(msg1);

		Message msg2 = new Message();
		msg2.what = 2;
		msg2.obj = info.getPhone();
		search.handler.sendMessage(msg2);

		new SearchHotBusinessArea(search).execute(new MoreSearchMapCallback(search), String.valueOf(search.longitude),
				String.valueOf(search.latitude), "2", info.getPhone(), info.getAddress());
	}

	/**
	 * Lists the hot business areas of the reply ("DistrictList0" upward); a click on one shows
	 * the map around it.
	 */
	static void showMapResult(WifiMapMoreSearch search, Map result) {
		search.hotDistrictLayout.removeAllViews();
		for (int i = 0; i < result.size(); i++) {
			XAccessPoint point = (XAccessPoint) result.get("DistrictList" + i);
			if (point != null) {
				TextView areaView = new TextView(search);
				areaView.setText(point.getLocalHistory().getBdName());
				areaView.setPadding(10, 10, 10, 10);
				areaView.setOnClickListener(new DistrictClickListener(search, point));
				search.hotDistrictLayout.addView(areaView);
			}
		}
	}

	/**
	 * The loading dialog has been closed; a later reply finds none to close.
	 */
	static void onLoadFinished(WifiMapMoreSearch search) {
		search.loadingDialog = null;
	}
}
