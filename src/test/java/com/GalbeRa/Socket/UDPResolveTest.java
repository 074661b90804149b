/*
 * Tests two things in UDPResolve: its frame check and its MAC filter, both on model frames that
 * DataUtil builds the way the app sends them. frame() sets the statics that DataUtil.getSendData
 * reads and clones the result, so each frame stays independent of later builds. received() wraps a
 * frame as the receiver would. The @After resets those statics, because they are global and shared
 * across tests.
 */
package com.GalbeRa.Socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.GalbeRa.Tools.Constant;
import com.GalbeRa.Tools.DataUtil;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UDPResolveTest {
	private static final long BOUND = 0x11223344aa01L;
	private static final long OTHER = 0x11223344aa02L;

	@After
	public void unbind() {
		Constant.DEVICE_MAC = 0;
		Constant.RECIVE_CHECK = 0;
		Constant.SEND_KINDS = 0;
	}

	/** A model frame (type 5) of the purifier with this MAC, built as the app builds one. */
	private static byte[] frame(long mac, int check) {
		// MAC, check and send kind 3 must all be set before getSendData, which builds the frame
		// from them.
		Constant.DEVICE_MAC = mac;
		DataUtil.setKindsData(check);
		Constant.SEND_KINDS = 3;
		return DataUtil.getSendData().clone();
	}

	/** As UDPRecive hands it over: a 1024-byte buffer holding the frame. */
	private static UDPResolve received(byte[] frame, int length) {
		// Padding to 1024 while passing the true length makes CheckData go by the packet length,
		// not the buffer size.
		DatagramPacket packet = new DatagramPacket(Arrays.copyOf(frame, 1024), length);
		packet.setAddress(InetAddress.getLoopbackAddress());
		return new UDPResolve(packet);
	}

	private static int check(byte[] frame) {
		return received(frame, frame.length).CheckData();
	}

	@Test
	public void checkDataRejectsBadHeaderLengthCrcOrTail() {
		byte[] good = frame(BOUND, 9);
		// CheckData returns 0 for an accepted frame and 1 for a rejected one.
		assertEquals(0, check(good));

		byte[] header = good.clone();
		header[0] = 0x69;
		assertEquals(1, check(header));
		// A 20-byte frame is too short; a length one byte short of the frame loses its tail.
		assertEquals(1, check(Arrays.copyOf(good, 20)));
		assertEquals(1, received(good, good.length - 1).CheckData());
		byte[] length = good.clone();
		length[2] = 9;
		assertEquals(1, check(length));
		byte[] crc = good.clone();
		// Flips one bit past the header, so only the CRC disagrees.
		crc[22] ^= 1;
		assertEquals(1, check(crc));
		byte[] tail = good.clone();
		tail[tail.length - 1] = 0x7f;
		assertEquals(1, check(tail));
	}

	@Test
	public void framesOfAnotherPurifierAreIgnoredWhileOneIsBound() {
		Handler home = new Handler(Looper.getMainLooper());
		Constant.AIR_STEWARD_HANDLER = home;
		byte[] other = frame(OTHER, 9);
		byte[] bound = frame(BOUND, 9);
		// Set after both frames are built, because each frame() call rebinds DEVICE_MAC.
		Constant.DEVICE_MAC = BOUND;
		Constant.RECIVE_CHECK = 0;

		received(other, other.length).run();
		// The other MAC's frame leaves the check at 0 and posts no message 7.
		assertEquals(0, Constant.RECIVE_CHECK);
		assertFalse(home.hasMessages(7));

		received(bound, bound.length).run();
		assertEquals(9, Constant.RECIVE_CHECK);
		assertTrue(home.hasMessages(7));
	}
}
