/*
 * Checks how the purifier list renders purifiers that DbHelper saved before the main screen
 * opened. Each row must show its name, model picture and online text, and the list layout must
 * replace the empty layout. The static helpers row and picture are also used by ReSendCheckTest to
 * read rows the same way.
 */
package com.GalbeRa.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.Bramelin.GalbeRa.Activity.R;
import com.GalbeRa.AppTestBase;
import com.GalbeRa.Database.DbHelper;
import com.GalbeRa.Model.DeviceModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GalbeRaFragmentTest extends AppTestBase {

	/** Row i of the purifier list, as its adapter shows it. */
	public static View row(MainFragment home, int i) {
		// Looks the list up again on each call, so the row reflects the adapter's current data.
		ListView list = (ListView) home.findViewById(R.id.device_list);
		// A null convertView makes the adapter build a fresh row instead of refilling a recycled
		// one.
		return list.getAdapter().getView(i, null, list);
	}

	/** The drawable resource of a row's model picture. */
	public static int picture(View row) {
		// Robolectric's shadow drawable remembers the resource it was created from, which lets a
		// picture be compared with an R.drawable id.
		return shadowOf(row.findViewById(R.id.device_image).getBackground()).getCreatedFromResId();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Every fixture shares the loopback IP and the city 天津, so rows differ only by MAC, name,
	 * model and online flag.
	 */
	private static DeviceModel purifier(long mac, String name, int kinds, boolean online) {
		DeviceModel d = new DeviceModel();
		d.setDeviceMac(mac);
		d.setDeviceName(name);
		d.setDeviceKinds(kinds);
		d.setDeviceOnline(online);
		d.setDeviceIP("127.0.0.1");
		d.setDeviceCity("天津");
		return d;
	}

	@Test
	public void savedPurifiersShowNamePictureAndOnlineText() {
		DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
		db.save(purifier(0x11223344aa01L, "客厅", 209, true));
		db.save(purifier(0x11223344aa02L, "卧室", 145, false));
		db.save(purifier(0x11223344aa03L, "", 100, false));
		MainFragment home = openMain();
		// With rows saved, the list layout is on screen and the empty add-circle layout is hidden.
		assertTrue(home.findViewById(R.id.add_list_relative).isShown());
		assertFalse(home.findViewById(R.id.add_circle_relative).isShown());
		assertEquals(3, ((ListView) home.findViewById(R.id.device_list)).getAdapter().getCount());

		View first = row(home, 0);
		assertEquals("客厅", text(first, R.id.device_name));
		assertEquals(R.drawable.kj600c02, picture(first));
		assertEquals("设备在线", text(first, R.id.device_online));
		View second = row(home, 1);
		assertEquals("卧室", text(second, R.id.device_name));
		assertEquals(R.drawable.kjf901, picture(second));
		assertEquals("设备离线", text(second, R.id.device_online));

		// a purifier with no name, in a recycled row
		ListView list = (ListView) home.findViewById(R.id.device_list);
		// Passing the first row as convertView checks that the adapter overwrites a recycled name;
		// an empty name falls back to the default text.
		assertEquals("空气净化器", text(list.getAdapter().getView(2, first, list), R.id.device_name));
	}
}
