package com.quararex.sdw.joinwi.wifi;

import android.text.Selection;
import android.view.View;

import com.quararex.sdw.joinwi.R;

final class WebSearchFocusSelectListener implements View.OnFocusChangeListener {
    final WifiWebViewSearchActivity activity;

    WebSearchFocusSelectListener(WifiWebViewSearchActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The shared refresh runs first and the branches below overwrite its icon. Here
            // "address" always gets go/1, whatever historyPending is.
            WifiWebViewSearchActivity.refreshSearchButton(activity);
            if (activity.addressInput.getText().length() == 0) {
                activity.searchButton.setImageResource(R.drawable.imagebutton_webview_exit);
                activity.loadCount = 9;
            } else if (activity.searchType.equals("address")) {
                activity.searchButton.setImageResource(R.drawable.imagebutton_webview_go);
                activity.loadCount = 1;
            } else if (activity.searchType.equals("strkey")) {
                activity.searchButton.setImageResource(R.drawable.imagebutton_webview_search);
                activity.loadCount = 2;
            }
            String url = activity.addressInput.getText().toString();
            if (url.startsWith("http://www.")) {
                Selection.setSelection(activity.addressInput.getText(), 11,
                        activity.addressInput.getText().length());
            } else if (url.startsWith("http://")) {
                Selection.setSelection(activity.addressInput.getText(), 7,
                        activity.addressInput.getText().length());
            } else {
                Selection.selectAll(activity.addressInput.getText());
            }
        }
    }
}
