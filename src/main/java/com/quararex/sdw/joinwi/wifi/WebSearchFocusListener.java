package com.quararex.sdw.joinwi.wifi;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quararex.sdw.joinwi.R;

/**
 * On gaining focus the button shows the refresh icon with loadCount 0, and the address keyboard is
 * hidden.
 */
final class WebSearchFocusListener implements View.OnFocusChangeListener {
    final WifiWebViewSearchActivity activity;

    WebSearchFocusListener(WifiWebViewSearchActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.searchButton.setImageResource(R.drawable.imagebutton_webview_refresh);
            activity.loadCount = 0;
            ((InputMethodManager) activity.addressInput.getContext().getSystemService(
                    "input_method")).hideSoftInputFromWindow(activity.addressInput.getWindowToken(),
                    0);
        }
    }
}
