package com.quararex.sdw.joinwi.wifi;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quararex.sdw.joinwi.bin.RequestUrlRecord;
import com.quararex.sdw.joinwi.wifi.util.AppSettings;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

/**
 * Hides the keyboard, then loads the typed text. Only the "address" and "strkey" search types act;
 * a null or empty type does nothing more.
 */
final class WebSearchClickListener implements View.OnClickListener {
    final WifiWebViewSearchActivity activity;

    WebSearchClickListener(WifiWebViewSearchActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void onClick(View v) {
        ((InputMethodManager) activity.addressInput.getContext().getSystemService(
                "input_method")).hideSoftInputFromWindow(activity.addressInput.getWindowToken(),
                0);
        RequestUrlRecord requesturl = new RequestUrlRecord();
        LogUtils.info("HTask", (new StringBuilder("searchType--->")).append(activity.searchType)
                .toString());
        if (!TextUtils.isEmpty(activity.searchType))
            if (activity.searchType.equals("address")) {
                String url = activity.addressInput.getText().toString();
                // An empty address falls back to lastUrl, the text last put in the address bar.
                if (url == null || "".equals(url)) {
                    url = activity.lastUrl;
                }
                activity.loadRequest(url, activity.searchType);
                // The history entry is added and stored only while AppSettings.firstRun is set and
                // urlHistory lacks it, and only after loadRequest has been called.
                if (AppSettings.firstRun && !activity.urlHistory.contains(url)) {
                    activity.historyAdapter.add(url);
                    requesturl.setRequestUrl(url);
                    requesturl.setRequestTime(Long.valueOf(System.currentTimeMillis()));
                    activity.urlHistoryDb.addUrl(requesturl);
                    activity.historyAdapter.notifyDataSetChanged();
                }
            } else {
                if (activity.searchType.equals("strkey")) {
                    String searchKey = activity.addressInput.getText()
                            .toString();
                    activity.loadRequest(searchKey, activity.searchType);
                    if (AppSettings.firstRun && !activity.urlHistory.contains(searchKey)) {
                        activity.historyAdapter.add(searchKey);
                        requesturl.setRequestUrl(searchKey);
                        requesturl.setRequestTime(Long.valueOf(System.currentTimeMillis()));
                        activity.urlHistoryDb.addUrl(requesturl);
                        activity.historyAdapter.notifyDataSetChanged();
                    }
                }
            }
    }
}
