/*
 * Saves the chosen sleep duration for the current device locally and reports it to the system
 * page. On confirm it looks up the SleepTimeModel row for Constant.DEVICE_MAC and saves a new row
 * or updates the existing one. It then sends the text to Constant.DEVICE_SYSTEM_HANDLER and closes
 * the page; no command is sent to the device here.
 */
package com.GalbeRa.Controller;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.GalbeRa.Application.ActivityManager;
import com.GalbeRa.Database.DbHelper;
import com.GalbeRa.Model.SleepTimeModel;
import com.GalbeRa.Tools.Constant;
import com.GalbeRa.Tools.ToastUtil;
import com.GalbeRa.View.SleepTimeSetView;
import com.Bramelin.GalbeRa.Activity.R;
import com.Bramelin.GalbeRa.Activity.SleepTimeSetActivity;

/**
 * 睡眠模式时间设置Controller
 */
public class SleepTimeSetController implements View.OnClickListener {
	private SleepTimeSetActivity sleepActivity;
	private SleepTimeSetView sleepView;
	private DbHelper sleepTimeDb;

	public SleepTimeSetController(SleepTimeSetActivity sleepActivity, SleepTimeSetView sleepView) {
		this.sleepActivity = sleepActivity;
		this.sleepView = sleepView;
		sleepTimeDb = DbHelper.getInstance(sleepActivity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			ActivityManager.getAppManager().finishActivity(sleepActivity);
			break;
		case R.id.sure:
			if (!sleepView.getHalfHour() & !sleepView.getOneHour() & !sleepView.getTowHour()) {
				ToastUtil.s("请先选择时间");
				break;
			}
			SleepTimeModel timeModel = sleepTimeDb.searchOneByCondition(SleepTimeModel.class,
					"deviceMac", Constant.DEVICE_MAC + "");
			String timeStr = null;
			// Later checks overwrite earlier ones, so if several options are selected the longest
			// wins: half an hour and two hours together give "120分钟".
			if (sleepView.getHalfHour()) {
				timeStr = "30分钟";
			}
			if (sleepView.getOneHour()) {
				timeStr = "60分钟";
			}
			if (sleepView.getTowHour()) {
				timeStr = "120分钟";
			}
			// DEVICE_MAC is turned into a string for the lookup, and a row is written only when
			// timeStr is non-empty.
			if (timeModel == null) {
				SleepTimeModel model = new SleepTimeModel();
				if (!TextUtils.isEmpty(timeStr)) {
					model.setDeviceMac(Constant.DEVICE_MAC);
					model.setDeviceSleepTime(timeStr);
					sleepTimeDb.save(model);
				}
			} else {
				if (!TextUtils.isEmpty(timeStr)) {
					timeModel.setDeviceSleepTime(timeStr);
					sleepTimeDb.update(timeModel, "deviceSleepTime");
				}
			}
			Message msg = new Message();
			msg.what = Constant.DEVICE_SYSTEM_SLEEP_TIME_SET;
			msg.obj = timeStr;
			Constant.DEVICE_SYSTEM_HANDLER.sendMessage(msg);
			ToastUtil.s("设置成功");
			ActivityManager.getAppManager().finishActivity(sleepActivity);
			break;
		}
	}
}
