/*
 * Sends the chosen sleep-mode duration to the device. Confirming calls controlSend once for each
 * selected duration option. Each call bumps the shared sequence counter, prepares the data through
 * DataUtil, sets SEND_LOCK and starts a ReSendCheck thread. The result arrives later on
 * Constant.SLEEP_SET_HANDLER, which this controller installs in its constructor.
 */
package com.GalbeRa.Controller;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.GalbeRa.Application.ActivityManager;
import com.GalbeRa.Socket.ReSendCheck;
import com.GalbeRa.Tools.Constant;
import com.GalbeRa.Tools.DataUtil;
import com.GalbeRa.Tools.ToastUtil;
import com.GalbeRa.View.SleepSetView;
import com.Bramelin.GalbeRa.Activity.R;
import com.Bramelin.GalbeRa.Activity.SleepSetActivity;

/**
 * 睡眠模式设置Controller
 */
public class SleepSetController implements View.OnClickListener {
	private SleepSetActivity sleepActivity;
	private SleepSetView sleepView;

	public SleepSetController(SleepSetActivity sleepActivity, SleepSetView sleepView) {
		this.sleepActivity = sleepActivity;
		this.sleepView = sleepView;
		initHandler();
	}

	/**
	 * 发送控制命令并启动重发检查
	 */
	private void controlSend(int order, int part, int content) {
		// The shared check number wraps from 255 back to 1 rather than reaching 256, so once in
		// range it stays between 1 and 255. For example, 254 becomes 255 and 255 becomes 1.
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

	/**
	 * 设置结果回调
	 */
	private void initHandler() {
		// The handler is static, so each new controller replaces it. Case 1 sets
		// OPERATOR_DEVICE_SLEEP to 1 and notifies the system page with DEVICE_SYSTEM_SLEEP_SET.
		Constant.SLEEP_SET_HANDLER = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case Constant.SLEEP_SET_SEND:
					ToastUtil.s("设置成功");
					Constant.OPERATOR_DEVICE_SLEEP = 1;
					Constant.DEVICE_SYSTEM_HANDLER.sendEmptyMessage(Constant.DEVICE_SYSTEM_SLEEP_SET);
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
			ActivityManager.getAppManager().finishActivity(sleepActivity);
			break;
		case R.id.sure:
			// The non-short-circuit & calls all three getters, and the toast appears only when
			// none is selected. The page stays open either way, since success is reported through
			// the handler.
			if (!sleepView.getHalfHour() & !sleepView.getOneHour() & !sleepView.getTowHour()) {
				ToastUtil.s("请先选择时间");
				break;
			}
			if (sleepView.getHalfHour()) {
				controlSend(0x06, 0x0d, 0x1e01);
			}
			if (sleepView.getOneHour()) {
				controlSend(0x06, 0x0d, 0x3c01);
			}
			if (sleepView.getTowHour()) {
				controlSend(0x06, 0x0d, 0x7801);
			}
			break;
		}
	}
}
