/*
 * Binds UDP sockets on the LAN and relay ports that read every frame but never reply. The test
 * then taps a saved online purifier, sends one control and checks the path taken when nothing
 * answers. The operate screen shows its notice, a toast is raised and the list row turns offline.
 * The sockets must have seen exactly three control frames (byte 19 equal to 6), each with byte 21
 * equal to 1 and the same byte 16.
 */
package com.GalbeRa.Socket;

import static org.junit.Assert.assertEquals;

import com.Bramelin.GalbeRa.Activity.OperatorActivity;
import com.Bramelin.GalbeRa.Activity.R;
import com.GalbeRa.PurifierTestBase;
import com.GalbeRa.Tools.Constant;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

public class ReSendCheckNoAnswerTest extends PurifierTestBase {
	/**
	 * Written by the receiver threads and read by the test thread, hence a copy-on-write list.
	 */
	private final List<byte[]> controls = new CopyOnWriteArrayList<byte[]>();

	@Test
	public void anUnansweredControlIsResentTwiceThenReportedAsNoAnswer() throws Exception {
		savePurifier(MAC, "客厅", 146, "天津", true);
		// a purifier (and relay) that receives but never answers
		DatagramSocket lan = silent(Constant.LAN_PORT);
		DatagramSocket relay = silent(Constant.WIDE_PORT);
		try {
			OperatorActivity s = tapPurifier("客厅");
			assertEquals("设备在线", rowOnline("客厅"));
			// the screen's opening queries share the one frame, so the control goes out after them
			waitFor("the opening queries", 3000, () -> threadsIn(ChangeDeviceSend.class.getName()).isEmpty());
			click(s, R.id.kinds_tow_power_relative);
			waitFor("the no-answer notice", 3000, () -> shown(s, R.id.device_online));
			assertEquals("设备无响应", latestToast());
			waitFor("the row offline", 3000, () -> rowOnline("客厅").equals("设备离线"));
			// Gives a late extra send time to arrive, so a fourth frame would make the count fail.
			Thread.sleep(600);
			assertEquals(3, controls.size());
			for (byte[] c : controls) {
				assertEquals(1, c[21]);
				// The same byte 16 in every copy shows that each resend repeats the first frame's
				// value there.
				assertEquals(controls.get(0)[16], c[16]);
			}
		} finally {
			lan.close();
			relay.close();
		}
	}

	/** Keeps the control frames it receives. */
	private DatagramSocket silent(int port) throws Exception {
		final DatagramSocket socket = new DatagramSocket(new InetSocketAddress("127.0.0.1", port));
		Thread t = new Thread(() -> {
			// Loops until close makes receive throw, which ends the thread.
			while (true) {
				DatagramPacket p = new DatagramPacket(new byte[1024], 1024);
				try {
					socket.receive(p);
				} catch (Exception e) {
					return;
				}
				if (p.getData()[19] == 6) {
					// Each packet gets a new buffer, so the next receive does not overwrite a
					// stored array.
					controls.add(p.getData());
				}
			}
		});
		// A daemon thread, so a thread still blocked in receive cannot keep the JVM alive.
		t.setDaemon(true);
		t.start();
		return socket;
	}
}
