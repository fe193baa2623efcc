package com.quararex.sdw.joinwi.map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.adapter.CityListAdapter;
import com.quararex.sdw.joinwi.bin.ExtraInfo;
import com.quararex.sdw.joinwi.bin.LocationInfo;
import com.quararex.sdw.joinwi.ui2.LoadingDialog;
import com.quararex.sdw.joinwi.wifi.MainActivity;
import com.quararex.sdw.joinwi.wifi.util.AppSettings;

import java.util.ArrayList;
import java.util.List;

/***
 * 
 * 选择区县, 展示区县下的商圈(由更多搜索进入)
 *
 */
public class WifiMapSelectDistrictActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	static final String TAG = WifiMapSelectDistrictActivity.class.getSimpleName();
	LocationInfo currentCityInfo;
	List districtList;
	TextView currentDistrictView;
	CityListAdapter districtAdapter;
	LoadingDialog loadingDialog;
	Handler handler = new DistrictSelectHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.wifimap_selectdistrict);
		//页面标题
		((TextView) findViewById(R.id.title_textview)).setText("选择区县");
		//关闭
		((Button) findViewById(R.id.title_back_button)).setOnClickListener(new DistrictSelectCloseListener(this));
		//当前区县, 点击切换
		currentDistrictView = (TextView) findViewById(R.id.district_current);
		currentDistrictView.setOnClickListener(this);

		//商圈列表
		ListView businessAreaView = (ListView) findViewById(android.R.id.list);
		districtAdapter = new CityListAdapter(this);
		businessAreaView.setAdapter(districtAdapter);
		businessAreaView.setOnItemClickListener(this);

		loadingDialog = new LoadingDialog(this);
		loadingDialog.setCancelable(true);
		loadingDialog.show();
		// The city comes like the hot city list's: a LocationInfo under "cityinfo" in "cityinfo_bundle".
		currentCityInfo = (LocationInfo) getIntent().getBundleExtra("cityinfo_bundle").getSerializable("cityinfo");
		// Message 0 loads the city's districts, then the business areas of its district.
		handler.sendEmptyMessage(0);
	}

	/**
	 * Shows the city's districts by name; DistrictItemClickListener takes the choice.
	 */
	@Override
	public void onClick(View v) {
		if (districtList == null) {
			return;
		}
		List<String> names = new ArrayList<String>();
		for (Object district : districtList) {
			names.add(((LocationInfo) district).getPhone());
		}
		Dialog dialog = new Dialog(this);
		dialog.setTitle("选择区县");
		ListView listView = new ListView(dialog.getContext());
		listView.setAdapter(new ArrayAdapter<String>(dialog.getContext(), android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new DistrictItemClickListener(this, dialog));
		dialog.setContentView(listView);
		dialog.show();
	}

	/**
	 * A business area opens the map on it, as a hot business area of the search page does.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		ExtraInfo businessArea = (ExtraInfo) districtAdapter.getItem(position);
		AppSettings.userId = "businessArea";
		AppSettings.token = businessArea.getNote();
		AppSettings.serverAddress = businessArea.getCode();
		AppSettings.appVersion = businessArea.getSource();

		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("wantedOper", "wifimap");
		startActivity(intent);
		finish();
	}
}
