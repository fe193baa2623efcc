package com.quararex.sdw.joinwi.wifi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a file link of the browser pages to the system, which downloads or opens it.
 */
final class WebDownloadListener implements DownloadListener {
    final Activity activity;

    WebDownloadListener(Activity activity2) {
        activity = activity2;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // no installed app handles this link
        }
    }
}
