/*
 * Drives the purifier control screen. Construction installs Constant.OPERATOR_HANDLER, raises
 * OPERATOR_ISALIVE, starts a ChangeDeviceSend query and fetches outdoor PM2.5 over HTTP. Status
 * and control answers arrive as handler messages. They update the cached values and redraw the
 * matching icons through OperatorView, and online and kind changes are also written to the
 * DeviceModel table and forwarded to AIR_STEWARD_HANDLER. Button clicks read the same cached
 * values to pick the next setting and send it through controlSend, which also starts a ReSendCheck
 * thread; closeSend lowers the alive flag again.
 */
package com.GalbeRa.Controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.GalbeRa.Application.ActivityManager;
import com.GalbeRa.Database.DbHelper;
import com.GalbeRa.Http.GsonManager;
import com.GalbeRa.Model.BaiduWeatherModel;
import com.GalbeRa.Model.DeviceModel;
import com.GalbeRa.Socket.ChangeDeviceSend;
import com.GalbeRa.Socket.ReSendCheck;
import com.GalbeRa.Tools.Constant;
import com.GalbeRa.Tools.DataUtil;
import com.GalbeRa.Tools.LogBox;
import com.GalbeRa.Tools.ToastUtil;
import com.GalbeRa.View.OperatorView;
import com.Bramelin.GalbeRa.Activity.DeviceShareActivity;
import com.Bramelin.GalbeRa.Activity.DeviceSystemActivity;
import com.Bramelin.GalbeRa.Activity.OperatorActivity;
import com.Bramelin.GalbeRa.Activity.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 设备操纵界面Controller
 * Shows the status the purifier reports through Constant.OPERATOR_HANDLER, keeps the
 * Constant.OPERATOR_DEVICE_* values that the settings screens read, and sends a control frame for
 * each button.
 */
public class OperatorController implements View.OnClickListener {

	private String TAG = "OperatorController--Log";

	/**
	 * This is the screen the controller closes, and the one it starts other screens from.
	 */
	private OperatorActivity operatorActivity;
	private OperatorView operatorView;
	/**
	 * The shared DbHelper, used to update this device's DeviceModel row when its online state or
	 * kind changes.
	 */
	private DbHelper operatorDb;
	/** The kind the view's panel was chosen for; it decides which setters exist. **/
	private int viewKinds;
	/** No status since the screen opened or since the device went offline. **/
	private boolean deviceOnline = false;
	/** Hurricane bit (0x40) of the fan byte; Constant has no field for it. **/
	private int hurricane;
	/** Values last sent for smart, mute and sleep, whose answers carry no value. **/
	private int smartSend;
	private int muteSend;
	private int sleepSend;
	/** 0 day curve, 1 week curve. **/
	private int dayOrWeek = 0;

	public OperatorController(OperatorActivity operatorActivity, OperatorView operatorView) {
		this.operatorActivity = operatorActivity;
		this.operatorView = operatorView;
		operatorDb = DbHelper.getInstance(operatorActivity);
		// This is set here and afterwards only in changeKinds; the show methods test it to skip
		// icons that the chosen panel lacks.
		viewKinds = Constant.DEVICE_KINDS;
		// The handler exists before the flag is raised, so no answer finds it missing.
		initHandler();
		Constant.OPERATOR_ISALIVE = true;
		operatorView.setDeviceNameTv(Constant.DEVICE_NAME);
		// Queries the selected purifier at once.
		new Thread(new ChangeDeviceSend()).start();
		// This runs alongside the device query, and the outdoor reading fills its own field
		// whenever it arrives.
		initOutdoorPm();
	}

