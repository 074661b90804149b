/*
 * Exercises DeviceSystemActivity, the settings screen opened from OperatorActivity's set button,
 * together with the light, sleep, sleep time and sterilize time screens it opens. Some tests drive
 * a running purifier from PurifierTestBase and check both the settings screen's text and the
 * status bytes the purifier then holds. Others set static Constant fields as the last known status
 * and start the screen directly for a chosen DEVICE_KINDS, to see which rows that model shows.
 * rows compares every entry of ROWS with an expected visible set, so each check also asserts that
 * all other rows are hidden.
 */
package com.GalbeRa.Controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.SeekBar;
import android.widget.TimePicker;

import com.Bramelin.GalbeRa.Activity.DeviceSystemActivity;
import com.Bramelin.GalbeRa.Activity.LightSetActivity;
import com.Bramelin.GalbeRa.Activity.OperatorActivity;
import com.Bramelin.GalbeRa.Activity.R;
import com.Bramelin.GalbeRa.Activity.SleepSetActivity;
import com.Bramelin.GalbeRa.Activity.SleepTimeSetActivity;
import com.Bramelin.GalbeRa.Activity.SterilizeTimeActivity;
import com.GalbeRa.PurifierTestBase;
import com.GalbeRa.Tools.Constant;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DeviceSystemControllerTest extends PurifierTestBase {
	/**
	 * All nine settings rows. rows() checks only these, so a new layout row must be added here to
	 * be covered.
	 */
	private static final Integer[] ROWS = { R.id.anion_relative, R.id.plasma_relative, R.id.fliter_relative,
			R.id.sleep_relative, R.id.sleep_time_relative, R.id.sterilize_relative, R.id.sterilize_time_relative,
			R.id.fliter_reset_relative, R.id.light_relative };

	@Test
	public void deviceSettingsApplyEachControl() throws Exception {
		// a model with no rows of its own shows them all
		purifier("客厅", 100);
		purifier.setStatus(26, 0x0c);	// anion and plasma off, sterilize mode 3
		purifier.setStatus(46, 1);	// the filter needs cleaning
		OperatorActivity s = operate("客厅");
		DeviceSystemActivity d = open(s, R.id.set, DeviceSystemActivity.class);
		// Kind 100 has to show every one of the nine rows.
		rows(d, ROWS);

		set(d, R.id.anion_lock, R.id.anion_station, "打开");
		assertEquals(R.drawable.open, background(d, R.id.anion_lock));
		set(d, R.id.plasma_lock, R.id.plasma_station, "打开");
		// Byte 26 reads 0x11 | 0x0c, which is 0x1d: the 0x0c bits seeded before opening stay, and
		// 0x11 is added once anion and plasma are on.
		assertEquals(0x11 | 0x0c, purifier.status(26));
		set(d, R.id.fliter_lock, R.id.fliter_station, "检测中");
		set(d, R.id.sterilize_relative, R.id.sterilize_station, "关闭");
		// Turning sterilize off drops the 0x0c bits and keeps 0x11.
		assertEquals(0x11, purifier.status(26));
		set(d, R.id.sterilize_relative, R.id.sterilize_station, "30分钟");
		// Choosing 30 minutes makes 0x15, which is 0x04 above the off value 0x11.
		assertEquals(0x15, purifier.status(26));
		click(d, R.id.fliter_reset_relative);
		// The reset is confirmed from a background thread, so the toast is polled for up to 3 s.
		waitFor("the reset", 3000, () -> "复位成功".equals(latestToast()));
		// Byte 46 was seeded to 1 and must be back to 0 after the reset.
		assertEquals(0, purifier.status(46));
		assertEquals("正常", text(d, R.id.fliter_reset_station));
	}

	@Test
	public void eachModelShowsItsRowsFromTheLastStatus() {
		// No purifier runs in this test. The screen is fed these statics as the last received
		// status, so all of them are set before any screen starts.
		Constant.OPERATOR_DEVICE_POWER = 1;
		Constant.OPERATOR_DEVICE_FLITER_KINDS = 0;
		Constant.OPERATOR_DEVICE_FORCE_FLITER = 1;
		Constant.OPERATOR_ENVIRONMENT_LIGHT = 1;
		Constant.OPERATOR_DEVICE_LIGHT = 40;
		Constant.OPERATOR_DEVICE_ANION = 1;
		Constant.OPERATOR_DEVICE_PLASMA = 0;
		Constant.OPERATOR_DEVICE_STERISIZE = 2;
		// Kind 0 shows only the filter, filter reset and light rows.
		DeviceSystemActivity d = settings(0);
		rows(d, R.id.fliter_relative, R.id.fliter_reset_relative, R.id.light_relative);
		assertEquals("检测中", text(d, R.id.fliter_station));
		assertEquals("40", text(d, R.id.light_station));
		click(d, R.id.fliter_reset_relative);
		// While OPERATOR_DEVICE_FORCE_FLITER is 1 the reset is refused with a toast. At 0 a
		// different toast answers.
		assertEquals("请先关掉强制滤网检测", latestToast());
		Constant.OPERATOR_DEVICE_FORCE_FLITER = 0;
		click(d, R.id.fliter_reset_relative);
		assertEquals("无需复位", latestToast());

		// Kind 201 reuses the same statics, so ANION 1 shows as open and PLASMA 0 as closed.
		d = settings(201);
		rows(d, R.id.anion_relative, R.id.plasma_relative, R.id.sleep_time_relative, R.id.fliter_reset_relative);
		assertEquals("打开", text(d, R.id.anion_station));
		assertEquals("关闭", text(d, R.id.plasma_station));
		assertEquals("未设置", text(d, R.id.sleep_time_station));

		// For kind 145, OPERATOR_DEVICE_STERISIZE 2 is expected to show as 60分钟.
		d = settings(145);
		rows(d, R.id.sterilize_relative, R.id.sterilize_time_relative, R.id.fliter_reset_relative);
		assertEquals("60分钟", text(d, R.id.sterilize_station));
		assertEquals("未设置", text(d, R.id.sterilize_time_station));
		click(d, R.id.fliter_reset_relative);
		assertEquals("滤网正常，无需复位", latestToast());

		// Changing only the filter kinds to 3 changes the reset row's text for kind 146.
		Constant.OPERATOR_DEVICE_FLITER_KINDS = 3;
		d = settings(146);
		rows(d, R.id.sterilize_time_relative, R.id.fliter_reset_relative);
		assertEquals("活性炭需更换", text(d, R.id.fliter_reset_station));
	}

	@Test
	public void theSeekBarSetsTheLight() throws Exception {
		purifier("客厅", 0);
		OperatorActivity s = operate("客厅");
		DeviceSystemActivity d = open(s, R.id.set, DeviceSystemActivity.class);
		// The purifier's starting light value is expected to read 60 here.
		assertEquals("60", text(d, R.id.light_station));
		LightSetActivity l = open(d, R.id.light_right, LightSetActivity.class);
		assertEquals("亮度: 60", text(l, R.id.light_value));

		SeekBar bar = (SeekBar) l.findViewById(R.id.light_Seek);
		bar.setProgress(80);
		// setProgress alone never calls onStopTrackingTouch, so the test calls it as a finished
		// drag would; that call is what sends 80.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		waitFor("the confirmation", 3000, () -> "设置成功".equals(latestToast()));
		// Byte 36 holds the light level.
		assertEquals(80, purifier.status(36));
		assertEquals("80", text(d, R.id.light_station));

		close(l);
		close(d);
		// Reopening settings after both screens close proves 80 was kept, not only drawn on the
		// open screen.
		assertEquals("80", text(open(s, R.id.set, DeviceSystemActivity.class), R.id.light_station));
	}

	@Test
	public void aChosenSleepIsConfirmedAsSleeping() throws Exception {
		purifier("客厅", 100);
		OperatorActivity s = operate("客厅");
		DeviceSystemActivity d = open(s, R.id.set, DeviceSystemActivity.class);
		SleepSetActivity z = open(d, R.id.sleep_right, SleepSetActivity.class);
		click(z, R.id.sure);
		// Confirming before a duration is chosen only shows a toast.
		assertEquals("请先选择时间", latestToast());

		click(z, R.id.one_hour);
		click(z, R.id.sure);
		waitFor("the confirmation", 3000, () -> "设置成功".equals(latestToast()));
		assertEquals(1, purifier.status(45));
		assertEquals("休眠中", text(d, R.id.sleep_station));
	}

	@Test
	public void theSleepTimeIsSavedPerPurifier() throws Exception {
		// Two purifiers of the same kind and city are saved, so the sleep time can be shown to
		// belong to one of them.
		savePurifier(MAC, "客厅", 201, "天津", true);
		savePurifier(MAC2, "卧室", 201, "天津", true);
		OperatorActivity s = tapPurifier("客厅");
		DeviceSystemActivity d = open(s, R.id.set, DeviceSystemActivity.class);
		assertEquals("未设置", text(d, R.id.sleep_time_station));
		SleepTimeSetActivity t = open(d, R.id.sleep_time_right, SleepTimeSetActivity.class);
		click(t, R.id.sure);
		assertEquals("请先选择时间", latestToast());

		click(t, R.id.one_hour);
		click(t, R.id.sure);
		// Unlike sleep, the sleep time is confirmed at once, without a wait, and the picker screen
		// closes itself.
		assertEquals("设置成功", latestToast());
		assertTrue(t.isFinishing());
		assertEquals("60分钟", text(d, R.id.sleep_time_station));
		close(t);
		close(d);
		assertEquals("60分钟", text(open(s, R.id.set, DeviceSystemActivity.class), R.id.sleep_time_station));

		OperatorActivity other = tapPurifier("卧室");
		// The other purifier still shows the unset text, so the value is stored per purifier.
		assertEquals("未设置", text(open(other, R.id.set, DeviceSystemActivity.class), R.id.sleep_time_station));
	}

	@Test
	public void theLastChosenSterilizeTimeIsSentAndKept() throws Exception {
		purifier("客厅", 146);
		OperatorActivity s = operate("客厅");
		DeviceSystemActivity d = open(s, R.id.set, DeviceSystemActivity.class);
		assertEquals("未设置", text(d, R.id.sterilize_time_station));
		SterilizeTimeActivity t = open(d, R.id.sterilize_time_right, SterilizeTimeActivity.class);

		// Each choice is sent to the purifier and mirrored on the settings screen; the second
		// choice replaces the first.
		choose(t, d, 8, 30, "08:30");
		assertEquals("设置成功", latestToast());
		assertEquals("08:30", text(t, R.id.sterilize_time));
		choose(t, d, 21, 5, "21:05");
		close(t);
		close(d);

		d = open(s, R.id.set, DeviceSystemActivity.class);
		assertEquals("21:05", text(d, R.id.sterilize_time_station));
		t = open(d, R.id.sterilize_time_right, SterilizeTimeActivity.class);
		assertEquals("21:05", text(t, R.id.sterilize_time));
	}

	/**
	 * Opens the time dialog, sets the TimePicker and confirms. It then waits for the settings
	 * screen to show the formatted time and checks that bytes 41 and 42 hold the hour and minute,
	 * for example 21 and 5 for 21:05.
	 */
	private void choose(SterilizeTimeActivity t, DeviceSystemActivity d, int hour, int minute, String shows)
			throws InterruptedException {
		click(t, R.id.sterilize_add_time);
		Dialog dialog = ShadowDialog.getLatestDialog();
		TimePicker picker = (TimePicker) dialog.findViewById(R.id.tp_time);
		picker.setHour(hour);
		picker.setMinute(minute);
		dialog.findViewById(R.id.sure).performClick();
		waitFor(shows, 3000, () -> text(d, R.id.sterilize_time_station).equals(shows));
		assertEquals(hour, purifier.status(41));
		assertEquals(minute, purifier.status(42));
	}

	private DeviceSystemActivity settings(int kinds) {
		// Set before the screen starts, so the screen is built for this kind.
		Constant.DEVICE_KINDS = kinds;
		return start(DeviceSystemActivity.class, null);
	}

	private void set(DeviceSystemActivity d, int button, int station, String shows) throws InterruptedException {
		click(d, button);
		// Waits on the screen's own text, which changes once the purifier answers, rather than on
		// a toast.
		waitFor(shows, 3000, () -> text(d, station).equals(shows));
	}

	private static void rows(DeviceSystemActivity d, Integer... visible) {
		for (int row : ROWS) {
			// A row's expected visibility is whether it appears in visible. An id listed twice, or
			// one missing from ROWS, changes nothing.
			assertEquals(Arrays.asList(visible).contains(row), shown(d, row));
		}
	}
}
