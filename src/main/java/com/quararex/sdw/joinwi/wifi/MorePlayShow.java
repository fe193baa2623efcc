/*
 * Lists FAQ entries fetched from the server by FaqListTask. The task runs once from onCreate and
 * again each time the update button is tapped, with a different callback object each time. The raw
 * response text lives in jsonData; loadPlays parses it into ServerConfig objects, binds them
 * through MessageListAdapter and shows their count. Tapping a row passes the matching ServerConfig
 * to MorePlayShowDetail, which reads the same fields back.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.adapter.MessageListAdapter;
import com.quararex.sdw.joinwi.bin.ServerConfig;
import com.quararex.sdw.joinwi.task.FaqListTask;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows some common questions.
 */
public class MorePlayShow extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
	
	/**
	 * Raw list of ServerConfig rows, rebuilt by each loadPlays call. Row positions match the
	 * adapter's because the adapter is built from this list.
	 */
	private List plays;
    String jsonData;
    
    public final void loadPlays(){
    	
    	// Rebuilt from scratch, so each load replaces the previous rows. If jsonData is null, the
    	// list stays empty and the label shows zero entries.
    	plays = new ArrayList();
    	
    	try {
			if(jsonData != null){
				JSONArray array = new JSONArray(jsonData);
				for(int i=0; i<array.length(); i++){
					ServerConfig item = new ServerConfig();
					
					JSONObject jsonObject = (JSONObject)array.getJSONObject(i);
										
					// Server keys go into differently named fields: User to version, ContentType
					// to endpoint, Content to region, CreateTime to apiKey, Title to host.
					// MorePlayShowDetail depends on this mapping.
					item.setVersion(jsonObject.getString("User"));
					item.setEndpoint(jsonObject.getString("ContentType"));
					item.setRegion(jsonObject.getString("Content"));
					item.setApiKey(jsonObject.getString("CreateTime"));
					item.setHost(jsonObject.getString("Title"));
					plays.add(item);
				}
			}
		} catch (JSONException e) {
			// Rows parsed before a bad element are still shown, because the list is bound after
			// the catch.
			e.printStackTrace();
		}
		
		
		ListView list = (ListView) findViewById(R.id.moreplay_listView);
		
		MessageListAdapter adapter = new MessageListAdapter(this, plays); // 载入Adapter到ListView中
		list.setAdapter(adapter);
		TextView textview = (TextView) findViewById(R.id.update_textview);
		textview.setText("收录内容"+plays.size()+"条");
    	
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_back_button:
            finish();
            break;
        // A refresh uses MorePlayShowFaqLoadCallback, while the first load in onCreate uses
        // MorePlayShowFaqCallback.
        case R.id.btn_update:
        	// 网络请求
            FaqListTask task = new FaqListTask(this);
            task.execute(SettingsManager.getImsi(this), SettingsManager.getImei(this), new MorePlayShowFaqLoadCallback(this));
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_more_play);

        TextView titleText = (TextView) findViewById(R.id.title_textview);
        titleText.setText("常见问题");

        Button backButton = (Button) findViewById(R.id.title_back_button);
        backButton.setOnClickListener(this);

        RelativeLayout updateBtn = (RelativeLayout) findViewById(R.id.btn_update);
        updateBtn.setOnClickListener(this);

        // 设置列表
        ListView list = (ListView) findViewById(R.id.moreplay_listView);
        list.setOnItemClickListener(this);

        // 网络请求
        FaqListTask task = new FaqListTask(this);
        task.execute(SettingsManager.getImsi(this), SettingsManager.getImei(this), new MorePlayShowFaqCallback(this));
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(this, MorePlayShowDetail.class);
        // The row must be Serializable for this cast to succeed. With CLEAR_TOP, any activities
        // above an existing MorePlayShowDetail in the task are cleared.
        intent.putExtra("detail", (Serializable) plays.get(position));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
