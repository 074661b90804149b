/*
 * Resends one stored command every 500 ms until RECIVE_CHECK equals its check value or the resend
 * limit is passed. The constructor only stores the fields. On each tick run rebuilds the frame by
 * kind, then sets SEND_KINDS to that kind and SEND_ONLINE to 5, and raises SEND_LOCK. The stored
 * fields do not change, so each resend queues the same command.
 */
package com.GalbeRa.Socket;

import com.GalbeRa.Tools.Constant;
import com.GalbeRa.Tools.DataUtil;
import com.GalbeRa.Tools.LogBox;

/**未收到校验回复时重发命令
 * @ClassName: ReSendCheck --Util
 */
public class ReSendCheck implements Runnable {

	private String TAG="ReSendCheck--Util";
	private long checkTime=System.currentTimeMillis();
	private int countNumber=0;
	private int sendCheck;
	private int kindsSend;
	private int addressSend;
	private int valueSend;
	private long timeSend;
	private int eightFlag;
	/**
	 * This instance's own stop flag; the other senders here stop on shared Constant flags.
	 */
	private boolean running=true;
	
	public ReSendCheck(int flag,int check,int kinds,int address,int value,long time){
		this.sendCheck=check;
		this.kindsSend=kinds;
		this.addressSend=address;
		this.valueSend=value;
		this.timeSend=time;
		this.eightFlag=flag;
	}
	@Override
	public void run() {
		while(running){
			// Checked before the timer, so a reply that arrives between ticks stops the thread
			// without another send.
			if(this.sendCheck==Constant.RECIVE_CHECK){
				this.running=false;
				continue;
			}
			
			// checkTime starts at construction, so the first resend comes 500 ms after the object
			// is built.
			if(this.checkTime+500<=System.currentTimeMillis()){
				this.checkTime=System.currentTimeMillis();
				// Any other kind builds no frame but still sets SEND_KINDS and SEND_LOCK below and
				// counts as a resend.
				switch(this.kindsSend){
					case 2:
						DataUtil.setSendEightData(this.eightFlag, this.addressSend, this.valueSend, this.sendCheck);
						LogBox.e(TAG, "操作命令");
						break;
					case 3:
						LogBox.e(TAG, "查询型号");
						DataUtil.setKindsData(this.sendCheck);
						break;
					case 4:
						// kindsSend is always 4 on this branch, so 4 is what setSendNineData
						// receives as its first argument.
						DataUtil.setSendNineData(this.kindsSend, this.addressSend, this.valueSend, this.timeSend, this.sendCheck);
						break;
				}
				Constant.SEND_KINDS=this.kindsSend;
				Constant.SEND_ONLINE=5;
				Constant.SEND_LOCK=true;
				LogBox.e(TAG, "mac地址===="+Constant.DEVICE_MAC+"ip地址"+Constant.LAN_HOST);
				this.countNumber+=1;
				LogBox.e(TAG, "重发==="+this.countNumber+"次");
				// Gives up after the second resend, about 1 s in, and posts OPERATOR_ONLINE_FAIL if
				// OPERATOR_ISALIVE.
				if(this.countNumber>Constant.RESEND_NUMBER){
					this.countNumber=0;
					if(Constant.OPERATOR_ISALIVE){
						Constant.OPERATOR_HANDLER.sendEmptyMessage(Constant.OPERATOR_ONLINE_FAIL);
					}
					this.running=false;
				}
			}
		}
	}

}
