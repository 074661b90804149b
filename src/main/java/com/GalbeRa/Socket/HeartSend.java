/*
 * Keeps the link to the selected device alive on a thread that runs while THREAD_FLAG is set. It
 * acts only when DEVICE_MAC is nonzero and neither EASYLINK_SEND nor SCAN_CORD is set. It detects
 * a device change against LAST_DEVICE_MAC and flips SEND_ONLINE between 1 and 5 when
 * ONLINE_JUDGE_NUMBER hits its maximum. It also queues a query every 10 s and counts misses in
 * DEVICE_DISONLINE.
 */
package com.GalbeRa.Socket;

import com.GalbeRa.Tools.Constant;
import com.GalbeRa.Tools.DataUtil;
import com.GalbeRa.Tools.LogBox;

/**心跳包发送数据
 * @ClassName: HeartSend
 */
public class HeartSend implements Runnable {

	private String TAG="HeartSend---Utils";
	private long heartTime=System.currentTimeMillis();
	
	public HeartSend(){
		Constant.SEND_ONLINE=5;
	}
	
	@Override
	public void run() {
		while(Constant.THREAD_FLAG){
			if(Constant.DEVICE_MAC!=0&!Constant.EASYLINK_SEND&!Constant.SCAN_CORD){
				// A new MAC triggers an immediate query in mode 5 and clears the miss count, so
				// the new device starts fresh.
				if(Constant.LAST_DEVICE_MAC!=Constant.DEVICE_MAC){
					Constant.LAST_DEVICE_MAC=Constant.DEVICE_MAC;
					Constant.DEVICE_DISONLINE=0;
					/**切换设备时查询**/
					Constant.SEND_ONLINE=5;
					DataUtil.setSendEightData(3, 0, 13, 0);
					Constant.SEND_KINDS=2;
					Constant.SEND_LOCK=true;
					LogBox.e(TAG, "切换设备");
				}
				
				if(Constant.ONLINE_JUDGE_NUMBER>=Constant.ONLINE_JUDGE_MAX){
					// Each limit hit counts as a miss. SEND_ONLINE 1 becomes 5 and 5 becomes 1,
					// and the judge count restarts. Any other SEND_ONLINE value is left as is, and
					// the count is not reset.
					Constant.DEVICE_DISONLINE+=1;
					switch(Constant.SEND_ONLINE){
						case 1:
							Constant.SEND_ONLINE=5;
							Constant.ONLINE_JUDGE_NUMBER=0;
							break;
						case 5:
							Constant.SEND_ONLINE=1;
							Constant.ONLINE_JUDGE_NUMBER=0;
							break;
					}
				}
				// In mode 5, once the judge count passes ONLINE_BRODCAST, the target falls back to
				// the broadcast address.
				if(Constant.ONLINE_JUDGE_NUMBER>=Constant.ONLINE_BRODCAST&Constant.SEND_ONLINE==5){
					Constant.LAN_HOST=Constant.LAN_BROADCAST;
				}
				
				if(this.heartTime+10000<=System.currentTimeMillis()){
					// Every heartbeat also adds a miss; here the count is cleared only at the
					// threshold below or on a device change.
					Constant.DEVICE_DISONLINE+=1;
					this.heartTime=System.currentTimeMillis();
					DataUtil.setSendEightData(3, 0, 13, 0);
					Constant.SEND_KINDS=2;
					Constant.SEND_LOCK=true;
				}
				// Five misses, e.g. 50 s of heartbeats with nothing resetting the count, post
				// OPERATOR_DISONLINE unless DEVICE_NO_ONLINE is set.
				if(Constant.DEVICE_DISONLINE>=5){
					Constant.DEVICE_DISONLINE=0;
					if(!Constant.DEVICE_NO_ONLINE){
						if(Constant.OPERATOR_ISALIVE){
							Constant.OPERATOR_HANDLER.sendEmptyMessage(Constant.OPERATOR_DISONLINE);
						}
					}
				}
			}
		}
	}
}
