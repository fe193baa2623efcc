/*
 * Shows the guide as a horizontal Gallery filled by GuideGalleryAdapter, with taps handled by a
 * GuideItemClickListener that is given this activity.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Gallery;

import com.quararex.sdw.joinwi.R;

public class GuideActivity extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_guide);
		
		Gallery g = (Gallery) findViewById(R.id.wifi_guide);
        g.setAdapter(new GuideGalleryAdapter(this));
        g.setOnItemClickListener(new GuideItemClickListener(this));
       
	}

}
