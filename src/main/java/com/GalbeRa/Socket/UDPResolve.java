/*
 * Parses one received UDP frame on its own thread and turns it into Android Messages for the app's
 * handlers, using shared fields in Constant as both input and output. run first checks the framing
 * with CheckData, then either matches the frame against the selected device MAC or, when no device
 * is selected, treats it as an EasyLink pairing reply. For the selected device it updates the send
 * mode that UDPSend reads (SEND_ONLINE, LAN_HOST, ONLINE_JUDGE_NUMBER) and answers pending scan
 * and model queries. Finally it passes status reports and control acknowledgements to ResolveData,
 * which posts them through SendControlMsg and SendSetControlMsg.
 */
package com.GalbeRa.Socket;

import android.os.Bundle;
import android.os.Message;

import com.GalbeRa.Tools.Constant;
import com.GalbeRa.Tools.DataUtil;
import com.GalbeRa.Tools.LogBox;
import com.GalbeRa.Tools.Transformation;

import java.net.DatagramPacket;

/**
 * Each instance handles the one packet given to its constructor; deviceMac and deviceIP are filled
 * in during run and read by later steps of the same run.
 */
public class UDPResolve implements Runnable {
	private DatagramPacket resolveData;//原始数据

	private String TAG = "UDPResolve--Util";


	public UDPResolve(DatagramPacket reciveData) {
		this.resolveData = reciveData;
	}

	private long deviceMac = 0;
	/**
	 * Keeps LAN_BROADCAST unless GetDeviceIP runs, which on the matched-device path happens only
	 * in the byte-15 value 3 branch that passes the threshold; otherwise the scan bundles below
	 * carry this default.
	 */
	private String deviceIP = Constant.LAN_BROADCAST;

