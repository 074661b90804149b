/*
 * Builds 50-byte relayed status frames and runs UDPResolve on each as if it came from the relay
 * port. Each test then reads the bundle posted to Constant.OPERATOR_HANDLER. Setup marks the
 * operate screen alive and binds the MAC; teardown clears both so that later tests see no bound
 * purifier. One test pins every status field to its byte offset and mask. The other checks that a
 * model differing from Constant.DEVICE_KINDS is reported once, before the refresh.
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
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class UDPResolveStatusTest extends AppTestBase {
	private static final long MAC = 0x11223344aa01L;
	private final List<Message> posted = new ArrayList<Message>();

	@Before
	public void operatorScreenListens() {
		Constant.DEVICE_MAC = MAC;
		Constant.OPERATOR_ISALIVE = true;
		Constant.OPERATOR_HANDLER = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Copied because the framework recycles msg after handleMessage returns.
				posted.add(Message.obtain(msg));
			}
		};
	}

	@After
	public void operatorScreenGone() {
		Constant.OPERATOR_ISALIVE = false;
		Constant.DEVICE_MAC = 0;
	}

	@Test
	public void statusFieldsAreReadAtTheirBytesWithFlagsMasked() {
		// Bytes follow from 21 up. pm 300 comes from 0x01, 0x2c at bytes 23 and 24 (256 + 44), and
		// filter 258 from 0x01, 0x02.
		Constant.DEVICE_KINDS = 0;
		// model 0 with the forced filter check on (byte 22 bit 0)
		Bundle b = status(0x00, 0x01, 0x01, 0x2c, 0x00, 0xdd, 0x00, 0x19, 0x00, 0x3c, 0x01, 0x02, 0x00, 0x50,
				0x01, 0x4b, 0x00, 0x46, 0x03, 0xf3, 8, 30, 1, 2, 0xfe, 2);
		assertEquals(1, posted.size());
		String[] keys = { "kinds", "force_fliter", "pm", "smell", "anion", "plasma", "sterilize", "fresh_air",
				"temperature", "humidity", "filter", "fresh_air_filter", "co", "environment_light", "light",
				"active_carbon", "power", "fan", "smart_mute", "sterisize_hour", "sterisize_min", "lock", "grade",
				"sleep", "filter_kinds" };
		// Byte 26 is 0xdd, and anion, plasma, sterilize and fresh_air read it with masks 0x01,
		// 0x10, 0x0c and 0xc0 without shifting. Byte 45 is 0xfe with bit 0 clear, which gives
		// sleep 0.
		int[] values = { 0x0001, 1, 300, 0xdd, 1, 0x10, 0x0c, 0xc0, 25, 60, 258, 80, 0x014b, 1, 0x4b, 70, 1, 3, 0x70,
				8, 30, 1, 2, 0, 2 };
		for (int i = 0; i < keys.length; i++) {
			assertEquals(keys[i], values[i], b.getInt(keys[i]));
		}
		// Besides going into the bundle, the filter kind is kept in a static.
		assertEquals(2, Constant.OPERATOR_DEVICE_FLITER_KINDS);
	}

	@Test
	public void aChangedModelIsReportedOnceBeforeTheStatus() {
		Constant.DEVICE_KINDS = 146;
		status(0, 201);
		// The first message is the model change, with the new model under Kinds; the refresh
		// follows.
		assertEquals(Constant.OPERATOR_KINDS_CHANGE, posted.get(0).what);
		assertEquals(201, ((Bundle) posted.get(0).obj).getInt("Kinds"));
		assertEquals(Constant.OPERATOR_REFRESH, posted.get(1).what);
		status(0, 201);
		// The same model again posts only a refresh, so the change is reported once: 2 + 1 = 3
		// messages.
		assertEquals(3, posted.size());
	}

	/** Receives a relayed status answer whose bytes 21.. are the given ones; the status bundle posted. */
	private Bundle status(int... bytes) {
		// Bytes 21 and up that the caller does not pass stay 0.
		byte[] f = new byte[50];
		f[0] = 0x68;
		f[2] = 29;
		System.arraycopy(Transformation.LongTByte(MAC), 0, f, 3, 6);
		f[18] = 0x01;
		f[19] = 0x03;
		for (int i = 0; i < bytes.length; i++) {
			f[21 + i] = (byte) bytes[i];
		}
		// CRC over bytes 0 to 46, high byte first at 47 and 48, then the 0x7e tail at 49.
		int m = DataUtil.CRC16(f, 47);
		f[47] = (byte) (m >> 8);
		f[48] = (byte) m;
		f[49] = 0x7e;
		// A source port of WIDE_PORT makes the frame arrive as a relayed answer.
		new UDPResolve(new DatagramPacket(f, f.length, InetAddress.getLoopbackAddress(), Constant.WIDE_PORT)).run();
		idle();
		// The last posted bundle, or null when nothing was posted.
		return posted.isEmpty() ? null : (Bundle) posted.get(posted.size() - 1).obj;
	}
}
