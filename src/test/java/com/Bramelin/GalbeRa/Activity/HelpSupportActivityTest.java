/*
 * Walks from the main screen to the help screen and checks that its phone button opens the dialer.
 * It then goes through the user guide to the Wi-Fi guide and pages through all five pages. Each
 * hop uses open, which asserts the class of the next started activity and builds it from that
 * intent. At the end the screens are closed back in reverse order.
 */
package com.Bramelin.GalbeRa.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.GalbeRa.AppTestBase;
import com.GalbeRa.Fragment.MainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HelpSupportActivityTest extends AppTestBase {

	/** Clicks a view of from and opens the screen it starts. */
	private static <T extends Activity> T open(Activity from, int viewId, Class<T> expected) {
		// Every hop goes through a click, so a wrong or missing listener fails the class assertion
		// below.
		from.findViewById(viewId).performClick();
		idle();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	@Test
	public void helpDialsSupportAndPagesThroughTheWifiGuide() {
		MainFragment activity = openMain();
		activity.findViewById(R.id.our_button).performClick();
		idle();
		HelpSupportActivity help = open(activity, R.id.help_image, HelpSupportActivity.class);

		help.findViewById(R.id.phone_button).performClick();
		Intent dial = shadowOf(help).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());

		UserMessageActivity user = open(help, R.id.user_button, UserMessageActivity.class);
		WiFiUserActivity wifi = open(user, R.id.user_wifi_button, WiFiUserActivity.class);
		ViewPager pager = (ViewPager) wifi.findViewById(R.id.wifi_user_image);
		assertEquals(5, pager.getAdapter().getCount());
		// Each page must be reached exactly, so all five pages of the adapter exist and can be
		// shown.
		for (int page = 0; page < 5; page++) {
			pager.setCurrentItem(page);
			idle();
			assertEquals(page, pager.getCurrentItem());
		}

		// Back on each screen, newest first, must finish that screen.
		for (Activity screen : new Activity[] { wifi, user, help }) {
			screen.findViewById(R.id.back_button).performClick();
			assertTrue(screen.isFinishing());
		}
	}
}