	public void run() {
		// Logs receive-buffer bytes 0 to 29 as unsigned values, before any validation.
		LogBox.e(TAG,"接收数据："+(resolveData.getData()[0]&0xff)+"  "+(resolveData.getData()[1]&0xff)+"  "+(resolveData.getData()[2]&0xff)+"  "+(resolveData.getData()[3]&0xff)+"  "
		+(resolveData.getData()[4]&0xff)+"  "+(resolveData.getData()[5]&0xff)+"  "+(resolveData.getData()[6]&0xff)+"  " +(resolveData.getData()[7]&0xff)+"  "+(resolveData.getData()[8]&0xff)+"  "
		+(resolveData.getData()[9]&0xff)+"  "+(resolveData.getData()[10]&0xff)+"  "+(resolveData.getData()[11]&0xff)+"  "+(resolveData.getData()[12]&0xff)+"  "
		+(resolveData.getData()[13]&0xff)+"  "+(resolveData.getData()[14]&0xff)+"  "+(resolveData.getData()[15]&0xff)+"  "+(resolveData.getData()[16]&0xff)+"  "
		+(resolveData.getData()[17]&0xff)+"  "+(resolveData.getData()[18]&0xff)+"  "+(resolveData.getData()[19]&0xff)+"  "+(resolveData.getData()[20]&0xff)+"  "
				+(resolveData.getData()[21]&0xff)+"  "+(resolveData.getData()[22]&0xff)+"  "+(resolveData.getData()[23]&0xff)+"  "+(resolveData.getData()[24]&0xff)+"  "
				+(resolveData.getData()[25]&0xff)+"  "+(resolveData.getData()[26]&0xff)+"  "+(resolveData.getData()[27]&0xff)+"  "+(resolveData.getData()[28]&0xff)+"  "+	(resolveData.getData()[29]&0xff)+"  ");
		
		// Only frames that pass the header, length, CRC and trailer checks go further; CheckData
		// logs the reason for any other frame, and nothing more is done with it.
		if (CheckData() == 0) {
			// A non-zero DEVICE_MAC means a device is selected, so frames from other devices are
			// ignored; with zero, the else branch only listens for the EasyLink pairing reply.
			if (Constant.DEVICE_MAC != 0) {
				if (CheckDeviceMac() == 0) {

					LogBox.e(TAG, "型号==" + (resolveData.getData()[22]&0xff));
					// Any valid frame from the selected device clears the offline flag.
					Constant.DEVICE_DISONLINE = 0;

					//在线判断
					switch (resolveData.getData()[15]) {
						// Byte 15 picks UDPSend's route: 3 switches it to LAN (SEND_ONLINE 5) and
						// 0 to wide-area (1), and both reset the unanswered-send counter because a
						// reply has arrived; other values leave the mode alone.
						case 3:
							Constant.SEND_ONLINE = 5;
							// Three or more sends went unanswered before this reply, so the sender
							// becomes the LAN host and AIR_STEWARD_DEVICE_IP reports it.
							if(Constant.ONLINE_JUDGE_NUMBER>=Constant.ONLINE_BRODCAST)
							{
								GetDeviceIP();
								Constant.LAN_HOST = deviceIP;
								Message msg = new Message();
								msg.what = Constant.AIR_STEWARD_DEVICE_IP;
								Bundle bundle=new Bundle();
								bundle.putLong("deviceMac", deviceMac);
								bundle.putString("deviceIP", deviceIP);
							   	msg.obj=bundle;
								Constant.AIR_STEWARD_HANDLER.sendMessage(msg);
							}
							Constant.ONLINE_JUDGE_NUMBER = 0;

							break;
						case 0:

							Constant.SEND_ONLINE = 1;
							Constant.ONLINE_JUDGE_NUMBER = 0;

							break;
						default:

							break;
					}
					// A zero in byte 16 leaves the previous RECIVE_CHECK unchanged.
					if (resolveData.getData()[16] != 0) {
						Constant.RECIVE_CHECK = (resolveData.getData()[16]&0xff);
					}

					// Byte 17 value 4, or a pending SCAN_CORD request, yields
					// AIR_STEWARD_SCAN_ADD; value 5 yields a model reply; anything else may answer
					// a pending EasyLink model query and is then parsed as data. The first
					// matching branch wins, so a frame with byte 17 equal to 5 while SCAN_CORD is
					// set is reported as a scan result.
					if (resolveData.getData()[17] == 4) {
						LogBox.e(TAG, "扫描命令成功");
						Constant.SCAN_CORD = false;
						Message msg = new Message();
						msg.what = Constant.AIR_STEWARD_SCAN_ADD;
						Bundle bundle = new Bundle();
						// The wide-area server address is swapped for LAN_BROADCAST so the scan
						// result carries the broadcast address instead of the server's.
						if (deviceIP.equals(Constant.WIDE_HOST)) {
							bundle.putString("deviceIP", Constant.LAN_BROADCAST);
						} else {
							bundle.putString("deviceIP", deviceIP);
						}
						bundle.putLong("deviceMac", deviceMac);
						// The value stored as city is byte 15, the same byte read above as the
						// online mode.
						bundle.putInt("city",resolveData.getData()[15]&0xff);
						// The model is byte 22, except that 201 defers to byte 21 unless that is
						// zero: bytes 21 and 22 of 7 and 201 give 7, 0 and 201 give 201, and any
						// value with 12 in byte 22 gives 12.
						int kinds=resolveData.getData()[22]&0xff;
						if(kinds==201)
						{
							kinds=resolveData.getData()[21]&0xff;
							if(kinds==0)
							{
								kinds=201;
							}
						}
						bundle.putInt("kinds", kinds);
						msg.obj = bundle;
						Constant.AIR_STEWARD_HANDLER.sendMessage(msg);
					} else if (Constant.SCAN_CORD) {
						Constant.SCAN_CORD = false;
						LogBox.e(TAG, "扫描命令成功");
						Constant.SCAN_CORD = false;
						Message msg = new Message();
						msg.what = Constant.AIR_STEWARD_SCAN_ADD;
						Bundle bundle = new Bundle();
						if (deviceIP.equals(Constant.WIDE_HOST)) {
							bundle.putString("deviceIP", Constant.LAN_BROADCAST);
						} else {
							bundle.putString("deviceIP", deviceIP);
						}
						bundle.putLong("deviceMac", deviceMac);
						bundle.putInt("city",resolveData.getData()[15]&0xff);
						int kinds=resolveData.getData()[22]&0xff;
						if(kinds==201)
						{
							kinds=resolveData.getData()[21]&0xff;
							if(kinds==0)
							{
								kinds=201;
							}
						}
						bundle.putInt("kinds", kinds);
						msg.obj = bundle;
						Constant.AIR_STEWARD_HANDLER.sendMessage(msg);
					} else if (resolveData.getData()[17] == 5) {
						int kinds=resolveData.getData()[22]&0xff;
						if(kinds==201)
						{
							kinds=resolveData.getData()[21]&0xff;
							if(kinds==0)
							{
								kinds=201;
							}
						}
						Message msg = new Message();
						msg.what = Constant.AIR_STEWARD_DEVICE_KINDS;
						Bundle bundle = new Bundle();
						bundle.putLong("deviceMac", deviceMac);
						// AIR_STEWARD_DEVICE_KINDS and OPERATOR_KINDS_CHANGE use the key "Kinds",
						// while AIR_STEWARD_SCAN_ADD uses "kinds". Bundle keys are case-sensitive.
						bundle.putInt("Kinds", kinds);
						msg.obj = bundle;
						Constant.AIR_STEWARD_HANDLER.sendMessage(msg);
						LogBox.e(TAG, "查询型号===="+kinds);
					} else {
						// The EasyLink model query is one-shot: the flag is cleared before the
						// reply is posted, so only the first such frame answers it.
						if (Constant.EASYLINK_KINDS_SEACH) {

							Constant.EASYLINK_KINDS_SEACH=false;
							int kinds=resolveData.getData()[22]&0xff;
							if(kinds==201)
							{
								kinds=resolveData.getData()[21]&0xff;
								if(kinds==0)
								{
									kinds=201;
								}
							}
							Message msg = new Message();
							msg.what = Constant.AIR_STEWARD_DEVICE_KINDS;
							Bundle bundle = new Bundle();
							bundle.putLong("deviceMac", deviceMac);
							bundle.putInt("Kinds", kinds);
							msg.obj = bundle;
							Constant.AIR_STEWARD_HANDLER.sendMessage(msg);

						}
						// Status reports and acknowledgements are parsed only while the operator
						// screen flag is set.
						if (Constant.OPERATOR_ISALIVE) {
							ResolveData();
						}
					}
				}
			} else {
				// With no device selected, only a frame whose byte 15 is 4 counts as an EasyLink
				// pairing reply; the MAC comes from the payload and the address from the packet
				// sender.
				if(resolveData.getData()[15]==0x04)
				{
					GetDeviceMac();
					// A MAC of zero is treated as absent and nothing is posted.
					if(deviceMac!=0)
					{
						GetDeviceIP();
						LogBox.e(TAG, "EasyLink添加成功");
						Message msg = new Message();
						msg.what = Constant.EASY_ADD_DEVICE;
						Bundle bundle=new Bundle();
						bundle.putString("deviceIP", deviceIP);
						bundle.putLong("deviceMac", deviceMac);
						msg.obj=bundle;
						// The message is built in any case but posted only while the EasyLink
						// screen flag is set.
						if (Constant.EASYLINK_ISALIVE) {
							Constant.EASY_HANDLER.sendMessage(msg);
						}
					}
				}
			}
		}

	}

