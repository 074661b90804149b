/*
 * Launches the app's launcher activity under Robolectric with native graphics. WebStandIn serves
 * stubs/data on port 18080 and PurifierStandIn answers for one purifier. After letting the main
 * looper run for about two seconds, it renders the decor view into target/start.png and prints
 * every visible non-empty text. It then destroys the screen and stops both servers.
 */
package com.GalbeRa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import standin.PurifierStandIn;
import standin.WebStandIn;

/**
 * The start (README): launches the manifest's launcher screen under Robolectric with the web and
 * purifier stand-ins running, writes target/start.png and prints the texts on screen. Not part of
 * the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		WebStandIn web = WebStandIn.start(18080, new File("stubs/data"));
		PurifierStandIn purifier = PurifierStandIn.start(0x11223344aa01L, 209);
		// The launcher is read from the manifest through the package manager, so the run follows
		// whatever screen the app declares.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		@SuppressWarnings("unchecked")
		ActivityController<Activity> controller = Robolectric.buildActivity(
				(Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup();
		// Twenty rounds of a 100 ms sleep followed by idle give background threads time to post,
		// and the main looper time to handle what they posted.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View root = controller.get().getWindow().getDecorView();
		// Relies on setup having laid the view out; a width or height of 0 would make createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + controller.get().getClass().getName() + " -> " + png.getAbsolutePath());
		printTexts(root);
		controller.pause().stop().destroy();
		purifier.stop();
		web.stop();
	}

	private static void printTexts(View view) {
		// Hidden views and their children are skipped, so only text that is on screen is printed.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
