// Stand-in for the outside programs on the UDP side: the air purifier on the phone's Wi-Fi (LAN port
// 42587), the relay server that forwards to it from elsewhere (port 21984), and the purifier's Wi-Fi
// configuration listener (port 42588) that receives SSID, password and device name from FirstTimeConfig2.
// Binds 127.0.0.1 only and answers only loopback senders. Started in-process by tests and the start runner.
package standin;

import com.GalbeRa.Tools.Constant;
import com.GalbeRa.Tools.DataUtil;
import com.GalbeRa.Tools.Transformation;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PurifierStandIn {
	private static final String HOST = "127.0.0.1";
	private static final int CONFIG_PORT = 42588;
	/** online state written in byte 15 of answers */
	private static final int STATE_LAN = 3;
	private static final int STATE_RELAY = 0;
	private static final int STATE_PAIRING = 4;

	private final long mac;
	private final int model;
	/** the status frame, indexed like the answer frame: bytes 20..46 are the state */
	private final byte[] status = new byte[50];
	private volatile boolean relayOnly;
	private volatile boolean running = true;
	private String ssid;
	private String password;
	private String deviceName;

	private DatagramSocket lanSocket;
	private DatagramSocket relaySocket;
	private DatagramSocket configSocket;
	private final List<Thread> threads = new ArrayList<Thread>();

	private PurifierStandIn(long mac, int model) {
		this.mac = mac;
		this.model = model;
		status[21] = (byte) ((model >> 8) & 0xff);
		status[22] = (byte) (model & 0xff);
		status[24] = 35;	// PM2.5 35
		status[26] = 0x01;	// anion on, plasma off, sterilize 0, fresh air 0
		status[28] = 22;	// temperature 22
		status[30] = 45;	// humidity 45
		status[32] = 80;	// filter 80
		status[34] = 80;	// fresh air filter 80
		status[35] = 0x01;	// environment light on
		status[36] = 60;	// light 60
		status[38] = 80;	// active carbon 80
		status[39] = 0x01;	// power on
		status[40] = 0x01;	// fan 1, not smart, not mute
		status[41] = 8;		// sterilize time 08:00
		status[42] = 0;
		status[43] = 0;		// unlocked
		status[44] = 1;		// grade 1
		status[45] = 0;		// sleep off
		status[46] = 0;		// filter kinds: normal
	}

	public static PurifierStandIn start(long mac, int model) {
		PurifierStandIn p = new PurifierStandIn(mac, model);
		try {
			p.lanSocket = new DatagramSocket(new InetSocketAddress(HOST, Constant.LAN_PORT));
			p.relaySocket = new DatagramSocket(new InetSocketAddress(HOST, Constant.WIDE_PORT));
			p.configSocket = new DatagramSocket(new InetSocketAddress(HOST, CONFIG_PORT));
		} catch (IOException e) {
			p.closeSockets();
			throw new UncheckedIOException(e);
		}
		p.listen(p.lanSocket, "purifier-lan");
		p.listen(p.relaySocket, "purifier-relay");
		p.listen(p.configSocket, "purifier-config");
		return p;
	}

	public void stop() {
		running = false;
		closeSockets();
		for (Thread t : threads) {
			try {
				t.join(2000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public void setRelayOnly(boolean relayOnly) {
		this.relayOnly = relayOnly;
	}

	public synchronized int status(int index) {
		return status[index] & 0xff;
	}

	public synchronized void setStatus(int index, int value) {
		status[index] = (byte) value;
	}

	public synchronized boolean configured() {
		return ssid != null;
	}

	public synchronized String ssid() {
		return ssid;
	}

	public synchronized String password() {
		return password;
	}

	public synchronized String deviceName() {
		return deviceName;
	}

	private void closeSockets() {
		for (DatagramSocket s : new DatagramSocket[] { lanSocket, relaySocket, configSocket }) {
			if (s != null) {
				s.close();
			}
		}
	}

	private void listen(final DatagramSocket socket, String name) {
		Thread t = new Thread(new Runnable() {
			public void run() {
				byte[] buf = new byte[1024];
				while (running) {
					DatagramPacket packet = new DatagramPacket(buf, buf.length);
					try {
						socket.receive(packet);
					} catch (IOException e) {
						return;	// closed by stop()
					}
					if (!packet.getAddress().isLoopbackAddress()) {
						continue;
					}
					byte[] data = new byte[packet.getLength()];
					System.arraycopy(packet.getData(), packet.getOffset(), data, 0, data.length);
					byte[] answer;
					if (socket == configSocket) {
						receiveConfig(data);
						continue;
					} else if (socket == lanSocket) {
						if (relayOnly) {
							continue;
						}
						answer = answer(data, STATE_LAN);
					} else {
						answer = answer(data, STATE_RELAY);
					}
					if (answer != null) {
						try {
							socket.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
						} catch (IOException e) {
							if (!running) {
								return;
							}
						}
					}
				}
			}
		}, name);
		t.setDaemon(true);
		threads.add(t);
		t.start();
	}

	/** [len][SSID][len][password][len][device name], UTF-8, one unsigned length byte each */
	private synchronized void receiveConfig(byte[] data) {
		String[] fields = new String[3];
		int pos = 0;
		for (int i = 0; i < 3; i++) {
			if (pos >= data.length) {
				return;
			}
			int len = data[pos++] & 0xff;
			if (pos + len > data.length) {
				return;
			}
			fields[i] = new String(data, pos, len, StandardCharsets.UTF_8);
			pos += len;
		}
		ssid = fields[0];
		password = fields[1];
		deviceName = fields[2];
	}

	/** Same checks as UDPResolve.CheckData: header, minimum length, declared length, CRC, tail. */
	private static boolean valid(byte[] f) {
		int len = f.length;
		if (len < 21 || f[0] != 0x68) {
			return false;
		}
		if ((((f[1] & 0xff) << 8) | (f[2] & 0xff)) + 21 != len) {
			return false;
		}
		int crc = ((f[len - 3] & 0xff) << 8) | (f[len - 2] & 0xff);
		return DataUtil.CRC16(f, len - 3) == crc && f[len - 1] == 0x7e;
	}

	/** The answer to one frame, or null when it is not answered. */
	private synchronized byte[] answer(byte[] req, int state) {
		if (!valid(req)) {
			return null;
		}
		long deviceMac = Transformation.ByteTLong(copy(req, 3, 6));
		if (req[15] == STATE_PAIRING && deviceMac == 0 && req.length == 21) {
			// the pairing hello reaches a purifier only on the Wi-Fi it was configured for
			if (state != STATE_LAN || ssid == null) {
				return null;
			}
			return frame(req, STATE_PAIRING, 0, new byte[0]);
		}
		if (deviceMac != mac || req.length < 24) {
			return null;
		}
		int type = req[17];
		if (type == 4 || type == 5) {
			byte[] data = new byte[] { 0x01, 0x03, 0, (byte) ((model >> 8) & 0xff), (byte) (model & 0xff), 0, 0, 0 };
			putInnerCrc(data);
			return frame(req, state, type, data);
		}
		if (req[18] != 0x01) {
			return null;
		}
		if (req[19] == 0x03) {
			byte[] data = new byte[29];
			System.arraycopy(status, 18, data, 0, 29);
			data[0] = 0x01;
			data[1] = 0x03;
			return frame(req, state, 0, data);
		}
		if (req[19] == 0x06) {
			if (!control(req[21] & 0xff, ((req[22] & 0xff) << 8) | (req[23] & 0xff))) {
				return null;
			}
			byte[] data = new byte[8];
			System.arraycopy(req, 18, data, 0, 6);
			putInnerCrc(data);
			return frame(req, state, 0, data);
		}
		return null;
	}

	/** Applies one control to the status bytes; false for an address the purifier does not know. */
	private boolean control(int address, int value) {
		switch (address) {
		case 1:	// power
			setBits(39, 0x01, value & 0x01);
			break;
		case 2:	// fan speed with smart/mute/hurricane bits
			status[40] = (byte) value;
			break;
		case 3:	// smart
			setBits(40, 0x10, (value & 1) << 4);
			break;
		case 4:	// mute
			setBits(40, 0x20, (value & 1) << 5);
			break;
		case 5:	// plasma
			setBits(26, 0x10, (value & 1) << 4);
			break;
		case 6:	// anion
			setBits(26, 0x01, value & 1);
			break;
		case 10:	// light brightness, environment light on
			status[36] = (byte) value;
			setBits(35, 0x01, 0x01);
			break;
		case 11:	// lock
			status[43] = (byte) value;
			break;
		case 13:	// sleep (high byte: minutes)
			setBits(45, 0x01, value & 1);
			break;
		case 14:	// force filter check, a flag only model 0 has (bit0 of byte 22)
			if (model == 0) {
				setBits(22, 0x01, value & 1);
			}
			break;
		case 16:	// time check
			break;
		case 17:	// sterilize mode 0..3
			setBits(26, 0x0c, (value & 3) << 2);
			break;
		case 18:	// sterilize time hour, minute
			status[41] = (byte) (value >> 8);
			status[42] = (byte) value;
			break;
		case 19:	// fresh air 0..3
			setBits(26, 0xc0, (value & 3) << 6);
			break;
		case 20:	// filter reset
			status[46] = 0;
			break;
		default:
			return false;
		}
		return true;
	}

	private void setBits(int index, int mask, int bits) {
		status[index] = (byte) ((status[index] & ~mask) | (bits & mask));
	}

	/** CRC16 of data bytes 0..5 into 6..7, as DataUtil writes the command CRC of 8-byte data. */
	private static void putInnerCrc(byte[] data) {
		int crc = DataUtil.CRC16(data, 6);
		data[6] = (byte) ((crc >> 8) & 0xff);
		data[7] = (byte) (crc & 0xff);
	}

	/** 0x68, length, own MAC, the request's phone MAC, state, the request's check, type, data, CRC16, 0x7e */
	private byte[] frame(byte[] req, int state, int type, byte[] data) {
		int len = data.length + 21;
		byte[] f = new byte[len];
		f[0] = 0x68;
		f[1] = (byte) ((data.length >> 8) & 0xff);
		f[2] = (byte) (data.length & 0xff);
		System.arraycopy(Transformation.LongTByte(mac), 0, f, 3, 6);
		System.arraycopy(req, 9, f, 9, 6);
		f[15] = (byte) state;
		f[16] = req[16];
		f[17] = (byte) type;
		System.arraycopy(data, 0, f, 18, data.length);
		int crc = DataUtil.CRC16(f, len - 3);
		f[len - 3] = (byte) ((crc >> 8) & 0xff);
		f[len - 2] = (byte) (crc & 0xff);
		f[len - 1] = 0x7e;
		return f;
	}

	private static byte[] copy(byte[] src, int from, int n) {
		byte[] out = new byte[n];
		System.arraycopy(src, from, out, 0, n);
		return out;
	}
}