	/**
	 * 校验设备
	 */
	public int CheckDeviceMac() {
		// Reads the six MAC bytes at indices 3 to 8; returns 0 and stores them in deviceMac when
		// they equal DEVICE_MAC, or 1 otherwise. run relies on this call to set deviceMac before
		// it builds any bundle.
		int result = 0;
		byte[] temp = new byte[6];
		for (int i = 0; i < 6; i++) {
			temp[i] = resolveData.getData()[i + 3];
		}
		if (Constant.DEVICE_MAC != Transformation.ByteTLong(temp)) {
			result = 1;
			LogBox.e(TAG, "不是该设备的信息");
		} else {
			deviceMac = Transformation.ByteTLong(temp);
		}
		return result;
	}

	/**
	 * 获取Mac
	 */
	public void GetDeviceMac() {
		// Reads the same bytes 3 to 8 as CheckDeviceMac but without comparing them, for the
		// pairing path where no device is selected yet.
		byte[] temp = new byte[6];
		for (int i = 0; i < 6; i++) {
			temp[i] = resolveData.getData()[i + 3];
		}
		deviceMac = Transformation.ByteTLong(temp);
	}

	/**
	 * 获取IP
	 */
	public void GetDeviceIP() {
		// The address comes from the packet's sender, not from the payload.
		deviceIP = resolveData.getAddress().getHostAddress();
	}



