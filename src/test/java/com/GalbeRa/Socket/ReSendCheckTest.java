/*
 * Runs one ReSendCheck directly on the test thread, for the model query with check 77, after
 * setting the static target that the send path reads. The saved purifier of model 0 starts with
 * one picture. After PurifierStandIn answers, Constant.RECIVE_CHECK holds the sent check and the
 * row switches to the picture of the model the answer carried.
 */
package com.GalbeRa.Socket;

import static com.GalbeRa.Fragment.GalbeRaFragmentTest.picture;
import static com.GalbeRa.Fragment.GalbeRaFragmentTest.row;
import static org.junit.Assert.assertEquals;

import com.Bramelin.GalbeRa.Activity.R;
import com.GalbeRa.AppTestBase;
import com.GalbeRa.Fragment.MainFragment;
import com.GalbeRa.Tools.Constant;

import org.junit.Test;

import standin.PurifierStandIn;

public class ReSendCheckTest extends AppTestBase {
	private static final long MAC = 0x11223344aa01L;

	/** The model query (kinds 3) carries its check, so the purifier's answer ends the resending. */
	@Test
	public void modelQueryIsAnsweredWithItsCheckAndTheModelStored() throws Exception {
		savePurifier(MAC, "客厅", 0, null, true);
		PurifierStandIn purifier = PurifierStandIn.start(MAC, 209);
		try {
			MainFragment home = openMain();
			assertEquals(R.drawable.kjf450, picture(row(home, 0)));
			// the target as EasylinkController.SendKinds sets it, already known to HeartSend
			Constant.LAN_HOST = "127.0.0.1";
			Constant.LAST_DEVICE_MAC = MAC;
			Constant.DEVICE_MAC = MAC;
			// Reset so that 77 can only come from the answer to this query.
			Constant.RECIVE_CHECK = 0;
			new ReSendCheck(0, 77, 3, 0, 0, 0).run();
			// Asserted right after run returns, so run must already have received the answer with
			// its check.
			assertEquals(77, Constant.RECIVE_CHECK);
			// The picture changes later, once the model message is handled on the main looper.
			waitFor("the model picture", 2000, () -> picture(row(home, 0)) == R.drawable.kj600c02);
		} finally {
			purifier.stop();
		}
	}
}
