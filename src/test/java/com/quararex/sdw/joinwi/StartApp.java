package com.quararex.sdw.joinwi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.quararex.sdw.joinwi.wifi.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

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
		Phone.bindableService();
		MainActivity main = Phone.launchTo(MainActivity.class);
		Phone.deliverScan();
		Phone.settle(5);
		View screen = main.getWindow().getDecorView();
		System.out.println("Main screen shows:");
		for (String text : Phone.shownTexts(screen)) {
			System.out.println("  " + text);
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
