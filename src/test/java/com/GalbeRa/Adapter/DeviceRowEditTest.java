/*
 * Tests the rename and delete buttons on a row of the purifier list on the main screen. Each test
 * saves purifiers, opens the main screen, clicks a button in a freshly built row view, and builds
 * the started activity from the next intent. Rename must reject a blank name and keep its screen
 * open. Delete must leave the list as it is on cancel and remove the first row on sure. When the
 * last row goes, the list is hidden and the add-device area shows.
 */
package com.GalbeRa.Adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.Bramelin.GalbeRa.Activity.DeleteDeviceActivity;
import com.Bramelin.GalbeRa.Activity.ModifyNameActivity;
import com.Bramelin.GalbeRa.Activity.R;
import com.GalbeRa.AppTestBase;
import com.GalbeRa.Fragment.MainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The pencil and the bin on a row of the purifier list. */
public class DeviceRowEditTest extends AppTestBase {

	@Test
	public void pencilRenamesThePurifier() {
		savePurifier(0x11223344aa01L, "客厅", 209, null, false);
		MainFragment activity = openMain();
		ListView list = (ListView) activity.findViewById(R.id.device_list);
		// A row view from getView carries the listeners, so clicking its pencil starts the rename
		// screen without a laid-out list.
		list.getAdapter().getView(0, null, list).findViewById(R.id.device_modify).performClick();
		ModifyNameActivity modify = Robolectric
				.buildActivity(ModifyNameActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();

		((EditText) modify.findViewById(R.id.name)).setText("  ");
		modify.findViewById(R.id.sure).performClick();
		assertEquals("请先输入设备名称", latestToast());
		assertFalse(modify.isFinishing());

		((EditText) modify.findViewById(R.id.name)).setText("卧室");
		modify.findViewById(R.id.sure).performClick();
		idle();
		assertTrue(modify.isFinishing());
		// Renaming must not add a row; the list still holds one entry.
		assertEquals(1, list.getCount());
		assertEquals("卧室", name(list, 0));
	}

	@Test
	public void binDeletesThePurifierOnlyWhenSure() {
		savePurifier(0x11223344aa01L, "客厅", 209, null, false);
		savePurifier(0x11223344aa02L, "卧室", 209, null, false);
		MainFragment activity = openMain();
		ListView list = (ListView) activity.findViewById(R.id.device_list);

		// Cancel finishes the delete screen and keeps both rows.
		DeleteDeviceActivity delete = openBin(activity, list, 0);
		delete.findViewById(R.id.cancle).performClick();
		idle();
		assertTrue(delete.isFinishing());
		assertEquals(2, list.getCount());

		// Deleting row 0 removes the first saved purifier, so the second moves up to position 0.
		openBin(activity, list, 0).findViewById(R.id.sure).performClick();
		idle();
		assertEquals(1, list.getCount());
		assertEquals("卧室", name(list, 0));
		assertTrue(list.isShown());

		openBin(activity, list, 0).findViewById(R.id.sure).performClick();
		idle();
		assertEquals(0, list.getCount());
		// With no rows left, the list is hidden and the add area shows in its place.
		assertFalse(list.isShown());
		assertTrue(activity.findViewById(R.id.add_circle_relative).isShown());
	}

	/**
	 * Each call opens a new delete screen for whichever row is now at position.
	 */
	private static DeleteDeviceActivity openBin(MainFragment activity, ListView list, int position) {
		list.getAdapter().getView(position, null, list).findViewById(R.id.device_delete).performClick();
		return Robolectric.buildActivity(DeleteDeviceActivity.class, shadowOf(activity).getNextStartedActivity())
				.setup().get();
	}

	/**
	 * Reads a freshly built row, so renamed or reordered data shows without redrawing the list.
	 */
	private static String name(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.device_name)).getText()
				.toString();
	}
}
