/*
 * Sets the timed sterilization start time in two steps. The add-time button shows
 * ChooseTimeDialog. A STERILIZE_TIME_SET_TIME message on Constant.STERILIZE_TIME_HANDLER then
 * carries the chosen time, which is kept in timeSterilize and sent to the device through
 * controlSend. A later STERILIZE_TIME_SEND_SECCUSS message stores that time for the device, passes
 * it to the system page and shows it here.
 */
package com.GalbeRa.Controller;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.GalbeRa.Application.ActivityManager;
import com.GalbeRa.Database.DbHelper;
import com.GalbeRa.Model.SterilizeTimeModel;
import com.GalbeRa.Socket.ReSendCheck;
import com.GalbeRa.Tools.Constant;
import com.GalbeRa.Tools.DataUtil;
import com.GalbeRa.Tools.LogBox;
import com.GalbeRa.Tools.ToastUtil;
import com.GalbeRa.Tools.Transformation;
import com.GalbeRa.View.ChooseTimeDialog;
import com.GalbeRa.View.SterilizeTimeView;
import com.Bramelin.GalbeRa.Activity.R;
import com.Bramelin.GalbeRa.Activity.SterilizeTimeActivity;

/**
 * 定时杀菌时间设置Controller
 */
public class SterilizeTimeController implements View.OnClickListener {
	private SterilizeTimeActivity timeActivity;
	private SterilizeTimeView timeView;
	private DbHelper sterilizeDb;
	/**
	 * Time text from the last STERILIZE_TIME_SET_TIME message; null until one arrives.
	 */
	private String timeSterilize;
	private ChooseTimeDialog timeDialog;

	public SterilizeTimeController(SterilizeTimeActivity timeActivity, SterilizeTimeView timeView) {
		this.timeActivity = timeActivity;
		this.timeView = timeView;
		sterilizeDb = DbHelper.getInstance(timeActivity);
		timeDialog = new ChooseTimeDialog(timeActivity);
		initView();
		initHandler();
	}

	/**
	 * 时间的回显
	 */
	private void initView() {
		// The page expects an extras bundle. A missing or empty "time" leaves the text view
		// unchanged.
		if (!TextUtils.isEmpty(timeActivity.getIntent().getExtras().getString("time"))) {
			timeView.setTimeTv(timeActivity.getIntent().getExtras().getString("time"));
		}
	}

	/**
	 * 时间选择后的结果回调处理
	 */
	private void initHandler() {
		// Assigned to a static field, so creating another controller replaces the handler that
		// earlier messages reached.
		Constant.STERILIZE_TIME_HANDLER = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case Constant.STERILIZE_TIME_SET_TIME:
					timeSterilize = msg.obj.toString();
					LogBox.e(
							"时间",
							Transformation.StringToArray(timeSterilize, ":")[0] + "             "
									+ Transformation.StringToArray(timeSterilize, ":")[1]);
					// The command content is the first piece times 256 plus the second. If the
					// pieces are "08" and "30", it is 8 * 256 + 30 = 2078. A non-numeric piece
					// makes Integer.valueOf throw NumberFormatException.
					controlSend(0x06, 18,
							Integer.valueOf(Transformation.StringToArray(timeSterilize, ":")[0]) * 256
									+ Integer.valueOf(Transformation.StringToArray(timeSterilize, ":")[1]));
					break;
				case Constant.STERILIZE_TIME_SEND_SECCUSS:
					// This uses the timeSterilize value saved by an earlier STERILIZE_TIME_SET_TIME. There is one
					// row per DEVICE_MAC; a new row is saved only when none exists.
					ToastUtil.s("设置成功");
					// 数据库数据进行处理
					SterilizeTimeModel timeModel = sterilizeDb.searchOneByCondition(
							SterilizeTimeModel.class, "deviceMac", Constant.DEVICE_MAC + "");
					if (timeModel == null) {
						SterilizeTimeModel model = new SterilizeTimeModel();
						model.setDeviceMac(Constant.DEVICE_MAC);
						model.setDeviceTime(timeSterilize);
						sterilizeDb.save(model);
					} else {
						timeModel.setDeviceTime(timeSterilize);
						sterilizeDb.update(timeModel, "deviceTime");
					}
					// 更新UI
					Message timeMsg = new Message();
					// DEVICE_SYSTEM_STERILIZE_TIME passes the time to the system page, and the text on this page is
					// updated to match.
					timeMsg.what = Constant.DEVICE_SYSTEM_STERILIZE_TIME;
					timeMsg.obj = timeSterilize;
					Constant.DEVICE_SYSTEM_HANDLER.sendMessage(timeMsg);
					timeView.setTimeTv(timeSterilize);
					break;

				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
	}

	/**
	 * 发送控制命令并启动重发检查
	 */
	private void controlSend(int order, int part, int content) {
		// Wraps from 255 to 1, so 255 becomes 1 and 17 becomes 18. ReSendCheck gets the same check
		// number that DataUtil used.
		if (Constant.SEND_CHECK >= 255) {
			Constant.SEND_CHECK = 1;
		} else {
			Constant.SEND_CHECK++;
		}
		Constant.SEND_KINDS = 2;
		DataUtil.setSendEightData(order, part, content, Constant.SEND_CHECK);
		Constant.SEND_LOCK = true;
		new Thread(new ReSendCheck(order, Constant.SEND_CHECK, Constant.SEND_KINDS, part, content, 0)).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			ActivityManager.getAppManager().finishActivity(timeActivity);
			break;
		case R.id.sterilize_add_time:
			timeDialog.show();
			break;
		}
	}
}
