package com.quararex.sdw.joinwi.map;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.bin.LocalHistory;
import com.quararex.sdw.joinwi.wifi.util.AppSettings;

/***
 * 
 * 热点详情(由地图气泡点击进入), 可选择步行、驾车、公交路线
 *
 */
public class WifiMapPointDetailActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.wifimap_pointdetail);
		//关闭
		((Button) findViewById(R.id.title_back_button)).setOnClickListener(new PointDetailCloseListener(this));
		//路线
		((Button) findViewById(R.id.pointdetail_route)).setOnClickListener(this);

		// The tapped point comes through AppSettings.lastAccessPoint, set by the bubble's listener.
		LocalHistory item = AppSettings.lastAccessPoint.getLocalHistory();
		((TextView) findViewById(R.id.title_textview)).setText(item.getSsid());
		((TextView) findViewById(R.id.pointdetail_location)).setText(item.getLocation());
		((TextView) findViewById(R.id.pointdetail_description)).setText(item.getWifiDesc());
		((TextView) findViewById(R.id.pointdetail_distance)).setText(item.getDistance() + "米");
	}

	/**
	 * 打开路线方式选择框
	 */
	@Override
	public void onClick(View v) {
		Dialog dialog = new Dialog(this);
		dialog.setTitle("路线");
		dialog.setContentView(R.layout.wifimap_route_dialog);
		((Button) dialog.findViewById(R.id.route_walk)).setOnClickListener(new RouteWalkListener(this, dialog));
		((Button) dialog.findViewById(R.id.route_drive)).setOnClickListener(new RouteDriveListener(this, dialog));
		((Button) dialog.findViewById(R.id.route_transit)).setOnClickListener(new RouteTransitListener(this, dialog));
		dialog.show();
	}
}
