/*
 * Downloads and lists the hotspots the user has shared. onCreate checks for an internet connection
 * and, if there is one, runs MyWifiListTask with a MyWifiListDataCallback. showWifiList reads the
 * json field, which must be set before it is called, and turns it into sorted ApInfo rows, a title
 * count and the list adapter. The back key returns result code 2 with a "mywifi" flag.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.adapter.MyWifiListAdapter;
import com.quararex.sdw.joinwi.bin.ApInfo;
import com.quararex.sdw.joinwi.task.MyWifiListTask;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyWifiListActivity extends Activity {

	@Override
	public boolean dispatchKeyEvent(KeyEvent keyEvent) {
		// This runs for every back key event and always passes the event on to super after
		// finishing.
		switch (keyEvent.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			Intent dataIntent = new Intent();
			dataIntent.putExtra("mywifi", true);
			// Result code 2 with "mywifi" set to true is what
			// PersonalCenterActivity.onActivityResult checks under request code 2 before it
			// reloads its summary.
			setResult(2, dataIntent);
			finish();
			break;
		}
		return super.dispatchKeyEvent(keyEvent);
	}

	MyWifiListAdapter wifiAdapter;
	/**
	 * Raw list of ApInfo rows handed to the adapter; it stays null until showWifiList has parsed
	 * something.
	 */
	List wifiList;
	ListView listView;
	String json = null;
	/**
	 * Text shown in the title, for example "2" for a two-element array.
	 */
	String wifiCount = "0";
	ApInfo[] wifiItems;

	/**
	 * Parses the downloaded list of shared hotspots and shows it.
	 */
	static void showWifiList(MyWifiListActivity activity) {
		try {
			if (activity.json != null) {
				// A malformed string or a missing field throws JSONException. The list is then
				// cleared, wifiCount is reset to "0" and the user is told.
				JSONArray array = new JSONArray(activity.json);
				activity.wifiList = new ArrayList();
				// The array is sized to the JSON length, so wifiCount below counts every element,
				// e.g. 3 objects give "3".
				activity.wifiItems = new ApInfo[array.length()];
				for (int i = 0; i < activity.wifiItems.length; i++) {
					JSONObject item = array.getJSONObject(i);
					activity.wifiItems[i] = new ApInfo();
					activity.wifiItems[i].setTitle(item.getString("Mac"));
					activity.wifiItems[i].setSubtitle(item.getString("WiFiName"));
					activity.wifiItems[i].setImageUrl(item.getString("Address"));
					activity.wifiItems[i].setCategory(item.getString("UserCount"));
					activity.wifiItems[i].setTag(item.getString("OperateTime"));
					activity.wifiItems[i].setLinkUrl(item.getString("IsUsable"));
					activity.wifiList.add(activity.wifiItems[i]);
				}
				List list = activity.wifiList;
				if (list != null && list.size() > 0) {
					// Sorts in place, so the adapter shows MyWifiListComparator's order.
					Collections.sort(list, new MyWifiListComparator(activity));
				}
				activity.wifiCount = String.valueOf(activity.wifiItems.length);
			} else {
				// wifiList keeps whatever it held before, which is null if nothing was ever
				// parsed.
				activity.wifiCount = "0";
				Toast.makeText(activity, "您共享的人点数为0", Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.wifiList = new ArrayList();
			activity.wifiCount = "0";
			Toast.makeText(activity, "获取共享热点列表失败", Toast.LENGTH_LONG).show();
		}
		// The view setup runs after every branch, including the parse-error path, so the title and
		// empty view are always refreshed.
		TextView titleTextView = (TextView) activity.findViewById(R.id.title_textview);
		titleTextView.setText(activity.getString(R.string.joinwifi_personal_mywifi, activity.wifiCount));
		activity.listView = (ListView) activity.findViewById(R.id.mywifi_list);
		activity.wifiAdapter = new MyWifiListAdapter(activity, activity.wifiList);
		activity.listView.setAdapter(activity.wifiAdapter);
		// The list shows this view whenever the adapter has no rows.
		View emptyView = activity.findViewById(android.R.id.empty);
		activity.listView.setEmptyView(emptyView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wifi_mywifi_list);
		
		// Without a connection only a toast appears; the task is not started, so json stays null.
		if(SettingsManager.isAccessInternet(this)) {
			MyWifiListTask task = new MyWifiListTask(this);
			task.execute(new MyWifiListDataCallback(this));
		} else {
			Toast.makeText(this, "您未连上互联网", Toast.LENGTH_LONG).show();
		}
		
		Button sharedButton = (Button) findViewById(R.id.title_back_button);
		sharedButton.setOnClickListener(new MyWifiListCloseListener(this));

	}

}