	/**
	 * 分析数据
	 */
	public void ResolveData() {

		// Byte 18 selects the frame group, and within group 0x01 byte 19 selects the type: 0x03 is
		// a full status report, 0x06 a control acknowledgement. Group 0x55 and every other value
		// are accepted without action.
		switch (resolveData.getData()[18]) {
		case 0x55:
			switch (resolveData.getData()[20]) {
			default:

				break;
			}
			break;
		case 0x01:
			switch (resolveData.getData()[19]) {
			case 0x03:

				int kinds=resolveData.getData()[22]&0xff;
				if(kinds==201)
				{
					kinds=resolveData.getData()[21]&0xff;
					if(kinds==0){
						kinds=201;
					}
				}
				// A model change is announced only when the derived model differs from
				// DEVICE_KINDS and is not 1; since DEVICE_KINDS is updated here, later reports of
				// the same model send nothing more.
				if(Constant.DEVICE_KINDS!=kinds&&kinds!=0x01)
				{
					Constant.DEVICE_KINDS=kinds;
					Message msg = new Message();
					msg.what = Constant.OPERATOR_KINDS_CHANGE;
					Bundle bundle = new Bundle();
					bundle.putLong("deviceMac", deviceMac);
					bundle.putInt("Kinds", kinds);
					msg.obj = bundle;
					Constant.OPERATOR_HANDLER.sendMessage(msg);
				}

				Message msg1 = new Message();
				Bundle bundle = new Bundle();
				// Unlike the derived model above, this key gets the raw 16-bit value of bytes 21
				// and 22 (0x00 and 0xC9 give 201), and force_fliter is bit 0 of byte 22.
				bundle.putInt("kinds", (((resolveData.getData()[21] & 0xff) << 8)
						| (resolveData.getData()[22] & 0xff)) & 0xffff);
				bundle.putInt("force_fliter",(((resolveData.getData()[21] & 0xff) << 8)
						| (resolveData.getData()[22] & 0xff)) & (0x01) );
				// Most fields are big-endian byte pairs, but some bytes are read twice: byte 26 in
				// smell and the flag bits, and bytes 35 and 36 in co, environment_light and light.
				bundle.putInt("pm",
						(((resolveData.getData()[23] & 0xff) << 8) | (resolveData
								.getData()[24] & 0xff)) & 0xffff);
				bundle.putInt("smell",
						(((resolveData.getData()[25] & 0xff) << 8) | (resolveData
								.getData()[26] & 0xff)) & 0xffff);
				// The flag masks are not shifted down, so values keep their bit position: a byte
				// 26 of 0xD5 gives anion 1, plasma 16, sterilize 4 and fresh_air 192.
				bundle.putInt("anion",
						resolveData.getData()[26] & 0x01);
				bundle.putInt("plasma",
						resolveData.getData()[26] & 0x10);
				bundle.putInt("sterilize",
						resolveData.getData()[26] & 0x0c);
				bundle.putInt("fresh_air",
						resolveData.getData()[26] & 0xc0);
				LogBox.e(TAG,"新风党委+"+(resolveData.getData()[26] & 0xc0));
				bundle.putInt(
						"temperature",
						(((resolveData.getData()[27] & 0xff) << 8) | (resolveData
								.getData()[28] & 0xff)) & 0xffff);
				bundle.putInt(
						"humidity",
						(((resolveData.getData()[29] & 0xff) << 8) | (resolveData
								.getData()[30] & 0xff)) & 0xffff);
				bundle.putInt("filter",
						(((resolveData.getData()[31] & 0xff) << 8) | (resolveData
								.getData()[32] & 0xff)) & 0xffff);
				bundle.putInt(
						"fresh_air_filter",
						(((resolveData.getData()[33] & 0xff) << 8) | (resolveData
								.getData()[34] & 0xff)) & 0xffff);
				bundle.putInt("co",
						(((resolveData.getData()[35] & 0xff) << 8) | (resolveData
								.getData()[36] & 0xff)) & 0xffff);
				bundle.putInt("environment_light",
						resolveData.getData()[35] & 0x01);
				bundle.putInt("light",
						resolveData.getData()[36] & 0xff);

				bundle.putInt(
						"active_carbon",
						(((resolveData.getData()[37] & 0xff) << 8) | (resolveData
								.getData()[38] & 0xff)) & 0xffff);
				bundle.putInt("power",
						resolveData.getData()[39] & 0x01);
				// fan is the low four bits of byte 40 (0 to 15), while smart_mute keeps bits 4 to
				// 6 unshifted (0 to 112 in steps of 16).
				bundle.putInt("fan",
						resolveData.getData()[40] & 0x0F);
				bundle.putInt("smart_mute",
						resolveData.getData()[40] & 0xFF & 0x70);
				bundle.putInt("sterisize_hour",
						resolveData.getData()[41] & 0xff);
				bundle.putInt("sterisize_min",
						resolveData.getData()[42] & 0xff);
				bundle.putInt("lock",
						resolveData.getData()[43] & 0xff);
				bundle.putInt("grade",
						resolveData.getData()[44] & 0xff);
				bundle.putInt("sleep",
						resolveData.getData()[45] & 0x01);
				// The filter kind is also stored globally in OPERATOR_DEVICE_FLITER_KINDS, before
				// and regardless of the alive check below.
				bundle.putInt("filter_kinds",resolveData.getData()[46] & 0xff);
				Constant.OPERATOR_DEVICE_FLITER_KINDS=resolveData.getData()[46] & 0xff;

				LogBox.e(TAG, "滤网"+(resolveData.getData()[46] & 0xff));


				msg1.what = Constant.OPERATOR_REFRESH;
				msg1.obj = bundle;
				// The refresh is dropped when the operator screen flag is off.
				if (Constant.OPERATOR_ISALIVE) {
					Constant.OPERATOR_HANDLER.sendMessage(msg1);
				}
				break;

			case 0x06:


				// Byte 21 names the acknowledged command and byte 23 carries its value. Each case
				// forwards it to the screen that issued it, OPERATOR_HANDLER via SendControlMsg or
				// DEVICE_SYSTEM_HANDLER via SendSetControlMsg; unlisted commands are ignored.
				switch (resolveData.getData()[21]) {
				case 0x01:
					if(Constant.OPERATOR_ISALIVE)
					{
						SendControlMsg(Constant.OPERATOR_POWER, resolveData.getData()[23] & 0xff);
					}
					//发送开关机信息
					break;
				case 0x02:
					//风速控制
					if(Constant.OPERATOR_ISALIVE)
					{
						SendControlMsg(Constant.OPERATOR_FAN, resolveData.getData()[23] & 0xff);
					}

					break;
				case 0x03:
					//摇风
					if(Constant.OPERATOR_ISALIVE)
					{
						Constant.OPERATOR_HANDLER.sendEmptyMessage(Constant.OPERATOR_SMART);
					}
					break;
				case 0x04:
					//关锁
					if(Constant.OPERATOR_ISALIVE)
					{
						Constant.OPERATOR_HANDLER.sendEmptyMessage(Constant.OPERATOR_MUTE);
					}
					break;
				case 0x05:
					SendSetControlMsg(Constant.DEVICE_SYSTEM_PLASMA, resolveData.getData()[23] & 0xff);

					break;
				case 0x06:
					SendSetControlMsg(Constant.DEVICE_SYSTEM_ANION, resolveData.getData()[23] & 0xff);
					break;
				case 10:
					Constant.LIGHT_SET_HANDLER.sendEmptyMessage(Constant.LIGHT_SET_SEND);
					break;
				case 11:
					if(Constant.OPERATOR_ISALIVE)
					{
						SendControlMsg(Constant.OPERATOR_LOCK, resolveData.getData()[23] & 0xff);
					}

					break;

				case 13:
					// The sleep settings screen takes precedence; the operator screen is told only
					// when that screen is not alive.
					if(Constant.SLEEP_SET_ISALIVE)
					{
						Constant.SLEEP_SET_HANDLER.sendEmptyMessage(Constant.SLEEP_SET_SEND);
					}
					else
					{
						if(Constant.OPERATOR_ISALIVE)
						{
							//发送睡眠信息
							Constant.OPERATOR_HANDLER.sendEmptyMessage(Constant.OPERATOR_SLEEP);
						}

					}
					break;
				case 14:
					SendSetControlMsg(Constant.DEVICE_SYSTEM_FLITER, resolveData.getData()[23] & 0xff);
					break;
				case 16:
					if(Constant.OPERATOR_ISALIVE)
					{
						Constant.OPERATOR_HANDLER.sendEmptyMessage(Constant.OPERATOR_TIME_CHECH);
					}
					break;
				case 17:

					// Sterilize acknowledgements go to the operator screen unless the device
					// system screen is alive, in which case that screen gets them instead.
					if(!Constant.DEVICE_SYSTEM_ISALIVE)
					{
						SendControlMsg(Constant.OPERATOR_STERISIZE, resolveData.getData()[23] & 0xff);
					}
					else
					{
						SendSetControlMsg(Constant.DEVICE_SYSTEM_STERILIZE, resolveData.getData()[23] & 0xff);
					}
					break;
					case 18:
						Constant.STERILIZE_TIME_HANDLER.sendEmptyMessage(Constant.STERILIZE_TIME_SEND_SECCUSS);
						break;
				case 19:
					if(Constant.OPERATOR_ISALIVE)
					{
						SendControlMsg(Constant.OPERATOR_AIR_FRESH, resolveData.getData()[23] & 0xff);
					}
					break;
					case 20:
						Constant.DEVICE_SYSTEM_HANDLER.sendEmptyMessage(Constant.DEVICE_SYSTEM_RESET_FLITER);
						break;
				default:

					break;

				}

				break;
			}
			break;
		default:

			break;

		}
	}

