/*
 * Stores whether a device uses red or blue mode. The constructor builds a DeviceModel from the
 * intent's "Kinds" and "deviceMac" extras and marks it online. A red or blue click finds the
 * stored row with the same MAC, copies its id, IP, name and city into that model and sets
 * redOrblue. It then updates the row and tells Constant.AIR_STEWARD_HANDLER before closing the
 * page.
 */
package com.GalbeRa.Controller;

import android.view.View;

import com.GalbeRa.Application.ActivityManager;
import com.GalbeRa.Database.DbHelper;
import com.GalbeRa.Model.DeviceModel;
import com.GalbeRa.Tools.Constant;
import com.GalbeRa.View.SelectRedOrBlueView;
import com.Bramelin.GalbeRa.Activity.R;
import com.Bramelin.GalbeRa.Activity.SelectRedOrBlueActivity;

/**
 * 选择红、蓝模式Controller
 */
public class SelectRedOrBlueController implements View.OnClickListener {
	private SelectRedOrBlueActivity selectActivity;
	private SelectRedOrBlueView selectView;
	private DeviceModel model, db_model;
	private DbHelper selectDb;

	public SelectRedOrBlueController(SelectRedOrBlueActivity selectActivity, SelectRedOrBlueView selectView) {
		this.selectActivity = selectActivity;
		this.selectView = selectView;
		selectDb = DbHelper.getInstance(selectActivity);
		model = new DeviceModel();
		getIntentData();
	}

	/**
	 * 获取前一页面带过来的数据
	 */
	private void getIntentData() {
		// The page must be started with extras holding an int "Kinds" and a long "deviceMac".
		// getExtras() returns null when an intent has no extras, and these calls would then throw.
		model.setDeviceKinds(selectActivity.getIntent().getExtras().getInt("Kinds"));
		model.setDeviceMac(selectActivity.getIntent().getExtras().getLong("deviceMac"));
		model.setDeviceOnline(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.red:
			db_model = selectDb.searchOneByCondition(DeviceModel.class, "deviceMac",
					selectActivity.getIntent().getExtras().getLong("deviceMac") + "");
			if (db_model != null) {
				// The stored id makes the update hit the matching row, and the copied IP, name and
				// city come from that row rather than from the intent.
				model.set_id(db_model.get_id());
				model.setDeviceIP(db_model.getDeviceIP());
				model.setDeviceName(db_model.getDeviceName());
				model.setDeviceCity(db_model.getDeviceCity());
				model.setRedOrblue(0);
				selectDb.update(model, "redOrblue");
			}
			// AIR_STEWARD_SELECT_RED is sent and the page closes even when no row matched and nothing
			// was written.
			Constant.AIR_STEWARD_HANDLER.sendEmptyMessage(Constant.AIR_STEWARD_SELECT_RED);
			ActivityManager.getAppManager().finishActivity(selectActivity);
			break;
		case R.id.blue:
			db_model = selectDb.searchOneByCondition(DeviceModel.class, "deviceMac",
					selectActivity.getIntent().getExtras().getLong("deviceMac") + "");
			if (db_model != null) {
				model.set_id(db_model.get_id());
				model.setDeviceIP(db_model.getDeviceIP());
				model.setDeviceName(db_model.getDeviceName());
				model.setDeviceCity(db_model.getDeviceCity());
				model.setRedOrblue(1);
				selectDb.update(model, "redOrblue");
			}
			// Blue sends the same AIR_STEWARD_SELECT_RED message as red. Only the stored value
			// differs: 1 here, 0 for red.
			Constant.AIR_STEWARD_HANDLER.sendEmptyMessage(Constant.AIR_STEWARD_SELECT_RED);
			ActivityManager.getAppManager().finishActivity(selectActivity);
			break;
		}
	}
}
