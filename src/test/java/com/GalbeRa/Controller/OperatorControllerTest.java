/*
 * Checks OperatorActivity, the control screen for the purifier from PurifierTestBase. It covers
 * the status shown, each control and the status byte the purifier holds afterwards, the refresh,
 * curve and share views, and the switch to offline once the purifier stops answering. press clicks
 * a control and waits for its icon to change, because answers come back on background threads. The
 * second test only checks that outdoor PM for the purifier's saved city appears.
 */
package com.GalbeRa.Controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.Bramelin.GalbeRa.Activity.DeviceShareActivity;
import com.Bramelin.GalbeRa.Activity.DeviceSystemActivity;
import com.Bramelin.GalbeRa.Activity.OperatorActivity;
import com.Bramelin.GalbeRa.Activity.R;
import com.GalbeRa.PurifierTestBase;

import org.junit.Test;

public class OperatorControllerTest extends PurifierTestBase {

	@Test
	public void operateShowsTheStatusAndAppliesEachControl() throws Exception {
		purifier("客厅", 146);
		OperatorActivity s = operate("客厅");
		assertEquals("客厅", text(s, R.id.device_name));
		assertEquals("优", text(s, R.id.pm_indoor_grade));
		assertEquals("22", text(s, R.id.temperature));
		assertEquals("45", text(s, R.id.humidity));
		assertEquals("1", text(s, R.id.smell));
		assertEquals("316", text(s, R.id.co));
		assertEquals("一档风速", text(s, R.id.kinds_tow_fan_value));
		assertEquals(R.drawable.fan_select, background(s, R.id.kinds_tow_fan_image));
		// The main list's row turns online through the app's own traffic, so it is polled.
		waitFor("the row online", 3000, () -> rowOnline("客厅").equals("设备在线"));

		press(s, R.id.kinds_tow_power_relative, R.id.kinds_tow_power_image, R.drawable.power_off);
		assertEquals(0, purifier.status(39));
		// With power off, byte 39 is 0 and the fan only shows a toast.
		click(s, R.id.kinds_tow_fan_relative);
		assertEquals("请先开机", latestToast());
		press(s, R.id.kinds_tow_power_relative, R.id.kinds_tow_power_image, R.drawable.power_on);
		assertEquals(1, purifier.status(39));
		click(s, R.id.kinds_tow_fan_relative);
		waitFor("fan 2", 3000, () -> text(s, R.id.kinds_tow_fan_value).equals("二档风速"));
		// Byte 40 holds the fan state; the second speed is 0x02.
		assertEquals(0x02, purifier.status(40));
		press(s, R.id.kinds_tow_smart_relative, R.id.kinds_tow_smart_image, R.drawable.smart_select);
		assertEquals(R.drawable.fan, background(s, R.id.kinds_tow_fan_image));
		press(s, R.id.kinds_tow_mute_relative, R.id.kinds_tow_mute_image, R.drawable.mute_select);
		// After smart and then mute, byte 40 is 0x32: speed 0x02 kept, 0x30 set on top.
		assertEquals(0x32, purifier.status(40));
		// the hurricane sends the fan byte: speed kept, smart and mute cleared
		press(s, R.id.kinds_tow_hurricane_relative, R.id.kinds_tow_hurricane_image, R.drawable.hurricane_select);
		// 0x42 is speed 0x02 with 0x40 set and the 0x30 bits cleared.
		assertEquals(0x42, purifier.status(40));
		assertEquals(R.drawable.smart, background(s, R.id.kinds_tow_smart_image));
		assertEquals(R.drawable.mute, background(s, R.id.kinds_tow_mute_image));
		press(s, R.id.kinds_tow_lock_relative, R.id.kinds_tow_lock_image, R.drawable.lock_select);
		assertEquals(1, purifier.status(43));
		press(s, R.id.sleep_relative, R.id.sleep_image, R.drawable.sleep_open);
		assertEquals("休眠中", text(s, R.id.sleep_station));
		assertEquals(1, purifier.status(45));
		press(s, R.id.sterilize_relative, R.id.sterilize_image, R.drawable.sterilize_select);
		assertEquals("三十分钟", text(s, R.id.sterilize_value));
		press(s, R.id.fresh_air_relative, R.id.fresh_air_image, R.drawable.fresh_air_select);
		assertEquals("低档", text(s, R.id.fresh_air_value));
		// Byte 26 after sterilize and fresh air.
		assertEquals(0x45, purifier.status(26));

		purifier.setStatus(24, 88);
		purifier.setStatus(44, 3);
		// The seeded values show only after refresh queries the purifier again.
		click(s, R.id.refresh_relative);
		waitFor("the new status", 3000, () -> text(s, R.id.pm_indoor_value).equals("88"));
		assertEquals("轻度污染", text(s, R.id.pm_indoor_grade));

		click(s, R.id.curve_button);
		// The curve view replaces the control panel; the time button switches between the day and
		// week views.
		assertTrue(shown(s, R.id.curve_view_relative) && !shown(s, R.id.device_operator_relative));
		click(s, R.id.curve_time_button);
		assertTrue(shown(s, R.id.curve_week_linear) && !shown(s, R.id.curve_day_linear));
		assertEquals(R.drawable.week_select, background(s, R.id.curve_time_button));
		click(s, R.id.curve_time_button);
		click(s, R.id.curve_back);
		assertTrue(shown(s, R.id.curve_day_linear) && shown(s, R.id.device_operator_relative));

		click(s, R.id.share);
		Intent share = shadowOf(s).getNextStartedActivity();
		assertEquals(DeviceShareActivity.class.getName(), share.getComponent().getClassName());
		// The MAC travels as a long extra named deviceMac; the default 0 would mean it was
		// missing.
		assertEquals(MAC, share.getLongExtra("deviceMac", 0));
		open(s, R.id.set, DeviceSystemActivity.class);

		// no answer any more: every five unanswered queries are one miss, and five misses make the
		// heartbeat report the purifier offline (refresh presses instead of waiting for its 10 s polls)
		purifier.stop();
		// Right after the purifier stops, the offline indicator is still hidden.
		assertFalse(shown(s, R.id.device_online));
		// Five misses of five queries each make 25 unanswered queries. Up to 100 refreshes, 20 ms
		// apart, leave ample room for that.
		for (int i = 0; i < 100 && !shown(s, R.id.device_online); i++) {
			click(s, R.id.refresh_relative);
			Thread.sleep(20);
		}
		assertTrue(shown(s, R.id.device_online));
		waitFor("the row offline", 3000, () -> rowOnline("客厅").equals("设备离线"));
	}

	@Test
	public void outdoorPmOfThePurifiersCityIsShown() throws Exception {
		savePurifier(MAC, "客厅", 146, "天津", true);
		OperatorActivity s = tapPurifier("客厅");
		// The outdoor value arrives asynchronously, so it is polled for up to 5 s.
		waitFor("outdoor PM", 5000, () -> text(s, R.id.pm_outdoor_value).equals("室外空气质量    85"));
	}

	/**
	 * Clicks, then waits up to 3 s for the icon's background to become drawable. The status-byte
	 * checks that follow rely on this wait.
	 */
	private void press(OperatorActivity s, int button, int icon, int drawable) throws InterruptedException {
		click(s, button);
		waitFor("icon " + icon, 3000, () -> background(s, icon) == drawable);
	}
}
