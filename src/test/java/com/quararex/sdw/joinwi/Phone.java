package com.quararex.sdw.joinwi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quararex.sdw.joinwi.service.WifiService;
import com.quararex.sdw.joinwi.service.WifiStateBroadcaster;
import com.quararex.sdw.joinwi.service.connection.PingManager;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowNetworkInfo;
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

	/**
	 * WiFi on, three networks in range (open, WEP, WPA), a position in Shanghai and the internet
	 * behind the radio (the servers' stand-in, which the phone's ping reaches).
	 */
	public static void giveNearbyNetworks() {
		try {
			StandInServer.start();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		oneRadioAndSim();
		wifi().setWifiEnabled(true);
		shadowOf(wifi()).setScanResults(new ArrayList<ScanResult>(Arrays.asList(
				scanResult("CafeOpen", "00:11:22:33:44:01", "[ESS]", -45),
				scanResult("HomeWep", "00:11:22:33:44:02", "[WEP][ESS]", -60),
				scanResult("OfficeWpa", "00:11:22:33:44:03", "[WPA2-PSK-CCMP][ESS]", -70))));
		giveLocation(31.2304, 121.4737);
		TelephonyManager telephony = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setTelephonyManagerForSubscriptionId(
				SubscriptionManager.getDefaultDataSubscriptionId(), telephony);
		shadowOf(telephony).setSubscriberId("460001234567890");
		shadowOf(telephony).setDeviceId("860000000000001");
	}

	/** Where the phone's network and GPS providers last located it. */
	public static void giveLocation(double latitude, double longitude) {
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
		shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	/** The radio has joined a network: the system reports WiFi connected. */
	public static void wifiConnected() {
		ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/**
	 * A phone has one radio, one SIM and one location service for all of an app's contexts: each
	 * activity's context gives the application's WifiManager, TelephonyManager and LocationManager
	 * (Robolectric makes one per context).
	 */
	private static void oneRadioAndSim() {
		if (radioShared == app()) {
			return;
		}
		radioShared = app();
		app().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityPreCreated(Activity activity, Bundle state) {
				ShadowContextImpl context = Shadow.extract(activity.getBaseContext());
				context.setSystemService(Context.WIFI_SERVICE, wifi());
				context.setSystemService(Context.TELEPHONY_SERVICE, app().getSystemService(Context.TELEPHONY_SERVICE));
				context.setSystemService(Context.LOCATION_SERVICE, app().getSystemService(Context.LOCATION_SERVICE));
			}

			public void onActivityCreated(Activity activity, Bundle state) {
			}

			public void onActivityStarted(Activity activity) {
			}

			public void onActivityResumed(Activity activity) {
			}

			public void onActivityPaused(Activity activity) {
			}

			public void onActivityStopped(Activity activity) {
			}

			public void onActivitySaveInstanceState(Activity activity, Bundle state) {
			}

			public void onActivityDestroyed(Activity activity) {
			}
		});
	}

	private static Application radioShared;

	private static final Random RANDOM = new Random();

	/** A SIM of this run's own, so the servers' stand-in answers this user as a new one. */
	public static String newSim() {
		String imsi = String.format("46000%010d", RANDOM.nextLong(10000000000L));
		TelephonyManager telephony = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSubscriberId(imsi);
		ReflectionHelpers.setStaticField(SettingsManager.class, "imsi", null);
		assertEquals(imsi, SettingsManager.getImsi(app()));
		return imsi;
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
		// what the settings keep in memory besides their stored values
		for (Field field : SettingsManager.class.getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
				ReflectionHelpers.setStaticField(field, field.getType() == double.class ? (Object) 0.0 : field.getType() == int.class ? (Object) 0 : null);
			}
		}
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

	/**
	 * Lets the app's threads and the main looper run until done holds (at most 30 s); the main
	 * looper's clock keeps pace with real time, so its delayed messages come due as on a phone.
	 */
	public static void until(String what, BooleanSupplier done) throws InterruptedException {
		boolean held = done.getAsBoolean();
		for (int i = 0; i < 300 && !held; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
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
