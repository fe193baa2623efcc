package com.quararex.sdw.joinwi.wifi;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class HotSearchItemClickListener implements AdapterView.OnItemClickListener {
    final WifiWebViewHotSearchActivity activity;

    HotSearchItemClickListener(WifiWebViewHotSearchActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        // Loads the tapped row's text as displayed, with the current search type.
        activity.navigate(((TextView) v).getText().toString(), activity.searchType);
    }
}
