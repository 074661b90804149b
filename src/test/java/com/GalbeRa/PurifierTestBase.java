/*
 * Base class for tests that go from the purifier list into the operate screen and beyond. Every
 * activity built through start is recorded in screens. After each test, closeScreens destroys them
 * newest first and then stops the purifier that purifier() started. tapPurifier uses the main
 * controller from AppTestBase and opens the main screen if the test has not. follow and open turn
 * the intent an activity started into a built screen, so screens are entered in the order the app
 * starts them.
 */
package com.GalbeRa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.Bramelin.GalbeRa.Activity.OperatorActivity;
import com.Bramelin.GalbeRa.Activity.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.PurifierStandIn;

/**
 * Saved purifiers, the purifier stand-in, and the screens a test opens from the purifier list;
 * every screen opened is destroyed after the test, newest first.
 */
public abstract class PurifierTestBase extends AppTestBase {
	protected static final long MAC = 0x11223344aa01L;
	protected static final long MAC2 = 0x11223344aa02L;
	protected PurifierStandIn purifier;
	/**
	 * Controllers in the order they were built; close and closeScreens search this list to find
	 * and destroy screens.
	 */
	private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	@After
	public void closeScreens() {
		// Walking backwards destroys later screens before the screens that launched them.
		for (int i = screens.size() - 1; i >= 0; i--) {
			close(screens.get(i).get());
		}
		if (purifier != null) {
			purifier.stop();
		}
	}

	/** Taps the row of the purifier list that shows name and opens the operate screen it starts. */
	protected OperatorActivity tapPurifier(String name) {
		if (main == null) {
			openMain();
		}
		// The shadow clicks the first row whose text contains name, and the click leaves the
		// operate screen's intent on the main activity.
		shadowOf(list()).clickFirstItemContainingText(name);
		return follow(main.get(), OperatorActivity.class);
	}

	/** Saves a purifier of that model and starts the stand-in answering for it. */
	protected void purifier(String name, int kinds) {
		// Saved offline with the city 天津, under the same fixed MAC that PurifierStandIn is then
		// started with.
		savePurifier(MAC, name, kinds, "天津", false);
		purifier = PurifierStandIn.start(MAC, kinds);
	}

	/** Taps the purifier in the list; its operate screen once the status is shown. */
	protected OperatorActivity operate(String name) throws InterruptedException {
		final OperatorActivity screen = tapPurifier(name);
		// Waits up to 5 s for the indoor value 35 from the purifier's status answer; a screen that
		// never gets status fails here.
		waitFor("the status", 5000, () -> text(screen, R.id.pm_indoor_value).equals("35"));
		return screen;
	}

	/** Opens the screen that from started last, as the system would. */
	protected <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails when the last intent started from this activity is for a different screen than
		// cls.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return start(cls, intent);
	}

	protected <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup runs create, start and resume; recording the controller is what lets the screen be
		// destroyed later.
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		screens.add(c);
		idle();
		return c.get();
	}

	/** Clicks the view and opens the screen the click started. */
	protected <T extends Activity> T open(Activity from, int id, Class<T> cls) {
		click(from, id);
		return follow(from, cls);
	}

	/** Ends a screen as the system does after it finishes (back). */
	protected void close(Activity a) {
		for (ActivityController<?> c : screens) {
			// The isDestroyed guard stops a screen that the test already closed from being
			// destroyed a second time by closeScreens.
			if (c.get() == a && !a.isDestroyed()) {
				c.pause().stop().destroy();
			}
		}
		idle();
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static int background(Activity a, int id) {
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}

	protected static boolean shown(Activity a, int id) {
		// Reads only the view's own visibility, not its parents', unlike isShown.
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The online text of the purifier list's row that shows name. */
	protected String rowOnline(String name) {
		// Read from the row view that the shadow finds by its text, so it reflects the adapter's
		// current data.
		return ((TextView) shadowOf(list()).findItemContainingText(name).findViewById(R.id.device_online))
				.getText().toString();
	}

	private ListView list() {
		return (ListView) main.get().findViewById(R.id.device_list);
	}
}
