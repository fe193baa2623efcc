package com.quararex.sdw.joinwi.wifi;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quararex.sdw.joinwi.R;

/**
 * When the view gains focus, the button shows the refresh icon and the address keyboard is hidden.
 * Losing focus changes nothing.
 */
final class HotSearchFocusListener implements View.OnFocusChangeListener {
    final WifiWebViewHotSearchActivity activity;

    HotSearchFocusListener(WifiWebViewHotSearchActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.searchButton.setImageResource(R.drawable.imagebutton_webview_refresh);
            // Counter 0 goes with the refresh icon, so change the two together.
            activity.counter = 0;
            ((InputMethodManager) activity.searchAddressInput.getContext().getSystemService(
                    "input_method")).hideSoftInputFromWindow(activity.searchAddressInput
                    .getWindowToken(), 0);
        }
    }
}
