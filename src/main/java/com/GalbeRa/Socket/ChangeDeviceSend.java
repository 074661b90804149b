/*
 * Runs a device-change query loop on its own thread, driven by the shared Constant flags. The
 * constructor sets ONLINE_JUDGE_NUMBER to 1 so the loop can start. About every 200 ms it queues a
 * setSendEightData query with SEND_KINDS 2 and raises SEND_LOCK. It ends once ONLINE_JUDGE_NUMBER
 * is 0 or SEND_ONLINE is 1.
 */
package com.GalbeRa.Socket;

import com.GalbeRa.Tools.Constant;
import com.GalbeRa.Tools.DataUtil;
import com.GalbeRa.Tools.LogBox;

/**切换设备时发送查询数据线程
 * @ClassName: ChangeDeviceSend --Util
 */
public class ChangeDeviceSend implements Runnable {

	private String TAG="ChangeDeviceSend--Util";
	private long time=System.currentTimeMillis();
	
	public ChangeDeviceSend(){
		Constant.ONLINE_JUDGE_NUMBER=1;
	}

	@Override
	public void run() {
		while(Constant.ONLINE_JUDGE_NUMBER!=0&Constant.SEND_ONLINE!=1){
			if(this.time+200<=System.currentTimeMillis()){
				this.time=System.currentTimeMillis();
				DataUtil.setSendEightData(3, 0, 13, 0);
				Constant.SEND_KINDS=2;
				Constant.SEND_LOCK=true;
			}
			// At a judge count of 4 it switches to SEND_ONLINE 1, queues one more query and zeros
			// the count, so the loop condition fails on the next pass.
			if(Constant.ONLINE_JUDGE_NUMBER==4){
				Constant.ONLINE_JUDGE_NUMBER=0;
				Constant.SEND_ONLINE=1;
				DataUtil.setSendEightData(3, 0, 13, 0);
				Constant.SEND_KINDS=2;
				Constant.SEND_LOCK=true;
			}
		}
		LogBox.e(TAG, "线程结束");
	}

}
