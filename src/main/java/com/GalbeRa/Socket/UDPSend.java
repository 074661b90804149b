/*
 * Loops sending the shared outgoing frame from DataUtil.getSendData either to the wide-area server
 * or to the current LAN host. SEND_ONLINE, set by UDPResolve from device replies, chooses the
 * route, and SEND_LOCK, cleared here, makes each request produce at most one packet.
 * ONLINE_JUDGE_NUMBER counts sends and is reset by UDPResolve when a reply arrives.
 */
package com.GalbeRa.Socket;

import com.GalbeRa.Tools.Constant;
import com.GalbeRa.Tools.DataUtil;
import com.GalbeRa.Tools.LogBox;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;

public class UDPSend implements Runnable {
	private DatagramSocket udpSocket;
	private DatagramPacket udpPacket;
	private SocketAddress wideAddress;
	private SocketAddress lanAddress;
	private String TAG = "UDPSend--Util";

	public UDPSend(DatagramSocket socket) {
		this.udpSocket = socket;
		wideAddress = new InetSocketAddress(Constant.WIDE_HOST,
				Constant.WIDE_PORT);
	}

	public void run() {
		while (Constant.THREAD_FLAG) {
			// Rebuilt on each pass because UDPResolve can change LAN_HOST at any time.
			lanAddress = new InetSocketAddress(Constant.LAN_HOST,
					Constant.LAN_PORT);
			switch (Constant.SEND_ONLINE) {
			case 1:
				if (Constant.SEND_LOCK) {
					LogBox.e(TAG, "广域网发送");
					Constant.SEND_LOCK = false;
					try {
						if (Constant.SEND_NUMBER != 0) {
							// The length SEND_NUMBER + 21 matches the payload + 21 frame size that
							// CheckData expects. A zero SEND_NUMBER skips the wide-area send, but
							// the request is still consumed.
							udpPacket = new DatagramPacket(DataUtil
									.getSendData(), Constant.SEND_NUMBER + 21,
									wideAddress);
							udpSocket.send(udpPacket);
							Constant.ONLINE_JUDGE_NUMBER++;
						}
					} catch (SocketException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				break;
			case 5:
				if (Constant.SEND_LOCK) {
					LogBox.e(TAG, "局域网发送");
					Constant.SEND_LOCK = false;
					try {

						// EasyLink sends go to the LAN host but do not add to the counter that
						// UDPResolve compares with ONLINE_BRODCAST.
						if(!Constant.EASYLINK_SEND)
						{
							udpPacket = new DatagramPacket(DataUtil
									.getSendData(), Constant.SEND_NUMBER + 21,
									lanAddress);
							udpSocket.send(udpPacket);
							Constant.ONLINE_JUDGE_NUMBER++;
						}
						else
						{
							LogBox.e(TAG, "局域网发送====个数=="+ Constant.SEND_NUMBER +"ip地址==="+lanAddress+"数据大小===="+DataUtil.getSendData().length);
							udpPacket = new DatagramPacket(DataUtil
									.getSendData(), Constant.SEND_NUMBER + 21,
									lanAddress);
							udpSocket.send(udpPacket);

						}

					} catch (SocketException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		}
	}

}