	/**
	 * 获取室外PM2.5
	 */
	private void initOutdoorPm() {
		HttpUtils weatherHttp = new HttpUtils();
		weatherHttp.send(HttpRequest.HttpMethod.GET,
				Constant.BAIDU_WEATHER_HOST + Constant.BAIDU_DEVICE_ADDRESS + Constant.BAIDU_AK,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						// A reading is shown only when the parse succeeds with error 0 and at
						// least one result, and then only the first result's pm25. In every other
						// case the failure is logged and the outdoor field keeps its value.
						BaiduWeatherModel weatherModel = GsonManager.WeatherData(info.result);
						if (weatherModel != null && weatherModel.error == 0 && weatherModel.results != null
								&& weatherModel.results.size() > 0) {
							operatorView.setOutdoorPm(weatherModel.results.get(0).pm25);
						} else {
							LogBox.e(TAG, "室外天气数据为空");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogBox.e(TAG, "获取室外天气失败" + msg);
					}
				});
	}

	/**
	 * SEND_CHECK cycles through 1..255, bumped before the frame is built, so the frame and the
	 * resend thread carry the same number.
	 */
	private void controlSend(int mode, int position, int data) {
		// Example: at 254 the number becomes 255, and at 255 it wraps to 1, so this path never
		// uses 0; the refresh query in onClick uses 0.
		if (Constant.SEND_CHECK >= 255) {
			Constant.SEND_CHECK = 1;
		} else {
			Constant.SEND_CHECK += 1;
		}
		// SEND_KINDS and SEND_LOCK are set only after setSendEightData has filled the frame, the
		// same order the refresh button uses.
		Constant.SEND_KINDS = 2;
		DataUtil.setSendEightData(mode, position, data, Constant.SEND_CHECK);
		Constant.SEND_LOCK = true;
		// ReSendCheck gets exactly the mode, check number, kind, position and data just framed,
		// with 0L as its last argument.
		new Thread(new ReSendCheck(mode, Constant.SEND_CHECK, Constant.SEND_KINDS, position, data, 0L)).start();
	}

	/**
	 * 解析控制回复的数值
	 */
	private int resolveValue(Message msg) {
		Bundle bundle = (Bundle) msg.obj;
		// Bundle.getInt gives 0 when the answer has no "value" key, which then reads as power off,
		// speed 0 or unlocked.
		return bundle.getInt("value");
	}

	/**
	 * 更新数据库中设备在线状态
	 */
	private void updateDeviceOnline(boolean online) {
		// The MAC is a long, and appending "" turns it into text for the column condition. Only
		// the deviceOnline column is written back, and a MAC with no row is skipped.
		DeviceModel onlineModel = operatorDb.searchOneByCondition(DeviceModel.class, "deviceMac", Constant.DEVICE_MAC + "");
		if (onlineModel != null) {
			onlineModel.setDeviceOnline(online);
			operatorDb.update(onlineModel, "deviceOnline");
		}
	}

	/**
	 * 设备离线或无响应
	 */
	private void showDisOnline() {
		// Clearing the flag makes the next status message count as a new online event.
		deviceOnline = false;
		operatorView.setDisOnlineTv(View.VISIBLE);
		updateDeviceOnline(false);
		// AIR_STEWARD_HANDLER is told as well, so its own display can follow the change.
		Constant.AIR_STEWARD_HANDLER.sendEmptyMessage(Constant.AIR_STEWARD_DISONLINE);
	}

	/**
	 * Fan text and the fan, smart, mute and hurricane icons from the cached values. The fan icon
	 * is lit for a manual speed, that is a speed with none of the three modes on.
	 */
	private void showFan() {
		operatorView.setFanTv(Constant.OPERATOR_DEVICE_FAN);
		// Example: fan byte 0x12 is speed 2 with smart on, so the fan icon is off and the smart
		// icon is on; 0x02 lights only the fan icon.
		if (Constant.OPERATOR_DEVICE_FAN > 0 && Constant.OPERATOR_DEVICE_SMART == 0
				&& Constant.OPERATOR_DEVICE_MUTE == 0 && hurricane == 0) {
			operatorView.setFanIv(1);
		} else {
			operatorView.setFanIv(0);
		}
		operatorView.setSmartIv(Constant.OPERATOR_DEVICE_SMART);
		operatorView.setMuteIv(Constant.OPERATOR_DEVICE_MUTE);
		operatorView.setHurricaneIv(hurricane);
	}

	/**
	 * The fan byte: low nibble the speed, 0x10 smart, 0x20 mute, 0x40 hurricane.
	 */
	private void setFanByte(int fanByte) {
		// Example: 0x43 gives speed 3 with hurricane on, and 0x35 gives speed 5 with smart and
		// mute both on.
		Constant.OPERATOR_DEVICE_FAN = fanByte & 0x0f;
		Constant.OPERATOR_DEVICE_SMART = (fanByte & 0x10) == 0 ? 0 : 1;
		Constant.OPERATOR_DEVICE_MUTE = (fanByte & 0x20) == 0 ? 0 : 1;
		hurricane = (fanByte & 0x40) == 0 ? 0 : 1;
	}

	private void showSleep() {
		operatorView.setSleepIv(Constant.OPERATOR_DEVICE_SLEEP);
		// A sleep value of 1 shows the sleeping text; any other value shows the plain sleep label.
		if (Constant.OPERATOR_DEVICE_SLEEP == 1) {
			operatorView.setSleeTv("休眠中");
		} else {
			operatorView.setSleeTv("睡眠");
		}
	}

	/**
	 * Only kind 146 has the sterilize and fresh air icons and texts.
	 */
	private void showSterilize() {
		if (viewKinds == 146) {
			// The icon is lit for any level from 1 up, and the text shows the level itself, which
			// the buttons cycle from 0 to 3.
			operatorView.setSterilizeIv(Constant.OPERATOR_DEVICE_STERISIZE > 0 ? 1 : 0);
			operatorView.setSterilizeTv(Constant.OPERATOR_DEVICE_STERISIZE);
		}
	}

	private void showFreshAir() {
		if (viewKinds == 146) {
			operatorView.setFreshAirIv(Constant.OPERATOR_DEVICE_FRESH_AIR > 0 ? 1 : 0);
			operatorView.setFreshAirTv(Constant.OPERATOR_DEVICE_FRESH_AIR);
		}
	}

	/**
	 * Kind 201 has no power icon.
	 */
	private void showPower() {
		if (viewKinds != 201) {
			operatorView.setPowerIv(Constant.OPERATOR_DEVICE_POWER);
		}
	}

	/**
	 * 刷新设备状态
	 */
	private void showStatus(Bundle bundle) {
		Constant.OPERATOR_DEVICE_POWER = bundle.getInt("power");
		// The status carries the fan byte as two fields, and OR-ing them rebuilds it: fan 0x02
		// with smart_mute 0x10 gives 0x12, which is speed 2 with smart on.
		setFanByte(bundle.getInt("fan") | bundle.getInt("smart_mute"));
		Constant.OPERATOR_DEVICE_LOCK = bundle.getInt("lock");
		Constant.OPERATOR_DEVICE_ANION = bundle.getInt("anion");
		// Each shift moves a setting down from the high bits of its byte: plasma 0x10 becomes 1,
		// sterilize 0x0C becomes 3 and fresh_air 0xC0 becomes 3.
		Constant.OPERATOR_DEVICE_PLASMA = bundle.getInt("plasma") >> 4;
		Constant.OPERATOR_DEVICE_STERISIZE = bundle.getInt("sterilize") >> 2;
		Constant.OPERATOR_DEVICE_FRESH_AIR = bundle.getInt("fresh_air") >> 6;
		Constant.OPERATOR_DEVICE_SLEEP = bundle.getInt("sleep");
		Constant.OPERATOR_DEVICE_LIGHT = bundle.getInt("light");
		Constant.OPERATOR_ENVIRONMENT_LIGHT = bundle.getInt("environment_light");
		Constant.OPERATOR_DEVICE_FORCE_FLITER = bundle.getInt("force_fliter");
		Constant.OPERATOR_DEVICE_GRADE = bundle.getInt("grade");

		// The sensor readings are only shown; only the settings above are kept for onClick and the
		// settings screens.
		operatorView.setIndoorPm(bundle.getInt("pm"));
		operatorView.setGradeAirTv(Constant.OPERATOR_DEVICE_GRADE);
		operatorView.setTemperatureTv(bundle.getInt("temperature"));
		operatorView.setHumidityTv(bundle.getInt("humidity"));
		operatorView.setSmellTv(String.valueOf(bundle.getInt("smell")));
		// Only the kind-146 panel has a CO field.
		if (viewKinds == 146) {
			operatorView.setCoTv(bundle.getInt("co"));
		}
		showPower();
		showFan();
		operatorView.setLockIv(Constant.OPERATOR_DEVICE_LOCK);
		showSleep();
		showSterilize();
		showFreshAir();
		// Any status proves the device is answering, so the offline notice is hidden every time
		// one arrives.
		operatorView.setDisOnlineTv(View.GONE);

		// First status since the screen opened or since the device went offline.
		if (!deviceOnline) {
			deviceOnline = true;
			updateDeviceOnline(true);
			Constant.AIR_STEWARD_HANDLER.sendEmptyMessage(Constant.AIR_STEWARD_DEVICE_ONLINE);
		}
	}

	/**
	 * 设备型号改变
	 */
	private void changeKinds(Bundle bundle) {
		int kinds = bundle.getInt("Kinds");
		// The new kind is written to Constant, then to this device's row (the deviceKinds column
		// only); a MAC with no row is skipped.
		Constant.DEVICE_KINDS = kinds;
		DeviceModel kindsModel = operatorDb.searchOneByCondition(DeviceModel.class, "deviceMac", Constant.DEVICE_MAC + "");
		if (kindsModel != null) {
			kindsModel.setDeviceKinds(kinds);
			operatorDb.update(kindsModel, "deviceKinds");
		}
		Constant.AIR_STEWARD_HANDLER.sendEmptyMessage(Constant.AIR_STEWARD_KINDS_CHANGE);
		// The panel is chosen again for the new kind; the status that follows fills it.
		operatorView.initView();
		operatorView.initEvent(this);
		viewKinds = kinds;
	}

	/**
	 * @function 初始化handler
	 */
	private void initHandler() {
		// The no-argument Handler binds to the looper of the thread that builds the controller, so
		// messages posted from socket threads are handled on that thread.
		Constant.OPERATOR_HANDLER = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case Constant.OPERATOR_REFRESH:
					showStatus((Bundle) msg.obj);
					break;
				case Constant.OPERATOR_POWER:
					// Answers for power, fan, lock, sterilize and fresh air echo the new value,
					// and that value replaces the cached one.
					Constant.OPERATOR_DEVICE_POWER = resolveValue(msg);
					showPower();
					break;
				case Constant.OPERATOR_FAN:
					setFanByte(resolveValue(msg));
					showFan();
					break;
				case Constant.OPERATOR_SMART:
					// Answers for smart, mute and sleep carry no value, so the value this
					// controller last sent is taken as confirmed.
					Constant.OPERATOR_DEVICE_SMART = smartSend;
					showFan();
					break;
				case Constant.OPERATOR_MUTE:
					Constant.OPERATOR_DEVICE_MUTE = muteSend;
					showFan();
					break;
				case Constant.OPERATOR_LOCK:
					Constant.OPERATOR_DEVICE_LOCK = resolveValue(msg);
					operatorView.setLockIv(Constant.OPERATOR_DEVICE_LOCK);
					break;
				case Constant.OPERATOR_STERISIZE:
					Constant.OPERATOR_DEVICE_STERISIZE = resolveValue(msg);
					showSterilize();
					break;
				case Constant.OPERATOR_AIR_FRESH:
					Constant.OPERATOR_DEVICE_FRESH_AIR = resolveValue(msg);
					showFreshAir();
					break;
				case Constant.OPERATOR_DISONLINE:
					showDisOnline();
					break;
				case Constant.OPERATOR_ONLINE_FAIL:
					// A device that does not respond gets a toast first and is then handled
					// exactly like an offline report.
					ToastUtil.s("设备无响应");
					showDisOnline();
					break;
				case Constant.OPERATOR_TIME_CHECH:
					LogBox.e(TAG, "校时成功");
					break;
				case Constant.OPERATOR_SLEEP:
					Constant.OPERATOR_DEVICE_SLEEP = sleepSend;
					showSleep();
					break;
				case Constant.OPERATOR_KINDS_CHANGE:
					changeKinds((Bundle) msg.obj);
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
	}

	/**
	 * Every control except power needs the purifier switched on.
	 */
	private boolean powerOff() {
		// This works as a guard: true means the click is dropped after the toast.
		if (Constant.OPERATOR_DEVICE_POWER == 0) {
			ToastUtil.s("请先开机");
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Closing through ActivityManager also removes the screen from its stack.
			ActivityManager.getAppManager().finishActivity(operatorActivity);
			break;
		case R.id.set:
			operatorActivity.startActivity(DeviceSystemActivity.class);
			break;
		case R.id.share:
			Bundle shareBundle = new Bundle();
			// The share screen receives the MAC as a long extra under "deviceMac".
			shareBundle.putLong("deviceMac", Constant.DEVICE_MAC);
			operatorActivity.startActivity(DeviceShareActivity.class, shareBundle);
			break;
		// The power buttons of the different panels share one action, and power is the only
		// control without the powerOff guard.
		case R.id.kinds_one_power_relative:
		case R.id.kinds_tow_power_relative:
			// This toggles power: 1 sends 0, and any other value sends 1.
			if (Constant.OPERATOR_DEVICE_POWER == 1) {
				controlSend(6, 1, 0);
			} else {
				controlSend(6, 1, 1);
			}
			break;
		case R.id.kinds_one_fan_relative:
		case R.id.kinds_tow_fan_relative:
		case R.id.kinds_three_fan_relative:
			if (powerOff()) {
				break;
			}
			// Speeds 1, 2, 3 and back to 1; the smart, mute and hurricane bits are cleared.
			if (Constant.OPERATOR_DEVICE_FAN >= 3) {
				controlSend(6, 2, 1);
			} else {
				// Speeds 0, 1 and 2 go up by one, so a purifier at speed 0 starts at 1.
				controlSend(6, 2, Constant.OPERATOR_DEVICE_FAN + 1);
			}
			break;
		case R.id.kinds_one_smart_relative:
		case R.id.kinds_tow_smart_relative:
		case R.id.kinds_three_smart_relative:
			if (powerOff()) {
				break;
			}
			// The target state is saved in smartSend, because the answer does not carry it.
			smartSend = Constant.OPERATOR_DEVICE_SMART == 1 ? 0 : 1;
			controlSend(6, 3, smartSend);
			break;
		case R.id.kinds_one_mute_relative:
		case R.id.kinds_tow_mute_relative:
		case R.id.kinds_three_mute_relative:
			if (powerOff()) {
				break;
			}
			muteSend = Constant.OPERATOR_DEVICE_MUTE == 1 ? 0 : 1;
			controlSend(6, 4, muteSend);
			break;
		case R.id.kinds_one_hurricane_relative:
		case R.id.kinds_tow_hurricane_relative:
		case R.id.kinds_three_hurricane_relative:
			if (powerOff()) {
				break;
			}
			// The whole fan byte is sent: the speed with or without the hurricane bit.
			if (hurricane == 1) {
				controlSend(6, 2, Constant.OPERATOR_DEVICE_FAN);
			} else {
				// Example: at speed 2 with hurricane off this sends 0x42, and with hurricane on it
				// sends 0x02, which turns hurricane off at the same speed.
				controlSend(6, 2, Constant.OPERATOR_DEVICE_FAN | 0x40);
			}
			break;
		case R.id.kinds_one_lock_relative:
		case R.id.kinds_tow_lock_relative:
		case R.id.kinds_three_lock_relative:
			if (powerOff()) {
				break;
			}
			// Lock uses position 11 and toggles like power: 1 goes to 0, and any other value goes
			// to 1.
			if (Constant.OPERATOR_DEVICE_LOCK == 1) {
				controlSend(6, 11, 0);
			} else {
				controlSend(6, 11, 1);
			}
			break;
		case R.id.sleep_relative:
			if (powerOff()) {
				break;
			}
			// 0x1e01 is thirty minutes and on; 0 switches sleep off.
			if (Constant.OPERATOR_DEVICE_SLEEP == 1) {
				// sleepSend records the target state, because the answer does not carry it.
				sleepSend = 0;
				controlSend(6, 13, 0x0000);
			} else {
				sleepSend = 1;
				controlSend(6, 13, 0x1e01);
			}
			break;
		case R.id.sterilize_relative:
			if (powerOff()) {
				break;
			}
			// Levels 0 to 3 cycle, with 3 wrapping to 0; fresh air below does the same at position
			// 19.
			if (Constant.OPERATOR_DEVICE_STERISIZE >= 3) {
				controlSend(6, 17, 0);
			} else {
				controlSend(6, 17, Constant.OPERATOR_DEVICE_STERISIZE + 1);
			}
			break;
		case R.id.fresh_air_relative:
			if (powerOff()) {
				break;
			}
			if (Constant.OPERATOR_DEVICE_FRESH_AIR >= 3) {
				controlSend(6, 19, 0);
			} else {
				controlSend(6, 19, Constant.OPERATOR_DEVICE_FRESH_AIR + 1);
			}
			break;
		case R.id.refresh_relative:
			// 状态查询
			DataUtil.setSendEightData(3, 0, 13, 0);
			Constant.SEND_KINDS = 2;
			Constant.SEND_LOCK = true;
			break;
		case R.id.curve_button:
			// 1 shows the curve, and 0 shows the control panel.
			operatorView.OperatorOrCurve(1);
			break;
		case R.id.curve_back:
			operatorView.OperatorOrCurve(0);
			break;
		case R.id.curve_time_button:
			// Each tap flips between the day curve (0) and the week curve (1).
			dayOrWeek = dayOrWeek == 0 ? 1 : 0;
			operatorView.DayOrWeek(dayOrWeek);
			break;
		default:
			break;
		}
	}

	/**
	 * 关闭发送
	 * Answers are no longer passed to this screen, and ChangeDeviceSend's loop ends.
	 */
	public void closeSend() {
		Constant.OPERATOR_ISALIVE = false;
		Constant.ONLINE_JUDGE_NUMBER = 0;
	}
}
