package com.quararex.sdw.joinwi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.quararex.sdw.joinwi.bin.ScriptConfig;
import com.quararex.sdw.joinwi.cache.WhiteListDao;
import com.quararex.sdw.joinwi.wifi.MainActivity;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a user does and shows its main screen: run with `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Phone.giveNearbyNetworks();
		Phone.wifiConnected();
		Phone.bindableService();
		MainActivity main = Phone.launchTo(MainActivity.class);
		Phone.deliverScan();
		View screen = main.getWindow().getDecorView();
		Phone.until("the networks listed", () -> Phone.shownTexts(screen).containsAll(Arrays.asList("CafeOpen", "HomeWep", "OfficeWpa")));
		System.out.println("Main screen shows:");
		for (String text : Phone.shownTexts(screen)) {
			System.out.println("  " + text);
		}
		// what the start-up sync got once the splash's ping reached the internet
		System.out.println("Province from the start-up sync: " + SettingsManager.getProvName(main) + " (" + SettingsManager.getProvCode(main) + ")");
		System.out.println("Carrier scripts downloaded:");
		for (String ssid : new String[] { "CMCC", "ChinaUnicom", "ChinaNet" }) {
			ScriptConfig script = new WhiteListDao(main).findBySsidAndProvince(ssid, SettingsManager.getProvCode(main));
			if (script != null && new File(script.getSdCardPath()).isFile()) {
				System.out.println("  " + ssid + ": " + script.getScriptUrl() + " -> " + script.getSdCardPath());
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/main-screen.png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen saved to " + png.getAbsolutePath());
		Phone.endProcess();
	}
}
