/*
 * Checks that each of the main screen's three bottom buttons shows one of its three fragments and
 * hides the other two, starting from the purifier tab. Each click is followed by idle() so the
 * fragment transaction it posts has run before visibility is read.
 */
package com.GalbeRa.Fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.Bramelin.GalbeRa.Activity.R;
import com.GalbeRa.AppTestBase;

import org.junit.Test;

public class MainFragmentTest extends AppTestBase {

	@Test
	public void bottomButtonsSwitchTheVisibleTab() {
		MainFragment activity = openMain();
		// The fragments are looked up once and stay valid throughout, because the buttons show and
		// hide these same instances.
		Fragment website = activity.getSupportFragmentManager().findFragmentById(R.id.host_website_fragment);
		Fragment purifiers = activity.getSupportFragmentManager().findFragmentById(R.id.air_steward_fragment);
		Fragment our = activity.getSupportFragmentManager().findFragmentById(R.id.our_fragment);
		assertTrue(purifiers.isVisible());
		assertFalse(website.isVisible() || our.isVisible());
		// the purifier tab starts with the empty layout
		assertTrue(activity.findViewById(R.id.add_circle_relative).isShown());

		activity.findViewById(R.id.host_website_button).performClick();
		idle();
		assertTrue(website.isVisible());
		assertFalse(purifiers.isVisible() || our.isVisible());

		activity.findViewById(R.id.our_button).performClick();
		idle();
		assertTrue(our.isVisible());
		assertFalse(website.isVisible() || purifiers.isVisible());

		activity.findViewById(R.id.air_steward_button).performClick();
		idle();
		assertTrue(purifiers.isVisible());
		assertFalse(website.isVisible() || our.isVisible());
	}
}
