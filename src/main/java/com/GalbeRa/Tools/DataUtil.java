/*
 * Builds fixed-layout binary frames for device commands in static template arrays and returns one
 * chosen by Constant.SEND_KINDS. Each frame starts with 0x68 and ends with 0x7e. The scan, kinds,
 * eight and nine setters fill bytes 3-8 with the device MAC, 9-14 with the phone MAC and 15 with
 * SEND_ONLINE, write their parameters, then add CRC16 checksums. setSendEasyLinkData writes only
 * the phone MAC and a CRC, and the ten, elv and tlv setters swap in a caller-built array.
 * getSendData returns whatever the last setter left, and the arrays are rewritten in place, so a
 * frame already handed out changes on the next setter call.
 */
package com.GalbeRa.Tools;

public class DataUtil {
	private static String TAG = "DataUtil--Log";
	/**
	 * Byte 2 of each template matches the SEND_NUMBER that getSendData reports for it: 0 here, 8
	 * for the scan, kinds and eight frames, and 9, 10, 11 and 12 for the rest.
	 */
	private static byte[] sendEasyLinkData = { 0x68, 0, 0,  0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0,  0x04, 0, 0, 0, 0, 0x7e
			};	
	/**修改设备名称、发送局域网搜索**/
	private static byte[] sendScanData = { 0x68, 0x00, 0x08, 0, 0, 0, 0, 0, 0,
		 0, 0, 0, 0, 0, 0,  0, 0, 0x04, 0x01, 0x03, 0, 0, 0, 0x0d, 0, 0, 0, 0, 0x7e,
			};
	/**修改设备类型**/
	private static byte[] sendKindsData = { 0x68, 0x00, 0x08, 0, 0, 0, 0, 0, 0,
		 0, 0, 0, 0, 0, 0,  0, 0, 0x05, 0x01, 0x03, 0, 0, 0, 0x0d, 0, 0, 0, 0, 0x7e,
			};
    /**设置设备时间,查询设备时间时间、判断设备是否在线、刷新设备状态、修改设备名称**/
	private static byte[] sendEightData = { 0x68, 0x00, 0x08, 0, 0, 0, 0, 0, 0,
		 0, 0, 0, 0, 0, 0,  0, 0, 0, 0x01, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x7e,
			};
	/**广域网incloud设置休眠参数**/
	private static byte[] sendNineData = { 0x68, 0, 9, 0, 0, 0, 0, 0, 0,  0, 0, 0,  0, 0, 0,  0, 0, 0, 0x55, 9, 
		 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x7e,
			};
	/**广域网incloud反馈信息**/
	private static byte[] sendTenData = { 0x68, 0, 0x0A, 0, 0, 0, 0, 0, 0,  0, 0, 0,  0, 0, 0,  0, 0, 0, 0x55, 0x0A,
		 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x7e,
			};
	/**设置冲洗天数、设置滤网更换天数、消毒周期**/
	private static byte[] sendElvData = { 0x68, 0, 0x0B, 0, 0, 0, 0, 0, 0,  0, 0, 0,  0, 0, 0,  0, 0, 0, 0x55, 0x0B,
		 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x7e,
			};
	/**发送控制命令**/
	private static byte[] sendTlvData = { 0x68, 0x00, 0x0C, 0, 0, 0, 0, 0, 0,  0, 0, 0,  0, 0, 0,  0, 0, 0, 0x55, 0x0C,
		 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x7e,
			};
	
