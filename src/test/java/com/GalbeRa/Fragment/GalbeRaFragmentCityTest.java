/*
 * Scans a purifier with the QR scanner, with PurifierStandIn set to answer only through the relay,
 * and checks which city the app attaches to it. The first test waits for the list row to carry the
 * city looked up from the purifier's IP. It then taps the row and builds OperatorActivity from the
 * intent the tap started, and waits for the outdoor value to arrive. The second test waits for the
 * IP lookup's error log, then checks that a tap still copies the row's saved city into
 * Constant.BAIDU_DEVICE_ADDRESS.
 */
package com.GalbeRa.Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.Bramelin.GalbeRa.Activity.OperatorActivity;
import com.Bramelin.GalbeRa.Activity.R;
import com.GalbeRa.AppTestBase;
import com.GalbeRa.Model.DeviceModel;
import com.GalbeRa.Tools.Constant;
import com.GalbeRa.Zxing.Activity.CaptureActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import standin.PurifierStandIn;

/** A purifier reached only through the relay gets the city of its IP. */
public class GalbeRaFragmentCityTest extends AppTestBase {

	@Test
	public void relayedPurifierGetsTheCityOfItsIp() throws Exception {
		PurifierStandIn purifier = PurifierStandIn.start(0x11223344aa01L, 209);
		purifier.setRelayOnly(true);
		// Declared outside the try so the finally block destroys the operate screen only if it was
		// built, and still stops the purifier if an earlier step failed.
		ActivityController<OperatorActivity> operator = null;
		try {
			MainFragment activity = openMain();
			ListView list = (ListView) activity.findViewById(R.id.device_list);
			CaptureActivityTest.scan(activity, "11223344aa01");
			waitFor("the city of the purifier's IP", 15000, () -> list.getCount() == 1
					&& "北京市".equals(((DeviceModel) list.getAdapter().getItem(0)).getDeviceCity()));

			list.performItemClick(CaptureActivityTest.row(list, 0), 0, 0);
			// The tap publishes the row's city through this static before the operate screen
			// starts.
			assertEquals("北京市", Constant.BAIDU_DEVICE_ADDRESS);
			operator = Robolectric.buildActivity(OperatorActivity.class, shadowOf(activity).getNextStartedActivity())
					.setup();
			TextView outdoor = (TextView) operator.get().findViewById(R.id.pm_outdoor_value);
			// The outdoor text ends in the value for that city, so a wrong city or a failed
			// weather answer makes this wait time out after 5 s.
			waitFor("the weather of 北京", 5000, () -> outdoor.getText().toString().endsWith(" 120"));
		} finally {
			if (operator != null) {
				operator.pause().stop().destroy();
			}
			purifier.stop();
		}
	}

	@Test
	public void failedLookupKeepsTheSavedCity() throws Exception {
		PurifierStandIn purifier = PurifierStandIn.start(0x11223344aa09L, 209);
		purifier.setRelayOnly(true);
		try {
			MainFragment activity = openMain();
			ListView list = (ListView) activity.findViewById(R.id.device_list);
			CaptureActivityTest.scan(activity, "11223344aa09");
			waitFor("the relayed purifier in the list", 15000, () -> list.getCount() == 1);
			String saved = ((DeviceModel) list.getAdapter().getItem(0)).getDeviceCity();
			waitFor("the IP service's error answer", 5000, () -> ShadowLog.getLogsForTag("GalbeRaFragment--Log")
					.stream().anyMatch(l -> l.msg.equals("设备ip获取为空")));
			// Lets the main looper handle whatever the failed lookup posted before the row is
			// tapped.
			idle();

			// Cleared first, so the assertion passes only if the tap itself wrote the saved city.
			Constant.BAIDU_DEVICE_ADDRESS = null;
			list.performItemClick(CaptureActivityTest.row(list, 0), 0, 0);
			assertEquals(saved, Constant.BAIDU_DEVICE_ADDRESS);
		} finally {
			purifier.stop();
		}
	}
}
