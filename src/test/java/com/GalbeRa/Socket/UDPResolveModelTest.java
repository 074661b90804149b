/*
 * Feeds hand-built 29-byte answers straight into UDPResolve.run and captures what it posts to
 * Constant.AIR_STEWARD_HANDLER. For scan answers (type 4) and model answers (type 5), the reported
 * model is byte 22. When byte 22 is 201, the model is byte 21 instead, unless byte 21 is 0.
 * model() builds each frame, resolves it, and returns the int stored under the bundle key for that
 * message type.
 */
package com.GalbeRa.Socket;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.GalbeRa.AppTestBase;
import com.GalbeRa.Tools.Constant;
import com.GalbeRa.Tools.DataUtil;
import com.GalbeRa.Tools.Transformation;

import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The model a scan or model answer reports: byte 22, or for 201 byte 21 unless it is 0. */
public class UDPResolveModelTest extends AppTestBase {
	private static final long MAC = 0x11223344aa01L;
	private final List<Message> messages = new ArrayList<Message>();

	@Test
	public void modelIsByte22OrFor201Byte21UnlessZero() {
		Constant.AIR_STEWARD_HANDLER = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				// Copied because the framework recycles msg after handleMessage returns.
				messages.add(Message.obtain(msg));
			}
		};
		// Binds the MAC the frames carry; without it UDPResolve ignores frames from another
		// purifier.
		Constant.DEVICE_MAC = MAC;
		try {
			assertEquals(7, model(4, 5, 7, "kinds"));
			assertEquals(5, model(4, 5, 201, "kinds"));
			// Byte 21 is 0, so the 201 in byte 22 is reported as it stands.
			assertEquals(201, model(4, 0, 201, "kinds"));
			// model query answer (type 5) follows the same rule
			assertEquals(5, model(5, 5, 201, "Kinds"));
			assertEquals(201, model(5, 0, 201, "Kinds"));
		} finally {
			// Cleared so later tests do not see a bound purifier.
			Constant.DEVICE_MAC = 0;
		}
	}

	/** Resolves an answer of the given type carrying bytes 21, 22 and returns the reported model. */
	private int model(int type, int byte21, int byte22, String key) {
		// A 1024-byte buffer as the receiver would pass it; the packet length of 29 limits what
		// UDPResolve reads.
		byte[] f = new byte[1024];	// the receive buffer; the frame is 29 bytes
		f[0] = 0x68;
		f[2] = 8;
		// MAC in bytes 3 to 8, big-endian, as Transformation.LongTByte lays it out.
		System.arraycopy(Transformation.LongTByte(MAC), 0, f, 3, 6);
		f[15] = 3;
		f[17] = (byte) type;
		f[18] = 0x01;
		f[19] = 0x03;
		f[21] = (byte) byte21;
		f[22] = (byte) byte22;
		// CRC over bytes 0 to 25, stored high byte first at 26 and 27; for example 0x374B would
		// give f[26] = 0x37 and f[27] = 0x4B, followed by the 0x7e tail at 28.
		int crc = DataUtil.CRC16(f, 26);
		f[26] = (byte) (crc >> 8);
		f[27] = (byte) crc;
		f[28] = 0x7e;
		messages.clear();
		new UDPResolve(new DatagramPacket(f, 29)).run();
		idle();
		assertEquals(1, messages.size());
		// Scan answers post what 4 under the key kinds; model answers post 7 under the key Kinds.
		assertEquals(type == 4 ? 4 : 7, messages.get(0).what);
		return ((Bundle) messages.get(0).obj).getInt(key);
	}
}