	/** 发送云端地址 **/
	public static void setSendEasyLinkData(){
		byte[] phone = Transformation.LongTByte(Constant.PHONE_MAC);
		for(int i = 0;i<6;i ++){
			sendEasyLinkData[i+9] = phone[i];
		}
		    // The CRC covers bytes 0-17 and lands in 18-19, just before the closing 0x7e at 20.
		    int crc = CRC16(sendEasyLinkData,18);
			sendEasyLinkData[18] = (byte) ((crc >> 8) & 0xFF); 
            sendEasyLinkData[19] = (byte) (crc & 0xFF); 
	}
	/** 发送名字 **/
	public static void setSendScanData(){
		byte[] phone = null;
		byte[] device = null;
		byte[] innerCrcData = new byte[8];
		phone = Transformation.LongTByte(Constant.PHONE_MAC);
		device = Transformation.LongTByte(Constant.DEVICE_MAC);
		for(int i = 0;i<6;i ++){
			sendScanData[i+3] = device[i];
			sendScanData[i+9] = phone[i];
		}
		// The cast keeps only the low 8 bits, so a SEND_ONLINE of 256 is sent as 0.
		sendScanData[15] = (byte) Constant.SEND_ONLINE;
		//名称CRC验证
		System.arraycopy(sendScanData,18,innerCrcData,0,6);
		// The inner CRC covers bytes 18-23 and must be written to 24-25 before the outer CRC over
		// bytes 0-25, which includes it. In the other order the outer sum would hold a stale inner
		// CRC.
		int crc = CRC16(innerCrcData, 6);
		sendScanData[24] = (byte) ((crc >> 8) & 0xFF); 
        sendScanData[25] = (byte) (crc & 0xFF); 
        //整体CRC验证
		crc = CRC16(sendScanData,26);
		sendScanData[26] = (byte) ((crc >> 8) & 0xFF); 
        sendScanData[27] = (byte) (crc & 0xFF); 
	}
	/**设备类型 **/
	public static void setKindsData(int kinds){
		byte[] phone = null;
		byte[] device = null;
		byte[] innerCrcData = new byte[8];
		phone = Transformation.LongTByte(Constant.PHONE_MAC);
		device = Transformation.LongTByte(Constant.DEVICE_MAC);
		for(int i = 0;i<6;i ++){
			sendKindsData[i+3] = device[i];
			sendKindsData[i+9] = phone[i];
		}
		sendKindsData[15] = (byte) Constant.SEND_ONLINE;
		// kinds is truncated to one byte: 300 is sent as 44.
		sendKindsData[16] = (byte) kinds;
		//名称CRC验证
		System.arraycopy(sendKindsData,18,innerCrcData,0,6);
		int crc = CRC16(innerCrcData, 6);
		sendKindsData[24] = (byte) ((crc >> 8) & 0xFF); 
        sendKindsData[25] = (byte) (crc & 0xFF); 
        //整体CRC验证
		crc = CRC16(sendKindsData,26);
		sendKindsData[26] = (byte) ((crc >> 8) & 0xFF); 
        sendKindsData[27] = (byte) (crc & 0xFF); 
	}
	/**
	 * 判断状态指令、设置与查询指令
	 * kinds 0:状态指令 1：查询设备时间 2：命令通信
	 * command:命令类型
	 * data：操作参数
	 * number：标示Constant里面的命令
	 **/
	public static void setSendEightData(int kinds,int command,int data,int number){
		byte[] phone = null;
		byte[] device = null;
		byte[] innerCrcData = new byte[8];
		device = Transformation.LongTByte(Constant.DEVICE_MAC);
		phone = Transformation.LongTByte(Constant.PHONE_MAC);
		for(int i = 0;i<6;i ++){
			sendEightData[i+3] = device[i];
			sendEightData[i+9] = phone[i];
		}
		sendEightData[15] = (byte) Constant.SEND_ONLINE;
		sendEightData[16] = (byte) number;
		sendEightData[19] = (byte) kinds;
		// command and data go big-endian in two bytes each, so command 0x1234 becomes 0x12, 0x34;
		// bits above 16 are dropped.
		sendEightData[20] = (byte) ((command >> 8) & 0xFF); 
        sendEightData[21] = (byte) (command & 0xFF); 
        sendEightData[22] = (byte) ((data >> 8) & 0xFF); 
        sendEightData[23] = (byte) (data & 0xFF); 
		//CRC验证
		System.arraycopy(sendEightData,18,innerCrcData,0,6);
		int crc = CRC16(innerCrcData, 6);
		sendEightData[24] = (byte) ((crc >> 8) & 0xFF); 
        sendEightData[25] = (byte) (crc & 0xFF); 
        //整体CRC验证
		crc = CRC16(sendEightData,26);
		sendEightData[26] = (byte) ((crc >> 8) & 0xFF); 
        sendEightData[27] = (byte) (crc & 0xFF); 
	}
	/**
	 * 判断状态指令、设置与查询指令
	 * kinds 0:设置组件定时器 1:设置时间日期 2:设置自动开关机
	 * command:命令类型
	 * data：设置参数
	 * time：判断当前是否是日期设置
	 * number：标识发送的次数
	 **/
	public static void setSendNineData(int kinds,int command,int data,long time,int number){
		byte[] phone = null;
		byte[] device = null;
		byte[] innerCrcData = new byte[9];
		device = Transformation.LongTByte(Constant.DEVICE_MAC);
		phone = Transformation.LongTByte(Constant.PHONE_MAC);
		for(int i = 0;i<6;i ++){
			sendNineData[i+3] = device[i];
			sendNineData[i+9] = phone[i];
		}
		sendNineData[15] = (byte) Constant.SEND_ONLINE;
		sendNineData[16] = (byte) number;
		sendNineData[20] = (byte) kinds;
		// A time of 0 selects the command/data form, so a zero date cannot be sent. Otherwise the
		// low 32 bits of time are written big-endian: 0x01020304 gives 1, 2, 3, 4.
		if(time == 0){   //直接发;
			sendNineData[21] = (byte) ((command >> 8) & 0xFF); 
	        sendNineData[22] = (byte) (command & 0xFF); 
	        sendNineData[23] = (byte) ((data >> 8) & 0xFF); 
	        sendNineData[24] = (byte) (data & 0xFF);
		}else{          //日期发送
			sendNineData[21] = (byte) ((time >> 24) & 0xFF); 
	        sendNineData[22] = (byte) ((time >> 16) & 0xFF); 
	        sendNineData[23] = (byte) ((time >> 8) & 0xFF); 
	        sendNineData[24] = (byte) (time & 0xFF); 
		}
		//CRC验证
		System.arraycopy(sendNineData,18,innerCrcData,0,7);
		int crc = CRC16(innerCrcData, 7);
		sendNineData[25] = (byte) ((crc >> 8) & 0xFF); 
        sendNineData[26] = (byte) (crc & 0xFF); 
        //整体CRC验证
		crc = CRC16(sendNineData,27);
		sendNineData[27] = (byte) ((crc >> 8) & 0xFF); 
        sendNineData[28] = (byte) (crc & 0xFF); 
	}
	/**
	 * 发送反馈信息
	 **/
	public static void setSendTenData(byte[] data){
		// Stores the caller's array itself, not a copy. Nothing here fills in MACs, the online
		// byte or CRCs, so getSendData returns it exactly as the caller built it, including any
		// later changes.
		sendTenData = data;
	}
	/**
	 * 设置冲洗天数、滤网更换天数、消毒周期的数据包
	 * data:数据包
	 **/
	public static void setSendElvData(byte[] data){
		sendElvData = data;
	}
	/**
	 * 发送控制命令
	 * data[]:数据包
	 **/
	public static void setSendTlvData(byte[] data){
		sendTlvData = data;
	}
	/**
	 * 取出要发送的数据
	 **/
	public static byte[] getSendData(){
		byte[] data = null;
		// Any SEND_KINDS outside 1-7, the default 0 included, falls through to the EasyLink frame
		// with SEND_NUMBER 0.
		if(Constant.SEND_KINDS == 1){
			Constant.SEND_NUMBER = 8;
			data = sendScanData;
		}else if(Constant.SEND_KINDS == 2){
			Constant.SEND_NUMBER = 8;
			data = sendEightData;
		}else if(Constant.SEND_KINDS == 3){
			Constant.SEND_NUMBER = 8;
			data = sendKindsData;
		}else if(Constant.SEND_KINDS == 4){
			Constant.SEND_NUMBER = 9;
			data = sendNineData;
		}else if(Constant.SEND_KINDS == 5){
			Constant.SEND_NUMBER = 10;
			data = sendTenData;
		}else if(Constant.SEND_KINDS == 6){
			Constant.SEND_NUMBER = 11;
			data = sendElvData;
		}else if(Constant.SEND_KINDS == 7){
			Constant.SEND_NUMBER = 12;
			data = sendTlvData;
		}else{
			Constant.SEND_NUMBER = 0;
			data = sendEasyLinkData;
		}
		return data;
	}
	/**
	 * CRC16验证
	 * data 需要验证的数据包
	 * len 数据包的长度
	 * return 16进制数据
	 **/
	public static int CRC16(byte[] data,int len) { 
		int wCRC = 0xFFFF;
		int b = 0;
		int temp = len;
		// Runs len times over data[0..len-1]. A len above data.length throws
		// ArrayIndexOutOfBoundsException, and a len of 0 returns 0xFFFF.
		while (temp-- != 0) {
			wCRC ^= (data[b++]) & 0xff;
			// i halves from 0x80 down to 1, so this loop runs exactly 8 times, once per bit;
			// dividing the non-negative wCRC by 2 is a right shift.
			for (int i = 0x80; i != 0x0; i /= 2) {
				int bit = wCRC & 0x0001;
				wCRC /= 2;
				if (bit != 0)
					wCRC ^= 0xA001;
			}
		}
		wCRC &= 0xFFFF;
		// The bytes are swapped, so callers writing (crc >> 8) first send the CRC's low byte first.
		// For "123456789" the CRC is 0x4B37, the method returns 0x374B, and the bytes sent are
		// 0x37 then 0x4B.
		wCRC = ((wCRC << 8) | (wCRC >> 8))&0xFFFF;
		return wCRC;
	}
}
