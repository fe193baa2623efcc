package com.quararex.sdw.joinwi.wifi.script.type;

import android.webkit.JavascriptInterface;

import com.quararex.sdw.joinwi.webview.secondauth.script.JSCallback;
import com.quararex.sdw.joinwi.webview.secondauth.script.ScriptFileWriter;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.util.regex.Pattern;

/**
 * Scans page HTML for keywords and records each match in the activity's pageFilterBuffer. When
 * nothing matches, the HTML is saved to a file.
 */
final class HtmlKeywordFilter implements JSCallback {
	final WifiOtherSAsWebViewActivity activity;

	/**
	 * The three arrays are parallel by index and must keep equal lengths.
	 */
	private boolean[] keywordNeedsUrl;
	private String[] keywords;
	private int[] keywordCodes;
	private boolean keywordFound = false;

	HtmlKeywordFilter(WifiOtherSAsWebViewActivity wifiOtherSAsWebViewActivity) {
		activity = wifiOtherSAsWebViewActivity;
		keywordFound = false;
		keywords = (new String[] { "\u805a\u70b9", "\u627e\u4e0d\u5230\u7f51\u9875",
				"Web page not available" });
		keywordNeedsUrl = (new boolean[] { false, true, true });
		keywordCodes = (new int[] { 1, 2, 2 });
	}

	private void haveFilter(String s) {
		// Keywords are compiled as regular expressions, and every keyword that matches is
		// recorded, not just the first. A match on the third keyword alone appends "2(<url>),".
		for (int i = 0; i < keywords.length; i++)
			if (Pattern.compile(keywords[i]).matcher(s.toString()).find()) {
				LogUtils.tmpError(WifiOtherSAsWebViewActivity.TAG, (new StringBuilder(
						"\u5b58\u5728\u5173\u952e\u5b57--->")).append(keywords[i]).toString());
				// This flag is cleared at the start of each update, so it reflects only the
				// current page.
				keywordFound = true;
				activity.pageFilterBuffer.append(keywordCodes[i]);
				if (keywordNeedsUrl[i])
					activity.pageFilterBuffer.append("(").append(activity.webView.getUrl()).append(")");
				activity.pageFilterBuffer.append(",");
			}

	}

	@JavascriptInterface
	public final String update(String s) {
		keywordFound = false;
		haveFilter(s);
		LogUtils.info(WifiOtherSAsWebViewActivity.TAG, (new StringBuilder(
				"UpdateHtmlSource---")).append("haveFilterStr").append(":").append(keywordFound)
				.toString());
		if (!keywordFound) {
			WifiOtherSAsWebViewActivity.handleNoKeywordFound(activity);
			ScriptFileWriter scriptfilewriter = new ScriptFileWriter(activity);
			// The file name is "jd_<dirName>_<unusedCounter>". For example, dirName "d" with
			// counter 3 gives "jd_d_3".
			StringBuilder stringbuilder = (new StringBuilder("jd_")).append(activity.dirName).append("_");
			scriptfilewriter.writeFile(activity.dirName, stringbuilder
					.append(activity.unusedCounter).toString(), (new StringBuilder("url--->"))
					.append(activity.webView.getUrl()).append("<===>\n").append(s).toString());
		}
		// The return value is always null.
		return null;
	}
}
