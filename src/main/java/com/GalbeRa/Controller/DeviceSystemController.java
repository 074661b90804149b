/*
 * Drives a device settings screen: it fills a DeviceSystemView from the shared Constant state and
 * stored records, and turns taps into control frames for the device. The constructor marks the
 * screen alive, draws the rows for the current device kind, and then installs a global Handler.
 * Incoming device replies, posted to Constant.DEVICE_SYSTEM_HANDLER, overwrite the cached Constant
 * values and redraw the matching row. Clicks either open a sub-screen or call controlSend.
 * controlSend sends the opposite or the next value of the cached state, so the screen shows the
 * new state only after the device reply arrives.
 */
package com.GalbeRa.Controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.GalbeRa.Application.ActivityManager;
import com.GalbeRa.Database.DbHelper;
import com.GalbeRa.Model.SleepTimeModel;
import com.GalbeRa.Model.SterilizeTimeModel;
import com.GalbeRa.Socket.ReSendCheck;
import com.GalbeRa.Tools.Constant;
import com.GalbeRa.Tools.DataUtil;
import com.GalbeRa.Tools.LogBox;
import com.GalbeRa.Tools.ToastUtil;
import com.GalbeRa.View.DeviceSystemView;
import com.Bramelin.GalbeRa.Activity.DeviceSystemActivity;
import com.Bramelin.GalbeRa.Activity.LightSetActivity;
import com.Bramelin.GalbeRa.Activity.R;
import com.Bramelin.GalbeRa.Activity.SleepSetActivity;
import com.Bramelin.GalbeRa.Activity.SleepTimeSetActivity;
import com.Bramelin.GalbeRa.Activity.SterilizeTimeActivity;

public class DeviceSystemController implements View.OnClickListener {

	private DeviceSystemActivity systemActivity;
	private DeviceSystemView systemView;
	/**
	 * Sterilize-time record for the current DEVICE_MAC. Only initView sets it, and only for kinds
	 * 145 and 146; for any other kind it stays null and the sterilize-time screen gets an empty
	 * "time".
	 */
	private SterilizeTimeModel systemModel;
	private DbHelper deviceSystemDb;
	private SleepTimeModel systemSleepModel;

	public DeviceSystemController(DeviceSystemActivity systemActivity, DeviceSystemView systemView) {
		this.systemActivity = systemActivity;
		this.systemView = systemView;
		Constant.DEVICE_SYSTEM_ISALIVE = true;
		// The database is fetched before initView because kinds 145, 146 and 201 read stored
		// timing records while building the view.
		deviceSystemDb = DbHelper.getInstance(systemActivity);
		initView();
		initHandler();

	}

