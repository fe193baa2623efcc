/*
 * Shows the hot city list and a current-location label, with a cancelable loading dialog, and
 * starts loading by sending message 0 to HotCityHandler. Tapping the "more provinces" entry,
 * recognised by its code, opens the province list; any other city opens WifiMapMoreSearch with
 * that city, clears the activities above it and finishes this screen.
 */
package com.quararex.sdw.joinwi.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.adapter.HotCityAdapter2;
import com.quararex.sdw.joinwi.bin.LocationInfo;
import com.quararex.sdw.joinwi.ui2.LoadingDialog;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

/***
 * 
 * 展示热点城市
 *
 */
public class WifiMapHotCityListActivity extends Activity implements AdapterView.OnItemClickListener {
	
	static final String TAG = WifiMapHotCityListActivity.class.getSimpleName();
	/**
	 * Holds the current location text; no code here writes to it after lookup.
	 */
	TextView currentLocationView;
	HotCityAdapter2 hotCityAdapter;
	LoadingDialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.wifimap_hotcitylist);
		//页面标题
		((TextView) findViewById(R.id.title_textview)).setText(R.string.top_title_citylist);
		//关闭
		((Button) findViewById(R.id.title_back_button)).setOnClickListener(new HotCityListCloseListener(this));
		
		//当前定位位置
		currentLocationView = (TextView) findViewById(R.id.city_currentLocation);

		//热点城市列表
		ListView cityListView = (ListView) findViewById(android.R.id.list);
		hotCityAdapter = new HotCityAdapter2(this);
		cityListView.setAdapter(hotCityAdapter);
		cityListView.setOnItemClickListener(this);		
		 loadingDialog = new LoadingDialog(this);
		loadingDialog.setCancelable(true);
		loadingDialog.show();
		// The handler field is set during construction, so it is ready here; the message only
		// queues the work.
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		LocationInfo cityInfo = (LocationInfo) ((Adapter) parent.getAdapter()).getItem(position);
		// getCode holds the display name here, which is why it is logged as the city name.
		LogUtils.debug(TAG, "MOREPROVINCE--->" + this.getString(R.string.map_moreprovince) + ";cityName:" + cityInfo.getCode());
		
		// The "more provinces" row is matched by comparing its code with the string resource; this
		// branch leaves this list open underneath.
		if (cityInfo.getCode().equals(this.getString(R.string.map_moreprovince))) {//点击更多省份时
			//打开省份列表界面
			Intent intent = new Intent(this, WifiMapAllProvinceListActivity.class);
			startActivity(intent);
		}else {
				Intent intent = new Intent(this, WifiMapMoreSearch.class);
				Bundle bundle = new Bundle();
				intent.putExtra("accessType", "accessType_cityinfo");
				bundle.putSerializable("currentcityinfo", cityInfo);
				intent.putExtra("currentcityinfo_bundle", bundle);
				//关闭栈中位于其上的Activity
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				//打开搜索界面
				startActivity(intent);
				// Same keys and CLEAR_TOP handling as the all-city list, so WifiMapMoreSearch
				// receives the same bundle shape from either screen.
				finish();
				
		}
	}
	
	/**
	 * Built with this activity when the instance is constructed, before onCreate runs.
	 */
	private Handler handler = new HotCityHandler(this);
}
