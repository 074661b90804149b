/*
 * Checks that adding a purifier of kind 123 starts SelectRedOrBlueActivity, and that the colour
 * picked there sets the picture on its main-list row. It reuses wifi, openEasylink and MAC from
 * EasylinkControllerTest, starts a PurifierStandIn of kind 123, and adds without typing a name.
 */
package com.GalbeRa.Controller;

import static com.GalbeRa.Controller.EasylinkControllerTest.MAC;
import static com.GalbeRa.Controller.EasylinkControllerTest.openEasylink;
import static com.GalbeRa.Controller.EasylinkControllerTest.wifi;
import static com.GalbeRa.Fragment.GalbeRaFragmentTest.picture;
import static com.GalbeRa.Fragment.GalbeRaFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.Bramelin.GalbeRa.Activity.EasylinkActivity;
import com.Bramelin.GalbeRa.Activity.R;
import com.Bramelin.GalbeRa.Activity.SelectRedOrBlueActivity;
import com.GalbeRa.AppTestBase;
import com.GalbeRa.Fragment.MainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.PurifierStandIn;

public class SelectRedOrBlueControllerTest extends AppTestBase {

	@Test
	public void model123AsksRedOrBlueAndTheListPictureFollows() throws Exception {
		wifi("HomeNet", true);
		PurifierStandIn purifier = PurifierStandIn.start(MAC, 123);
		ActivityController<EasylinkActivity> screen = null;
		try {
			MainFragment home = openMain();
			screen = openEasylink(home);
			// no name typed
			screen.get().findViewById(R.id.add_button).performClick();
			// The colour screen is started from the main screen, not from EasylinkActivity, so the
			// main screen's started activities are polled.
			waitFor("the colour screen", 15000, () -> shadowOf(home).peekNextStartedActivity() != null);
			Intent pick = shadowOf(home).getNextStartedActivity();
			assertEquals(SelectRedOrBlueActivity.class.getName(), pick.getComponent().getClassName());
			// With no name typed, a default name is sent to the purifier and shown in the list.
			assertEquals("新设备", purifier.deviceName());
			assertEquals("新设备", ((TextView) row(home, 0).findViewById(R.id.device_name)).getText().toString());

			SelectRedOrBlueActivity colour = Robolectric.buildActivity(SelectRedOrBlueActivity.class, pick).setup().get();
			colour.findViewById(R.id.blue).performClick();
			// idle runs the queued list update before the picture is read.
			idle();
			assertTrue(colour.isFinishing());
			assertEquals(R.drawable.kj436c02, picture(row(home, 0)));

			// The same intent builds a second colour screen, showing the choice can be changed
			// afterwards.
			colour = Robolectric.buildActivity(SelectRedOrBlueActivity.class, pick).setup().get();
			colour.findViewById(R.id.red).performClick();
			idle();
			assertEquals(R.drawable.kj436c02_red, picture(row(home, 0)));
		} finally {
			purifier.stop();
			if (screen != null) {
				screen.pause().stop().destroy();
			}
		}
	}
}