	/**
	 * 发送控制消息
	 */
	public void SendControlMsg(int what, int value) {
		// Puts value under the key "value" and posts it to OPERATOR_HANDLER; the caller's what
		// selects how it is handled.
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("value", value);
		msg.what = what;
		msg.obj = bundle;
		Constant.OPERATOR_HANDLER.sendMessage(msg);
	}

	/**
	 * 发送控制消息
	 */
	public void SendSetControlMsg(int what, int value) {
		// Does the same as SendControlMsg but posts to DEVICE_SYSTEM_HANDLER.
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("value", value);
		msg.what = what;
		msg.obj = bundle;
		Constant.DEVICE_SYSTEM_HANDLER.sendMessage(msg);
	}


	/**
	 * 手机Mac校验
	 */
	public int CheckPhoneMac() {
		// Compares bytes 9 to 14 with PHONE_MAC and returns 0 on a match or 1 otherwise; each byte
		// is logged as a signed value.
		int result = 0;
		byte[] temp = new byte[6];
		for (int i = 0; i < 6; i++) {
			temp[i] = resolveData.getData()[i + 9];
			LogBox.e(TAG, "接收到的mac:" + temp[i]);
		}
		if (Constant.PHONE_MAC != Transformation.ByteTLong(temp)) {
			result = 1;
			LogBox.e(TAG, "不是该手机的信息");
			LogBox.e(TAG, "本手机mac:" + Constant.PHONE_MAC + "接收到的mac:"
					+ Transformation.ByteTLong(temp));
		}
		return result;
	}

