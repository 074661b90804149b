/*
 * Opens the operate screen for three saved purifiers of models 201, 146 and 107. For each, exactly
 * one of the three bottom panels must show, and the CO, temperature, humidity and smell rows are
 * shown or hidden per model. Only the first purifier is started through purifier(), so only its
 * screen waits for status and toggles a control; the other two are checked on layout alone.
 */
package com.GalbeRa.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.Bramelin.GalbeRa.Activity.OperatorActivity;
import com.Bramelin.GalbeRa.Activity.R;
import com.GalbeRa.PurifierTestBase;

import org.junit.Test;

public class OperatorViewTest extends PurifierTestBase {

	@Test
	public void eachModelHasItsPanel() throws Exception {
		savePurifier(MAC2, "卧室", 146, "天津", true);
		savePurifier(0x11223344aa03L, "书房", 107, "天津", true);
		// Saved last and the only one PurifierStandIn answers for; the two rows above are saved
		// online.
		purifier("客厅", 201);
		OperatorActivity s = operate("客厅");
		panel(s, R.id.botoom_kinds_three_relative);
		assertFalse(shown(s, R.id.co_relative));
		assertTrue(shown(s, R.id.temperature_relative));
		assertEquals("一档风速", text(s, R.id.kinds_three_fan_value));
		click(s, R.id.kinds_three_smart_relative);
		// The smart image changes only when the answer to the click comes back, hence the wait.
		waitFor("smart", 3000, () -> background(s, R.id.kinds_three_smart_image) == R.drawable.smart_select);
		// Closed before the next tap, as going back would do.
		close(s);

		OperatorActivity s146 = tapPurifier("卧室");
		panel(s146, R.id.botoom_kinds_tow_relative);
		assertTrue(shown(s146, R.id.co_relative));
		close(s146);

		OperatorActivity s107 = tapPurifier("书房");
		panel(s107, R.id.botoom_kinds_one_relative);
		assertFalse(shown(s107, R.id.co_relative));
		assertFalse(shown(s107, R.id.temperature_relative) || shown(s107, R.id.humidity_relative)
				|| shown(s107, R.id.smell_relative));
	}

	private static void panel(OperatorActivity s, int visible) {
		for (int id : new int[] { R.id.botoom_kinds_one_relative, R.id.botoom_kinds_tow_relative,
				R.id.botoom_kinds_three_relative }) {
			// Each panel must be shown exactly when it is the expected one.
			assertEquals(id == visible, shown(s, id));
		}
	}
}
