/*
 * Lists the cities of a province picked in the province list. onCreate reads that province's
 * LocationInfo from the "cityinfo" entry of the "cityinfo_bundle" extra, shows a cancelable
 * loading dialog and starts SearchLocationTask with its region and remark, with
 * AllCityListCallback receiving the result. Picking a city opens WifiMapMoreSearch with that city,
 * clears activities above it and finishes this one.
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
import com.quararex.sdw.joinwi.adapter.HotCityAdapter;
import com.quararex.sdw.joinwi.bin.LocationInfo;
import com.quararex.sdw.joinwi.task.SearchLocationTask;
import com.quararex.sdw.joinwi.ui2.LoadingDialog;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

/***
 * 
 * 展示省份下所有城市(由省份列表点击进入)
 *
 */
public class WifiMapAllCityListActivity extends Activity implements AdapterView.OnItemClickListener {
	
	private static final String TAG = WifiMapAllCityListActivity.class.getSimpleName();
	/**
	 * Created in onCreate and left with package access.
	 */
	HotCityAdapter cityAdapter;
	LoadingDialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.wifimap_provincelist);
		//页面标题
		((TextView) findViewById(R.id.title_textview)).setText(R.string.top_title_citylist);
		//关闭
		((Button) findViewById(R.id.title_back_button)).setOnClickListener(new AllCityListCloseListener(this));

		//城市列表
		ListView cityListView = (ListView) findViewById(android.R.id.list);
		cityAdapter = new HotCityAdapter(this);
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnItemClickListener(this);
		 loadingDialog = new LoadingDialog(this);
		// Cancelable, so the user can dismiss the dialog with back while the task runs.
		loadingDialog.setCancelable(true);
		loadingDialog.show();
		//开启多线程
		 LocationInfo  cityInfo = (LocationInfo) getIntent().getBundleExtra("cityinfo_bundle").getSerializable("cityinfo");
		// The log in onItemClick labels region as the code and remark as the name.
		new SearchLocationTask(this).execute(new AllCityListCallback(this), cityInfo.getRegion(),cityInfo.getRemark());
	}
	

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		LocationInfo cityInfo = (LocationInfo) ((Adapter) parent.getAdapter()).getItem(position);
		LogUtils.debug(TAG, "getProvinceCode:" + cityInfo.getRegion() + ";getProvinceName:" + cityInfo.getRemark());
		
				Intent intent = new Intent(this, WifiMapMoreSearch.class);
				
				Bundle bundle = new Bundle();
				// accessType tells WifiMapMoreSearch which kind of data is in the bundle; the hot
				// city list uses the same keys.
				intent.putExtra("accessType", "accessType_cityinfo");
				bundle.putSerializable("currentcityinfo", cityInfo);
				intent.putExtra("currentcityinfo_bundle", bundle);
				//关闭栈中位于其上的Activity
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				//打开搜索界面
				startActivity(intent);
				// With CLEAR_TOP, an existing WifiMapMoreSearch in the task has the activities
				// above it removed, and finish also drops this list.
				finish();
				
		
	}	
	
}
