/*
 * Runs the one-key network setup sends while EASYLINK_SEND is true. The constructor points
 * LAN_HOST at the broadcast address, clears DEVICE_MAC and prepares the easylink payload once. run
 * waits 10 s, then roughly once a second raises SEND_LOCK with SEND_KINDS 0 and SEND_ONLINE 5,
 * counting each send.
 */
package com.GalbeRa.Socket;

import com.GalbeRa.Tools.Constant;
import com.GalbeRa.Tools.DataUtil;
import com.GalbeRa.Tools.LogBox;

/**一键联网线程，发送easylink数据分开来发送
 * @ClassName: EasyLinkSend --Util
 */
public class EasyLinkSend implements Runnable {

	private String TAG="EasyLinkSend--Util";
	private long easylinkTime;
	/**
	 * Both timers take the construction time, so the 10 s delay counts from when the object is
	 * built, not from when run starts.
	 */
	private long startEasylinkTime=easylinkTime=System.currentTimeMillis();
	private int easylink_number=0;
	
	public EasyLinkSend(){
		Constant.LAN_HOST=Constant.LAN_BROADCAST;
		Constant.DEVICE_MAC=0;
		DataUtil.setSendEasyLinkData();
		LogBox.e(TAG, "进入easylink线程");
	}
	
	@Override
	public void run() {
		while(Constant.EASYLINK_SEND){

			if(this.startEasylinkTime+10000<=System.currentTimeMillis()){	//开始10秒后，每秒发送一次
				// Resets SEND_NUMBER to 0 on every send, so each one-second round starts its count
				// from zero.
				if(this.easylinkTime+1000<=System.currentTimeMillis()){
					Constant.SEND_LOCK=true;
					Constant.SEND_KINDS=0;
					Constant.SEND_ONLINE=5;
					Constant.SEND_NUMBER=0;
					this.easylinkTime=System.currentTimeMillis();
					this.easylink_number+=1;
				}
				// After 30 one-second sends, about 40 s in all, gives up and posts EASY_ADD_FAIL.
				if(this.easylink_number>=Constant.EASYLINK_NUMBER){
					// Clearing EASYLINK_SEND ends this loop after the current pass.
					Constant.EASYLINK_SEND=false;
					this.easylink_number=0;
					LogBox.e(TAG, "添加失败的消息");
					if(Constant.EASYLINK_ISALIVE){
						Constant.EASY_HANDLER.sendEmptyMessage(Constant.EASY_ADD_FAIL);
					}
				}
			}
		}
		LogBox.e(TAG, "EasyLink线程结束");
	}

}
