package com.quararex.sdw.joinwi.wifi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.quararex.sdw.joinwi.Phone;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/** The user's and the phone's part for the screens of wifi/: tabs, started screens, page loads, waits. */
final class Screens {
	/** The main screen, after the launcher has taken the app there. */
	static MainActivity main() throws Exception {
		Phone.giveNearbyNetworks();
		Phone.bindableService();
		return Phone.launchTo(MainActivity.class);
	}

	/** The screen saved as target/NAME.png. */
	static void save(View screen, String name) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** A finger pressed and lifted on one of the top bar's tabs. */
	static void tapTab(MainActivity main, int position) {
		View tab = main.topBar.getChildAt(position);
		float x = tab.getLeft() + tab.getWidth() / 2f;
		float y = tab.getTop() + tab.getHeight() / 2f;
		main.topBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		main.topBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		Phone.idle(1);
	}

	/** The next screen of that class that the app starts, brought up as the system does (other starts are passed over). */
	static <T extends Activity> T next(Class<T> wanted) throws InterruptedException {
		Intent[] found = new Intent[1];
		Phone.until(wanted.getSimpleName() + " started", () -> {
			Intent intent;
			while (found[0] == null && (intent = shadowOf(Phone.app()).getNextStartedActivity()) != null) {
				if (intent.getComponent() != null && wanted.getName().equals(intent.getComponent().getClassName())) {
					found[0] = intent;
				}
			}
			return found[0] != null;
		});
		return Robolectric.buildActivity(wanted, found[0]).setup().get();
	}


	/** What a WebView does once the page it was last asked for has loaded: keeps it in its history, tells the clients. */
	static void pageLoads(WebView view) {
		String url = shadowOf(view).getLastLoadedUrl();
		shadowOf(view).pushEntryToHistory(url);
		pageShown(view);
	}

	/** The clients' callbacks for the page the WebView now shows (also after back and forward). */
	static void pageShown(WebView view) {
		ShadowWebView web = shadowOf(view);
		String url = view.getUrl();
		web.getWebViewClient().onPageStarted(view, url, null);
		web.getWebChromeClient().onProgressChanged(view, 100);
		web.getWebViewClient().onPageFinished(view, url);
		Phone.idle(1);
	}

	/** What the app's HTTP client wrote and read, per thread (Apache HttpClient's wire log). */
	static final class Wire extends Handler {
		private static final Logger LOG = Logger.getLogger("org.apache.http.wire");
		private final Map<Thread, StringBuilder> talk = new ConcurrentHashMap<Thread, StringBuilder>();

		static Wire listen() {
			Wire wire = new Wire();
			LOG.setLevel(Level.FINE);
			LOG.addHandler(wire);
			return wire;
		}

		@Override
		public void publish(LogRecord record) {
			talk.computeIfAbsent(Thread.currentThread(), t -> new StringBuilder()).append(record.getMessage());
		}

		/** Whether one request and its answer held all the parts. */
		boolean exchanged(String... parts) {
			for (StringBuilder text : talk.values()) {
				for (String exchange : text.toString().split(">> \"POST ")) {
					boolean all = true;
					for (String part : parts) {
						all &= exchange.contains(part);
					}
					if (all) {
						return true;
					}
				}
			}
			return false;
		}

		@Override
		public void flush() {
		}

		@Override
		public void close() {
			LOG.removeHandler(this);
			LOG.setLevel(null);
		}
	}
}
