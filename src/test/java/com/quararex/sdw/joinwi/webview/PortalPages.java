package com.quararex.sdw.joinwi.webview;

import com.quararex.sdw.joinwi.Phone;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.JsResult;
import android.webkit.WebView;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The WebView's part of a portal visit (Robolectric's WebView renders nothing): fetches a page from
 * the servers' stand-in, tells the clients what a WebView tells them, and runs the bridge call
 * that the client's "javascript:" URL asks for on the page's HTML, on a bridge thread.
 */
public final class PortalPages {
	private static final Pattern BRIDGE_CALL = Pattern.compile("^javascript:window\\.(\\w+)\\.(\\w+)\\((?:'(\\w+)', *)?");
	private static final Pattern ALERT = Pattern.compile("alert\\(\"([^\"]*)\"\\)");
	private static final Pattern SCRIPT_SRC = Pattern.compile("<script src=\"([^\"]*)\"");
	private static final Pattern FORM = Pattern.compile("<form[^>]*action=\"([^\"]*)\"[^>]*>(.*?)</form>", Pattern.DOTALL);
	private static final Pattern INPUT = Pattern.compile("<input[^>]* name=\"(\\w+)\"");
	/** A value that the page's script gives a field: f.user.value='...' or getElementById('phone').value='...'. */
	private static final Pattern SET = Pattern.compile("(?:\\.(\\w+)|getElementById\\('(\\w+)'\\))\\.value='([^']*)'");

	public static String fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Loads the page at url from the stand-in into the view; returns its HTML. */
	public static String open(WebView view, String url) throws Exception {
		String html = fetch(url);
		show(view, url, html);
		return html;
	}

	/** Shows the page that the code last gave loadDataWithBaseURL; returns its HTML. */
	public static String reloaded(WebView view) throws Exception {
		ShadowWebView.LoadDataWithBaseURL data = shadowOf(view).getLastLoadDataWithBaseURL();
		show(view, data.baseUrl != null ? data.baseUrl : "about:blank", data.data);
		return data.data;
	}

	/** The page that submitting the page's form (by GET, with the values its script set) leads to, as its script does. */
	public static String submit(WebView view, String url, String html) throws Exception {
		Matcher form = FORM.matcher(html);
		if (!form.find()) {
			throw new AssertionError("no form in the page of " + url);
		}
		Map<String, String> values = new HashMap<String, String>();
		for (Matcher set = SET.matcher(html); set.find();) {
			values.put(set.group(1) != null ? set.group(1) : set.group(2), set.group(3));
		}
		StringBuilder query = new StringBuilder();
		for (Matcher input = INPUT.matcher(form.group(2)); input.find();) {
			query.append(query.length() == 0 ? "?" : "&").append(input.group(1)).append('=')
					.append(URLEncoder.encode(values.getOrDefault(input.group(1), ""), "UTF-8"));
		}
		String action = form.group(1) + query;
		return open(view, url.startsWith("about:") ? action : new URL(new URL(url), action).toString());
	}

	/**
	 * The page becomes current; its scripts are loaded and its alerts reach the chrome client
	 * while it loads, then onPageFinished; a destroyed view stops there.
	 */
	public static void show(WebView view, String url, String html) throws Exception {
		ShadowWebView web = shadowOf(view);
		web.pushEntryToHistory(url);
		web.getWebViewClient().onPageStarted(view, url, null);
		Matcher script = SCRIPT_SRC.matcher(html);
		while (script.find()) {
			web.getWebViewClient().onLoadResource(view, new URL(new URL(url), script.group(1)).toString());
		}
		Matcher alert = ALERT.matcher(html);
		while (alert.find() && !web.wasDestroyCalled()) {
			AtomicReference<JsResult> answered = new AtomicReference<JsResult>();
			// true: the client shows no dialog, so the page's script waits until it answers
			if (web.getWebChromeClient().onJsAlert(view, url, alert.group(1), new JsResult(answered::set))
					&& answered.get() == null) {
				throw new AssertionError("the alert of " + url + " was never answered");
			}
			idle();
		}
		if (web.wasDestroyCalled()) {
			return;
		}
		ReflectionHelpers.setField(web, "lastUrl", null);
		web.getWebViewClient().onPageFinished(view, url);
		String call = web.getLastLoadedUrl();
		// a javascript: URL runs in the page and leaves the page's URL as it was
		ReflectionHelpers.setField(web, "originalUrl", url);
		if (call != null) {
			callBridge(web, call, html);
		}
		idle();
	}

	private static void callBridge(ShadowWebView web, String script, String html) throws Exception {
		Matcher call = BRIDGE_CALL.matcher(script);
		if (!call.find()) {
			throw new AssertionError("not a bridge call: " + script);
		}
		Object bridge = web.getJavascriptInterface(call.group(1));
		if (bridge == null) {
			throw new AssertionError("no bridge " + call.group(1));
		}
		// what '<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>' gives
		int start = html.indexOf('>', html.indexOf("<html")) + 1;
		String page = "<html>" + html.substring(start, html.lastIndexOf("</html>")) + "</html>";
		Object[] args = call.group(3) != null ? new Object[] { call.group(3), page } : new Object[] { page };
		Class<?>[] types = call.group(3) != null ? new Class<?>[] { String.class, String.class } : new Class<?>[] { String.class };
		Method method = bridge.getClass().getMethod(call.group(2), types);
		method.setAccessible(true);
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		Thread thread = new Thread(() -> {
			try {
				method.invoke(bridge, args);
			} catch (Throwable e) {
				failure.set(e);
			}
		}, "JavaBridge");
		thread.start();
		thread.join();
		if (failure.get() != null) {
			throw new AssertionError("bridge " + call.group(1) + "." + call.group(2) + " failed", failure.get());
		}
	}

	/** Runs what the main looper has due now. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the app's threads work, idling the main looper, until the condition holds. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		Phone.until("timed out", condition);
	}
}
