/*
 * Lists every province through SearchCityAdapter, loaded by SearchProvince with
 * AllProvinceListCallback while a cancelable loading dialog shows, and opens the city list of the
 * province picked.
 */
package com.quararex.sdw.joinwi.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.adapter.SearchCityAdapter;
import com.quararex.sdw.joinwi.bin.LocationInfo;
import com.quararex.sdw.joinwi.task.SearchProvince;
import com.quararex.sdw.joinwi.ui2.LoadingDialog;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

/***
 * 
 * 展示全国所有省份
 *
 */
public class WifiMapAllProvinceListActivity extends Activity implements AdapterView.OnItemClickListener {
	
	private static final String TAG = WifiMapAllProvinceListActivity.class.getSimpleName();
	SearchCityAdapter provinceAdapter;
	LoadingDialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.wifimap_provincelist);

		//页面标题
		((TextView) findViewById(R.id.title_textview)).setText(R.string.top_title_provincelist);
		//关闭
		((Button) findViewById(R.id.title_back_button)).setOnClickListener(new AllProvinceListCloseListener(this));

		//省份列表
		ListView provinceListView = (ListView) findViewById(android.R.id.list);
		provinceAdapter = new SearchCityAdapter(this);
		provinceListView.setAdapter(provinceAdapter);
		provinceListView.setOnItemClickListener(this);
		 // Cancelable, so back can dismiss the dialog before loading ends.
		 loadingDialog = new LoadingDialog(this);
		loadingDialog.setCancelable(true);
		loadingDialog.show();
		//开启多线程加载
		new SearchProvince(this).execute(new AllProvinceListCallback(this));
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		LocationInfo provinceInfo = (LocationInfo) ((Adapter) parent.getAdapter()).getItem(position);
		LogUtils.debug(TAG, "getProvinceCode:" + provinceInfo.getRegion() + ";getProvinceName:" + provinceInfo.getRemark());
		
		Intent intent = new Intent(this, WifiMapAllCityListActivity.class);
		
		Bundle bundle = new Bundle();
		// Key and bundle name must match what WifiMapAllCityListActivity reads, or it fails on a
		// null bundle.
		bundle.putSerializable("cityinfo", provinceInfo);
		intent.putExtra("cityinfo_bundle", bundle);
		// This activity is not finished, so back from the city list returns here.
		startActivity(intent);
	}
	
}
