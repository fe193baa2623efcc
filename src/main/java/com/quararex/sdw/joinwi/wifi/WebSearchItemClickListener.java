package com.quararex.sdw.joinwi.wifi;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class WebSearchItemClickListener implements AdapterView.OnItemClickListener {
    final WifiWebViewSearchActivity activity;

    WebSearchItemClickListener(WifiWebViewSearchActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        // Loads the tapped row's text as displayed, with the current search type.
        activity.loadRequest(((TextView) v).getText()
                .toString(), activity.searchType);
    }
}
