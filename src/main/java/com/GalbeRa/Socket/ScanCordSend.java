/*
 * Drives a scan send to one device. The constructor stores the given MAC as DEVICE_MAC, sets
 * SCAN_CORD and targets the broadcast address. run then queues the scan payload about once a
 * second, first with SEND_ONLINE 5 and then with SEND_ONLINE 1. It stops when the counts run out
 * or SCAN_CORD is cleared.
 */
package com.GalbeRa.Socket;

import com.GalbeRa.Tools.Constant;
import com.GalbeRa.Tools.DataUtil;
import com.GalbeRa.Tools.LogBox;

/**扫码向设备发送数据
 * @ClassName: ScanCordSend
 */
public class ScanCordSend implements Runnable {

	private long scanTime=0;
	private int scanNumber=0;
	private String TAG="ScanCordSend--Util";
	
	public ScanCordSend(long mac){
		Constant.DEVICE_MAC=mac;
		LogBox.e(TAG, "mac地址==="+mac);
		// While SCAN_CORD is true, HeartSend skips all of its work, so heartbeats pause during the
		// scan.
		Constant.SCAN_CORD=true;
		// Resetting the counter here, before run, makes the first tick start in the broadcast
		// phase.
		this.scanNumber=0;
		Constant.LAN_HOST=Constant.LAN_BROADCAST;
		this.scanTime=System.currentTimeMillis();
	}
	
	@Override
	public void run() {
		while(Constant.SCAN_CORD){
			// Strict greater-than, so each tick comes just over 1 s after the last one.
			if(this.scanTime+1000<System.currentTimeMillis()){
				this.scanTime=System.currentTimeMillis();
				// Sends 0 to 3 go broadcast in mode 5, sends 4 to 8 in mode 1 without resetting
				// LAN_HOST; the tenth tick, about 10 s in, stops and posts AIR_STEWARD_SCAN_FAIL.
				if(this.scanNumber<Constant.SCAN_LAN_NUMBER){
					Constant.SEND_KINDS=1;
					Constant.SEND_ONLINE=5;
					Constant.LAN_HOST=Constant.LAN_BROADCAST;
					DataUtil.setSendScanData();
					Constant.SEND_LOCK=true;
					this.scanNumber+=1;
				}else if(this.scanNumber>=Constant.SCAN_LAN_NUMBER&this.scanNumber<=Constant.SCAN_WIDE_NUMBER){
					Constant.SEND_KINDS=1;
					Constant.SEND_ONLINE=1;
					DataUtil.setSendScanData();
					Constant.SEND_LOCK=true;
					this.scanNumber+=1;
				}else{
					// Clearing SCAN_CORD ends this loop and lets HeartSend resume.
					Constant.SCAN_CORD=false;
					Constant.AIR_STEWARD_HANDLER.sendEmptyMessage(Constant.AIR_STEWARD_SCAN_FAIL);
				}
			}
		}
	}

}
