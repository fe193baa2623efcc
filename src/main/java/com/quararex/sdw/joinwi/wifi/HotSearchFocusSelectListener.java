package com.quararex.sdw.joinwi.wifi;

import android.text.Selection;
import android.view.View;

import com.quararex.sdw.joinwi.R;

final class HotSearchFocusSelectListener implements View.OnFocusChangeListener {
    final WifiWebViewHotSearchActivity activity;

    HotSearchFocusSelectListener(WifiWebViewHotSearchActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The shared refresh runs first and the branches below overwrite its icon. Here
            // "address" always gets go/1, whatever historyPending is.
            WifiWebViewHotSearchActivity.refreshSearchButton(activity);
            if (activity.searchAddressInput.getText().length() == 0) {
                activity.searchButton.setImageResource(R.drawable.imagebutton_webview_exit);
                activity.counter = 9;
            } else if (activity.searchType.equals("address")) {
                activity.searchButton.setImageResource(R.drawable.imagebutton_webview_go);
                activity.counter = 1;
            } else if (activity.searchType.equals("strkey")) {
                activity.searchButton.setImageResource(R.drawable.imagebutton_webview_search);
                activity.counter = 2;
            }
            String url = activity.searchAddressInput.getText().toString();
            if (url.startsWith("http://www.")) {
                Selection.setSelection(activity.searchAddressInput.getText(), 11,
                        activity.searchAddressInput.getText().length());
            } else if (url.startsWith("http://")) {
                Selection.setSelection(activity.searchAddressInput.getText(), 7,
                        activity.searchAddressInput.getText().length());
            } else {
                Selection.selectAll(activity.searchAddressInput.getText());
            }
        }
    }
}
