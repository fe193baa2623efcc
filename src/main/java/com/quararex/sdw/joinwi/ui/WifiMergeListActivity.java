/*
 * Lists several access points that share one name, taken from the "mergelist" extra. A tap on an
 * entry returns that access point to the caller as "perXAP" with RESULT_OK. openInfoActivity opens
 * a detail screen for a given access point, choosing between the carrier screen and the security
 * screen from its SSID and security type.
 */
package com.quararex.sdw.joinwi.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.adapter.WifiMergeListAdapter;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.wifi.script.ScriptHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WifiMergeListActivity extends Activity implements AdapterView.OnItemClickListener {
	private   WifiMergeListAdapter adapter;
	private   List mergeList;
	private   ListView listView;
	
	/**
	 * Both screens get the access point under "xaccesspoint", which they read in onCreate.
	 */
	public final void openInfoActivity(XAccessPoint xap) {
		String securityType = ScriptHelper.getSecurityType(xap.getLocalHistory().getSecurity());
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		bundle.putParcelable("xaccesspoint", xap);
		intent.putExtras(bundle);
		// If the SSID contains any of three fixed substrings, anywhere in the name, the carrier
		// screen opens; otherwise the security screen is considered.
		if((xap.getLocalHistory().getSsid().indexOf("CMCC") < 0) && (xap.getLocalHistory().getSsid().indexOf("ChinaNet") < 0) && (xap.getLocalHistory().getSsid().indexOf("ChinaUnicom") < 0)) {
			// The security screen opens only when the type string equals the one for code 0, 1, 2
			// or 3; any other type starts nothing.
			if(securityType.equals(ScriptHelper.getSecurityType(0))
					|| securityType.equals(ScriptHelper.getSecurityType(1)) 
					|| securityType.equals(ScriptHelper.getSecurityType(2))
					|| securityType.equals(ScriptHelper.getSecurityType(3))) {
				intent.setClass(this, WifiInfoActivitySecurity.class);
				startActivity(intent);
			}
		}else {
			intent.setClass(this, WifiInfoActivityCarrier.class);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_merge_list);
		Intent intent = this.getIntent();
		// On a new instance the field is null, so the list comes from the extras; a missing
		// "mergelist" extra throws NullPointerException.
		if(mergeList == null) {
			mergeList = new ArrayList();
			Bundle bundle2 = intent.getExtras();
			mergeList.addAll((Collection) bundle2.get("mergelist"));
		}
		// With three entries the title reads "共3个同名热点".
		setTitle("共"+mergeList.size() + "个同名热点");
		listView = (ListView) findViewById(android.R.id.list);
		adapter = new WifiMergeListAdapter(this, mergeList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView parent, View arg1, int position,
			long arg3) {
		Adapter adapter2 = parent.getAdapter();
		XAccessPoint perXAP = (XAccessPoint) adapter2.getItem(position);
		//传递给ReWifiListActivity,将该xap设置为选中
		Intent intent = new Intent();
		intent.setClass(this, ReWifiListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("perXAP", perXAP);
		intent.putExtras(bundle);
		// setResult returns this intent to the activity that started this one for a result; the
		// class set above doesn't launch anything by itself.
		this.setResult(RESULT_OK, intent);
		this.finish();
	}
}
