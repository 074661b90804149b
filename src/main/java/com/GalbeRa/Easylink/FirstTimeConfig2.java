/*
 * The constructor resolves the gateway and builds the datagram once. transmitSettings opens a
 * socket and starts a thread that resends the datagram every SEND_INTERVAL milliseconds.
 * stopTransmitting lowers the flag and closes the socket, which ends that thread. Send errors
 * reach the listener only while transmission is still wanted.
 */
package com.GalbeRa.Easylink;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Hands the Wi-Fi credentials and the device name to a purifier waiting to be configured: one
 * datagram [len][SSID][len][password][len][device name] (UTF-8, one length byte each) is sent to
 * the gateway address over and over until stopTransmitting().
 */
public class FirstTimeConfig2 {
	/** 配置数据端口 **/
	public static final int CONFIG_PORT = 42588;
	/** 两次发送的间隔 **/
	private static final int SEND_INTERVAL = 200;

	private FirstTimeConfigListener listener;
	private byte[] payload;
	private InetAddress gateway;
	/**
	 * The field is volatile, so the sending thread sees the change made by stopTransmitting
	 * without locking.
	 */
	private volatile boolean transmitting;
	private DatagramSocket socket;

	/**
	 * key is the optional encryption key; this sender has none and ignores it.
	 */
	public FirstTimeConfig2(FirstTimeConfigListener listener, String password, byte[] key,
			String gatewayIp, String ssid, String deviceName) throws Exception {
		this.listener = listener;
		// A dotted address is parsed without a lookup, and a malformed one makes the constructor
		// throw.
		this.gateway = InetAddress.getByName(gatewayIp);
		byte[] ssidBytes = ssid.getBytes("UTF-8");
		byte[] pwdBytes = password.getBytes("UTF-8");
		byte[] nameBytes = deviceName.getBytes("UTF-8");
		// Example: SSID "ab", password "xyz" and name "n" give 9 bytes: 2, a, b, 3, x, y, z, 1, n.
		payload = new byte[3 + ssidBytes.length + pwdBytes.length + nameBytes.length];
		int i = 0;
		for (byte[] field : new byte[][] { ssidBytes, pwdBytes, nameBytes }) {
			// The cast to byte keeps only the low 8 bits of the length.
			payload[i++] = (byte) field.length;
			System.arraycopy(field, 0, payload, i, field.length);
			i += field.length;
		}
	}

	public void transmitSettings() throws Exception {
		socket = new DatagramSocket();
		// The flag is raised before the thread starts, so the loop sends at least once.
		transmitting = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					while (transmitting) {
						socket.send(new DatagramPacket(payload, payload.length, gateway, CONFIG_PORT));
						Thread.sleep(SEND_INTERVAL);
					}
				} catch (Exception e) {
					// Closing the socket in stopTransmitting makes send throw, and because the
					// flag is already false by then, that expected exception is not reported.
					if (transmitting) {
						listener.onFirstTimeConfigEvent(FirstTimeConfigListener.FtcEvent.FTC_ERROR, e);
					}
				}
			}
		}).start();
	}

	public void stopTransmitting() {
		transmitting = false;
		// The socket is still null when transmitSettings never ran.
		if (socket != null) {
			socket.close();
		}
	}
}
