package com.quararex.sdw.joinwi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quararex.sdw.joinwi.service.WifiService;
import com.quararex.sdw.joinwi.service.WifiStateBroadcaster;
import com.quararex.sdw.joinwi.service.connection.PingManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of a run: what the phone gives the app (scan results, a location, the bound
 * service) and starting the launcher activity as the system would.
 */
public final class Phone {
	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	public static WifiManager wifi() {
		return (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
	}

	public static ScanResult scanResult(String ssid, String bssid, String capabilities, int level) {
		ScanResult result = new ScanResult();
		result.SSID = ssid;
		result.BSSID = bssid;
		result.capabilities = capabilities;
		result.level = level;
		result.frequency = 2437;
		return result;
	}

	/** WiFi on, three networks in range (open, WEP, WPA) and a position in Shanghai. */
	public static void giveNearbyNetworks() {
		wifi().setWifiEnabled(true);
		shadowOf(wifi()).setScanResults(new ArrayList<ScanResult>(Arrays.asList(
				scanResult("CafeOpen", "00:11:22:33:44:01", "[ESS]", -45),
				scanResult("HomeWep", "00:11:22:33:44:02", "[WEP][ESS]", -60),
				scanResult("OfficeWpa", "00:11:22:33:44:03", "[WPA2-PSK-CCMP][ESS]", -70))));
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(31.2304);
		location.setLongitude(121.4737);
		location.setTime(System.currentTimeMillis());
		LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
		shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
		TelephonyManager telephony = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setTelephonyManagerForSubscriptionId(
				SubscriptionManager.getDefaultDataSubscriptionId(), telephony);
		shadowOf(telephony).setSubscriberId("460001234567890");
		shadowOf(telephony).setDeviceId("860000000000001");
	}

	/** The radio's periodic scan: the system tells the apps that new scan results are there. */
	public static void deliverScan() {
		app().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
	}

	/**
	 * Ends what the app's process left running: the service's ping schedule and its callbacks, as
	 * the end of a process would. Each test that starts the service calls it when it ends.
	 */
	public static void endProcess() {
		Object pinger = ReflectionHelpers.getStaticField(PingManager.class, "instance");
		if (pinger != null) {
			ReflectionHelpers.callInstanceMethod(pinger, "cancelSchedule");
		}
		ReflectionHelpers.setStaticField(PingManager.class, "instance", null);
		ReflectionHelpers.setStaticField(WifiStateBroadcaster.class, "instance", null);
	}

	/** Lets bindService reach a created WifiService, as the system does. */
	public static WifiService bindableService() {
		WifiService service = Robolectric.setupService(WifiService.class);
		shadowOf(app()).setComponentNameAndServiceForBindService(
				new ComponentName(app(), WifiService.class), service.onBind(null));
		return service;
	}

	public static void idle(long seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Lets the app's own threads and timers run for about that many seconds of real time. */
	public static void settle(long seconds) throws InterruptedException {
		for (long i = 0; i < seconds * 4; i++) {
			Thread.sleep(250);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		}
	}

	/** Lets the app's threads and the main looper run until done holds (at most 15 s). */
	public static void until(String what, BooleanSupplier done) throws InterruptedException {
		boolean held = done.getAsBoolean();
		for (int i = 0; i < 150 && !held; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			held = done.getAsBoolean();
		}
		if (!held) {
			throw new AssertionError(what);
		}
	}

	/** Starts the launcher activity of the manifest and follows started activities to the class wanted. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T launchTo(Class<T> wanted) throws Exception {
		// The system context that ActivityThread reads when an ActivityGroup starts its tabs.
		ReflectionHelpers.setField(ActivityThread.currentActivityThread(), "mSystemContext", app().getBaseContext());
		// No SDK-sandbox activities on this phone.
		ReflectionHelpers.setStaticField(com.android.sdksandbox.flags.Flags.class, "FEATURE_FLAGS",
				java.lang.reflect.Proxy.newProxyInstance(Phone.class.getClassLoader(),
						new Class<?>[] { com.android.sdksandbox.flags.FeatureFlags.class }, (proxy, method, args) -> false));
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		Activity current = Robolectric.buildActivity(
				(Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();
		for (int step = 0; step < 60 && !wanted.isInstance(current); step++) {
			// The app's timers run on their own threads in real time.
			Thread.sleep(250);
			idle(1);
			Intent next = shadowOf(current).getNextStartedActivity();
			if (next == null) {
				continue;
			}
			current = Robolectric.buildActivity(
					(Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
		}
		return (T) current;
	}

	/** The texts that the screen shows, in view order. */
	public static List<String> shownTexts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
