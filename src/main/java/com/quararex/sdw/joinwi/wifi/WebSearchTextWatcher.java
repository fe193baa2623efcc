package com.quararex.sdw.joinwi.wifi;

import android.text.Editable;
import android.text.TextWatcher;

import com.quararex.sdw.joinwi.R;

final class WebSearchTextWatcher implements TextWatcher {
    final WifiWebViewSearchActivity activity;

    WebSearchTextWatcher(WifiWebViewSearchActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Recomputes the icon and loadCount on each edit. Empty text gives exit/9, "address" gives
     * go/1 while historyPending or else refresh/0, and "strkey" gives search/2.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (activity.addressInput.getText().length() == 0) {
            activity.searchButton.setImageResource(R.drawable.imagebutton_webview_exit);
            activity.loadCount = 9;
        } else {
            // Any other search type leaves the icon and loadCount unchanged.
            if (activity.searchType.equals("address")) {
                if (activity.historyPending) {
                    activity.searchButton.setImageResource(R.drawable.imagebutton_webview_go);
                    activity.loadCount = 1;
                } else {
                    activity.searchButton.setImageResource(R.drawable.imagebutton_webview_refresh);
                    activity.loadCount = 0;
                }
            } else if (activity.searchType.equals("strkey")) {
                activity.searchButton.setImageResource(R.drawable.imagebutton_webview_search);
                activity.loadCount = 2;
            }
        }
    }
}