	/**
	 * Each kind passes 0 to the row setters of the features it leaves out, then fills in the rest
	 * from Constant. Most kinds only show a two-way filter status: any
	 * OPERATOR_DEVICE_FLITER_KINDS above 0 gives "滤网需清洁". An unlisted kind leaves the view
	 * untouched.
	 */
	private void initView() {

		switch (Constant.DEVICE_KINDS) {
		case 0:
			systemView.setAnionRl(0);
			systemView.setPlasmaRl(0);
			systemView.setSterilizeRl(0);
			systemView.setSterilizeTimeRl(0);
			systemView.setSleepTimeRl(0);
			systemView.setSleepRl(0);

			if (Constant.OPERATOR_DEVICE_FORCE_FLITER == 1) {
				systemView.setFliterIb(1);
				systemView.setFliterTv("检测中");
			} else {
				systemView.setFliterIb(0);
				systemView.setFliterTv("关闭");
			}

			if (Constant.OPERATOR_DEVICE_FLITER_KINDS > 0) {
				systemView.setFliterResetTv("滤网需清洁");
			} else {
				systemView.setFliterResetTv("正常");
			}
			// Kind 0 fills the light text only when OPERATOR_ENVIRONMENT_LIGHT is 1; otherwise the
			// light row keeps its layout default.
			if(Constant.OPERATOR_ENVIRONMENT_LIGHT==1){
				systemView.setLightTv(Constant.OPERATOR_DEVICE_LIGHT);
			}
			break;
		case 91:
		case 208:
			systemView.setAnionRl(0);
			systemView.setPlasmaRl(0);
			systemView.setSterilizeRl(0);
			systemView.setSterilizeTimeRl(0);
			systemView.setSleepRl(0);
			systemView.setLightRl(0);
			systemView.setSleepTimeRl(0);
			systemView.setFliterRl(0);
			if (Constant.OPERATOR_DEVICE_FLITER_KINDS > 0) {
				systemView.setFliterResetTv("滤网需清洁");
			} else {
				systemView.setFliterResetTv("正常");
			}
			break;
		case 123:
		case 207:
			systemView.setAnionRl(0);
			systemView.setPlasmaRl(0);
			systemView.setSterilizeRl(0);
			systemView.setSterilizeTimeRl(0);
			systemView.setSleepRl(0);
			systemView.setLightRl(0);
			systemView.setSleepTimeRl(0);
			systemView.setFliterRl(0);
			if (Constant.OPERATOR_DEVICE_FLITER_KINDS > 0) {
				systemView.setFliterResetTv("滤网需清洁");
			} else {
				systemView.setFliterResetTv("正常");
			}
			break;
		case 107:
		case 204:
			systemView.setAnionRl(0);
			systemView.setPlasmaRl(0);
			systemView.setSterilizeRl(0);
			systemView.setSterilizeTimeRl(0);
			systemView.setSleepRl(0);
			systemView.setLightRl(0);
			systemView.setFliterRl(0);
			systemView.setSleepTimeRl(0);
			if (Constant.OPERATOR_DEVICE_FLITER_KINDS > 0) {
				systemView.setFliterResetTv("滤网需清洁");
			} else {
				systemView.setFliterResetTv("正常");
			}
			break;
		case 145:
			systemView.setAnionRl(0);
			systemView.setPlasmaRl(0);
			systemView.setFliterRl(0);
			systemView.setLightRl(0);
			systemView.setSleepRl(0);
			systemView.setSleepTimeRl(0);
			// The lookup is keyed by the MAC as a string; with no stored record the row shows
			// "未设置".
			systemModel = deviceSystemDb.searchOneByCondition(SterilizeTimeModel.class, "deviceMac", Constant.DEVICE_MAC + "");
			if (systemModel == null) {
				systemView.setSterilizeTimeTv("未设置");
			} else {
				systemView.setSterilizeTimeTv(systemModel.getDeviceTime());
			}
			// Mode 0 to 3 maps to a label; any other value leaves the text as it was.
			switch (Constant.OPERATOR_DEVICE_STERISIZE) {
			case 0:
				systemView.setSterilizeTv("关闭");
				break;
			case 1:
				systemView.setSterilizeTv("30分钟");
				break;
			case 2:
				systemView.setSterilizeTv("60分钟");
				break;
			case 3:
				systemView.setSterilizeTv("自动杀菌");
				break;

			default:
				break;
			}

			// Kinds 145 and 146 tell filter states 1, 2 and 3 apart, whereas the other kinds
			// collapse every non-zero value to one label.
			switch (Constant.OPERATOR_DEVICE_FLITER_KINDS) {
			case 0:
				systemView.setFliterResetTv("正常");
				break;
			case 1:
				systemView.setFliterResetTv("滤网需清洁");
				break;
			case 2:
				systemView.setFliterResetTv("新风滤网需清洁");
				break;
			case 3:
				systemView.setFliterResetTv("活性炭需更换");
				break;

			default:
				break;
			}
			break;
		case 146:
			systemView.setAnionRl(0);
			systemView.setPlasmaRl(0);
			systemView.setFliterRl(0);
			// Unlike 145, kind 146 passes 0 to the sterilize row, yet it still fills the
			// sterilize-time text from the database.
			systemView.setSterilizeRl(0);
			systemView.setLightRl(0);
			systemView.setSleepRl(0);
			systemView.setSleepTimeRl(0);
			systemModel = deviceSystemDb.searchOneByCondition(SterilizeTimeModel.class, "deviceMac", Constant.DEVICE_MAC + "");
			if (systemModel == null) {
				systemView.setSterilizeTimeTv("未设置");
			} else {
				systemView.setSterilizeTimeTv(systemModel.getDeviceTime());
			}
			switch (Constant.OPERATOR_DEVICE_FLITER_KINDS) {
			case 0:
				systemView.setFliterResetTv("正常");
				break;
			case 1:
				systemView.setFliterResetTv("滤网需清洁");
				break;
			case 2:
				systemView.setFliterResetTv("新风滤网需清洁");
				break;
			case 3:
				systemView.setFliterResetTv("活性炭需更换");
				break;
			default:
				break;
			}
			break;
		case 206:
			systemView.setAnionRl(0);
			systemView.setPlasmaRl(0);
			systemView.setSterilizeRl(0);
			systemView.setSterilizeTimeRl(0);
			systemView.setSleepRl(0);
			systemView.setLightRl(0);
			systemView.setFliterRl(0);
			systemView.setSleepTimeRl(0);
			if (Constant.OPERATOR_DEVICE_FLITER_KINDS > 0) {
				systemView.setFliterResetTv("滤网需清洁");
			} else {
				systemView.setFliterResetTv("正常");
			}
			break;
		case 201:
			systemView.setSterilizeRl(0);
			systemView.setSterilizeTimeRl(0);
			systemView.setSleepRl(0);
			systemView.setLightRl(0);
			if (Constant.OPERATOR_DEVICE_ANION == 1) {
				systemView.setAnionIb(1);
				systemView.setAnionTv("打开");
			} else {
				systemView.setAnionIb(0);
				systemView.setAnionTv("关闭");
			}

			if (Constant.OPERATOR_DEVICE_PLASMA == 1) {
				systemView.setPlasmaIb(1);
				systemView.setPlasmaTv("打开");
			} else {
				systemView.setPlasmaIb(0);
				systemView.setPlasmaTv("关闭");
			}
			systemView.setFliterRl(0);
			if (Constant.OPERATOR_DEVICE_FLITER_KINDS > 0) {
				systemView.setFliterResetTv("滤网需清洁");
			} else {
				systemView.setFliterResetTv("正常");
			}
			// Only kind 201 reads the stored sleep time; systemSleepModel is not used after this.
			systemSleepModel = deviceSystemDb.searchOneByCondition(SleepTimeModel.class, "deviceMac", Constant.DEVICE_MAC + "");
			if (systemSleepModel == null) {
				systemView.setSleepTimeTv("未设置");
			} else {
				systemView.setSleepTimeTv(systemSleepModel.getDeviceSleepTime());
			}

			break;
		case 209:
			systemView.setAnionRl(0);
			systemView.setPlasmaRl(0);
			systemView.setSterilizeRl(0);
			systemView.setSterilizeTimeRl(0);
			systemView.setSleepRl(0);
			systemView.setLightRl(0);
			systemView.setSleepTimeRl(0);
			systemView.setFliterRl(0);
			if (Constant.OPERATOR_DEVICE_FLITER_KINDS > 0) {
				systemView.setFliterResetTv("滤网需清洁");
			} else {
				systemView.setFliterResetTv("正常");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Builds and sends one control frame, then starts a ReSendCheck thread with the same mode,
	 * check number, kind, position and data. The check number is advanced first so that the frame
	 * and the resend thread share it: 254 becomes 255, and 255 wraps to 1.
	 */
	private void controlSend(int mode, int position, int data) {
		if (Constant.SEND_CHECK >= 255) {
			Constant.SEND_CHECK = 1;
		} else {
			Constant.SEND_CHECK += 1;
		}
		Constant.SEND_KINDS = 2;
		DataUtil.setSendEightData(mode, position, data, Constant.SEND_CHECK);
		// SEND_LOCK is raised before the resend thread starts, so the thread sees the lock already
		// held for this check number.
		Constant.SEND_LOCK = true;
		new Thread(new ReSendCheck(mode, Constant.SEND_CHECK, Constant.SEND_KINDS, position, data, 0L)).start();
	}

	/**
	 * @function 详细解析msg数值
	 * @param msg
	 *            消息对象
	 * @return int 详细数值
	 */
	public int ReslveControl(Message msg) {
		// The message must carry a Bundle in obj. Any other type throws ClassCastException, and a
		// null obj fails on getInt. A Bundle without "value" yields 0, which every caller treats
		// as off.
		Bundle bundle = (Bundle) msg.obj;
		return bundle.getInt("value");
	}

	/**
	 * @function 初始化handler
	 */
	private void initHandler() {
		// Handler() binds to the Looper of the thread running the constructor. Each new controller
		// replaces the global handler, so only the newest screen gets updates.
		Constant.DEVICE_SYSTEM_HANDLER = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
				case Constant.DEVICE_SYSTEM_ANION:
					// The reply value is cached in Constant before the redraw so that the next
					// anion click toggles from the confirmed state; any value other than 1 counts
					// as off.
					Constant.OPERATOR_DEVICE_ANION = ReslveControl(msg);
					if (Constant.OPERATOR_DEVICE_ANION == 1) {
						systemView.setAnionTv("打开");
						systemView.setAnionIb(1);
					} else {
						systemView.setAnionTv("关闭");
						systemView.setAnionIb(0);
					}
					break;
				case Constant.DEVICE_SYSTEM_PLASMA:
					Constant.OPERATOR_DEVICE_PLASMA = ReslveControl(msg);
					if (Constant.OPERATOR_DEVICE_PLASMA == 1) {
						systemView.setPlasmaTv("打开");
						systemView.setPlasmaIb(1);
					} else {
						systemView.setPlasmaTv("关闭");
						systemView.setPlasmaIb(0);
					}
					break;
				case Constant.DEVICE_SYSTEM_FLITER:
					Constant.OPERATOR_DEVICE_FORCE_FLITER = ReslveControl(msg);
					if (Constant.OPERATOR_DEVICE_FORCE_FLITER == 1) {
						systemView.setFliterTv("检测中");
						systemView.setFliterIb(1);
					} else {
						systemView.setFliterTv("关闭");
						systemView.setFliterIb(0);
					}
					break;
				case Constant.DEVICE_SYSTEM_STERILIZE:
					// An out-of-range mode is still stored, so a later sterilize click sends 0 for
					// any stored value of 3 or more.
					Constant.OPERATOR_DEVICE_STERISIZE = ReslveControl(msg);
					switch (Constant.OPERATOR_DEVICE_STERISIZE) {
					case 0:
						systemView.setSterilizeTv("关闭");
						break;
					case 1:
						systemView.setSterilizeTv("30分钟");
						break;
					case 2:
						systemView.setSterilizeTv("60分钟");
						break;
					case 3:
						systemView.setSterilizeTv("自动杀菌");
						break;

					default:
						break;
					}
					break;
				case Constant.DEVICE_SYSTEM_RESET_FLITER:
					// The reset reply always shows "正常" whatever filter state was reset, and it
					// does not clear OPERATOR_DEVICE_FLITER_KINDS here.
					ToastUtil.s("复位成功");
					systemView.setFliterResetTv("正常");
					break;
				case Constant.DEVICE_SYSTEM_STERILIZE_TIME:
					// Unlike the toggle replies, this message carries the text itself in obj
					// rather than a Bundle.
					systemView.setSterilizeTimeTv(msg.obj.toString());
					break;
				case Constant.DEVICE_SYSTEM_LIGHT_SET:
					// DEVICE_SYSTEM_LIGHT_SET carries no value and reads the light level from Constant.
					systemView.setLightTv(Constant.OPERATOR_DEVICE_LIGHT);
					break;
				case Constant.DEVICE_SYSTEM_SLEEP_SET:
					systemView.setSleepTv("休眠中");
					break;
				case Constant.DEVICE_SYSTEM_SLEEP_TIME_SET:
					String sleepTime = msg.obj.toString();
					LogBox.e("TAG", sleepTime);
					systemView.setSleepTimeTv(sleepTime);
					// The label is mapped back to minutes: "30分钟" gives 30, "60分钟" gives 60, and
					// any other text, including an unexpected one, gives 120.
					if(sleepTime.equals("30分钟")){
						Constant.OPERATOR_DEVICE_SLEEP_TIME=30;
					}else if(sleepTime.equals("60分钟")){
						Constant.OPERATOR_DEVICE_SLEEP_TIME=60;
					}else{
						Constant.OPERATOR_DEVICE_SLEEP_TIME=120;
					}
					
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			// The activity is closed through the app-wide ActivityManager rather than by finishing
			// it directly.
			ActivityManager.getAppManager().finishActivity(systemActivity);
			break;
		case R.id.anion_lock:
			// The toggle sends the opposite of the cached state. The cached state changes only
			// when DEVICE_SYSTEM_ANION arrives, so a second click before the reply sends the same value
			// again.
			if (Constant.OPERATOR_DEVICE_ANION == 1) {
				controlSend(6, 6, 0);
			} else {
				controlSend(6, 6, 1);
			}
			break;
		case R.id.plasma_lock:
			if (Constant.OPERATOR_DEVICE_PLASMA == 1) {
				controlSend(6, 5, 0);
			} else {
				controlSend(6, 5, 1);
			}
			break;
		case R.id.fliter_lock:
			// Filter, sterilize and filter-reset clicks end the case when power is 0; the other
			// power toasts do not stop the step that follows.
			if (Constant.OPERATOR_DEVICE_POWER == 0) {
				ToastUtil.s("请先开机");
				break;
			}
			if (Constant.OPERATOR_DEVICE_FORCE_FLITER == 1) {
				controlSend(6, 14, 0);
			} else {
				controlSend(6, 14, 1);
			}
			break;
		case R.id.sleep_right:
			if (Constant.OPERATOR_DEVICE_POWER == 0) {
				ToastUtil.s("请先开机");
			}
			// The forced-filter guard applies only to kind 0 here, while the light button applies
			// it to every kind.
			if(Constant.DEVICE_KINDS==0&&Constant.OPERATOR_DEVICE_FORCE_FLITER==1){
				ToastUtil.s("请先关掉强制滤网检测");
				break;
			}
			systemActivity.startActivity(SleepSetActivity.class);
			break;
		case R.id.sleep_time_right:
			if (Constant.OPERATOR_DEVICE_POWER == 0) {
				ToastUtil.s("请先开机");
			}
			if(Constant.DEVICE_KINDS==0&&Constant.OPERATOR_DEVICE_FORCE_FLITER==1){
				ToastUtil.s("请先关掉强制滤网检测");
				break;
			}
			systemActivity.startActivity(SleepTimeSetActivity.class);
			break;
		case R.id.sterilize_relative:
			if (Constant.OPERATOR_DEVICE_POWER == 0) {
				ToastUtil.s("请先开机");
				break;
			}
			// Cycles the sterilize mode from the cached value: 0 sends 1, 2 sends 3, and 3 or more
			// sends 0.
			if (Constant.OPERATOR_DEVICE_STERISIZE >= 3) {
				controlSend(6, 17, 0);
			} else {
				controlSend(6, 17, Constant.OPERATOR_DEVICE_STERISIZE + 1);
			}
			break;
		case R.id.sterilize_time_right:
			if (Constant.OPERATOR_DEVICE_POWER == 0) {
				ToastUtil.s("请先开机");
			}
			Bundle b = new Bundle();
			// systemModel comes from initView and is not reloaded here, so a time stored after the
			// screen opened is not passed along.
			if (systemModel == null) {
				b.putString("time", "");
			} else {
				b.putString("time", systemModel.getDeviceTime());
			}
			systemActivity.startActivity(SterilizeTimeActivity.class, b);
			break;
		case R.id.fliter_reset_relative:
			if (Constant.OPERATOR_DEVICE_POWER == 0) {
				ToastUtil.s("请先开机");
				break;
			}
			if(Constant.DEVICE_KINDS==0&&Constant.OPERATOR_DEVICE_FORCE_FLITER==1){
				ToastUtil.s("请先关掉强制滤网检测");
				break;
			}
			// For kinds 145 and 146 the current filter state 1 to 3 is sent as the reset value,
			// and an unknown state sends nothing. Every other kind sends 1 for any non-zero state.
			if (Constant.DEVICE_KINDS == 145 || Constant.DEVICE_KINDS == 146) {
				switch (Constant.OPERATOR_DEVICE_FLITER_KINDS) {
				case 0:
					ToastUtil.s("滤网正常，无需复位");
					break;
				case 1:
					controlSend(6, 20, 1);
					break;
				case 2:
					controlSend(6, 20, 2);
					break;
				case 3:
					controlSend(6, 20, 3);
					break;
				default:
					break;
				}
			} else if (Constant.OPERATOR_DEVICE_FLITER_KINDS == 0) {
				ToastUtil.s("无需复位");
			} else {
				controlSend(6, 20, 1);
			}
			break;
		case R.id.light_right:
			if (Constant.OPERATOR_DEVICE_POWER == 0) {
				ToastUtil.s("请先开机");
			}
			if(Constant.OPERATOR_DEVICE_FORCE_FLITER==1){
				ToastUtil.s("请先关掉强制滤网检测");
				break;
			}
			systemActivity.startActivity(LightSetActivity.class);
			break;

		default:
			break;
		}
	}

}
