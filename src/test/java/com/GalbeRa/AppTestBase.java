/*
 * Sets up and tears down each Robolectric test of the app. Before a test, the DbHelper singleton
 * and the cached toast are cleared and a WebStandIn is started on port 18080, serving stubs/data.
 * After a test, any opened main screen is destroyed, the static Constant flags are reset, the web
 * server is stopped and the app's socket threads are joined. Subclasses build on openMain,
 * savePurifier and waitFor. waitFor drains the main looper between short sleeps, so results posted
 * by background threads get applied.
 */
package com.GalbeRa;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.GalbeRa.Database.DbHelper;
import com.GalbeRa.Model.DeviceModel;
import com.GalbeRa.Fragment.MainFragment;
import com.GalbeRa.Tools.Constant;
import com.GalbeRa.Tools.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.WebStandIn;

/**
 * Runs each test on a fresh app: the web stand-in on 127.0.0.1:18080, the process-wide singletons
 * of the app cleared, and the main screen (when opened) destroyed at the end so the UDP threads stop.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Created before every test and stopped in stopAll, so it never outlives a test.
	 */
	protected WebStandIn web;
	/**
	 * Stays null unless openMain runs; stopAll only tears down a screen when this is set.
	 */
	protected ActivityController<MainFragment> main;

	@Before
	public void startStandIns() {
		// Nulls the private static field through reflection, so no helper built against an earlier
		// test's application carries over.
		ReflectionHelpers.setStaticField(DbHelper.class, "dbHelper", null);
		ToastUtil.mToast = null;
		// The path is relative to the working directory the tests run in.
		web = WebStandIn.start(18080, new File("stubs/data"));
	}

	@After
	public void stopAll() throws Exception {
		if (main != null) {
			// Pause, stop, destroy is the order a real screen leaves in, which takes the activity
			// through its own shutdown code.
			main.pause().stop().destroy();
		}
		// These statics live for the whole JVM, so without this reset the next test would start
		// with the values this one left.
		Constant.THREAD_FLAG = false;
		Constant.SCAN_CORD = false;
		Constant.EASYLINK_SEND = false;
		web.stop();
		// The app's send and resend threads outlive a screen (a resend gives up about 1 s in); the
		// next test starts once they have ended.
		for (Thread t : threadsIn("com.GalbeRa.Socket.")) {
			// Each join waits at most 3000 ms, so a stuck thread delays teardown instead of
			// hanging it, and is then left running.
			t.join(3000);
		}
	}

	/** The live threads running code whose class name starts with prefix. */
	protected static List<Thread> threadsIn(String prefix) {
		List<Thread> threads = new ArrayList<Thread>();
		// Every frame is checked, not just the top one, so a thread currently inside a library
		// call made from app code still counts.
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : t.getValue()) {
				if (frame.getClassName().startsWith(prefix)) {
					threads.add(t.getKey());
					// The break adds a thread once, however many of its frames match.
					break;
				}
			}
		}
		return threads;
	}

	/** Opens the launcher screen as a user does. */
	protected MainFragment openMain() {
		// setup takes the activity from create through resume; idle then runs what those callbacks
		// queued.
		main = Robolectric.buildActivity(MainFragment.class).setup();
		idle();
		return main.get();
	}

	/** A purifier as the app saves it, for tests that start from a filled list. */
	protected static void savePurifier(long mac, String name, int kinds, String city, boolean online) {
		DeviceModel m = new DeviceModel();
		m.setDeviceMac(mac);
		m.setDeviceName(name);
		m.setDeviceKinds(kinds);
		m.setDeviceCity(city);
		m.setDeviceIP("127.0.0.1");
		m.setDeviceOnline(online);
		DbHelper.getInstance(RuntimeEnvironment.getApplication()).save(m);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the background threads and the main looper run until the condition holds. */
	protected static void waitFor(String what, long timeoutMs, BooleanSupplier condition) throws InterruptedException {
		// Polls every 50 ms. Each round drains the main looper first, so callbacks posted by
		// background threads can change what the condition reads.
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		// A last drain and check after the deadline lets a condition that became true during the
		// final sleep still pass. Otherwise the assertion fails and names what was awaited.
		idle();
		assertTrue("timed out waiting for " + what, condition.getAsBoolean());
	}

	protected static String latestToast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