	/**
	 * 校验数据正确与否
	 */
	public int CheckData() {
		// Returns 0 only when every check passes and 1 at the first failure. Layout: byte 0 is
		// 0x68, bytes 1 and 2 hold the payload length big-endian, the total is payload + 21 bytes,
		// the two bytes before the last hold a CRC16, and the last byte is 0x7e.
		int result = 1;
		int temp = 0;
		int len = resolveData.getLength();
		if (resolveData.getData()[0] != 0x68) {
			LogBox.e(TAG, "数据帧头错误!");
		} else {
			if (len < 21) {
				LogBox.e(TAG, "数据小于最小长度!");
			} else {
				// Masking with 0xffff removes the sign extension of byte 1. Example: bytes 0x00
				// and 0x0A give 10, so the packet must be exactly 31 bytes.
				temp = 0xffff & ((resolveData.getData()[1] << 8) | (resolveData
						.getData()[2] & 0xff));
				if (temp + 21 != resolveData.getLength()) {
					LogBox.e(TAG, "数据长度错误 len+temp===" + (len + temp)
							+ "resolveData.getLength()===" + resolveData.getLength());
				} else {
					// Because & binds tighter than |, this is (high byte << 8) | low byte. For a
					// 31-byte packet the stored CRC is bytes 28 and 29, compared with
					// DataUtil.CRC16 computed with length 28.
					temp = 0xff00 & (resolveData.getData()[resolveData
							.getLength() - 3] << 8)
							| 0x00ff & (resolveData.getData()[resolveData
							.getLength() - 2]);
					if (DataUtil.CRC16(resolveData.getData(),
							resolveData.getLength() - 3) != temp) {
						LogBox.e(TAG, "数据校验错误");
					} else {
						// For a 31-byte packet the trailer is byte 30.
						if (resolveData.getData()[resolveData.getLength() - 1] != 0x7e) {
							LogBox.e(TAG, "数据帧尾错误!");
						} else {
							result = 0;
						}
					}
				}
			}
		}
		return result;
	}
}
