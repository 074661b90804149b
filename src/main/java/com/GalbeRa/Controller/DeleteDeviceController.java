/*
 * Handles the confirm screen for removing a stored device. Cancel just closes the screen. Sure
 * reads the device MAC from the launching intent, deletes the matching DeviceModel rows, shows a
 * toast, notifies the AIR_STEWARD handler and then closes.
 */
package com.GalbeRa.Controller;

import android.os.Bundle;
import android.view.View;

import com.GalbeRa.Application.ActivityManager;
import com.GalbeRa.Database.DbHelper;
import com.GalbeRa.Model.DeviceModel;
import com.GalbeRa.Tools.Constant;
import com.GalbeRa.Tools.ToastUtil;
import com.GalbeRa.View.DeleteDeviceView;
import com.Bramelin.GalbeRa.Activity.DeleteDeviceActivity;
import com.Bramelin.GalbeRa.Activity.R;

public class DeleteDeviceController implements View.OnClickListener
{	
	private DeleteDeviceView deleteView;
	private DbHelper deleteDb;
	private DeleteDeviceActivity deleteActivity;
	public DeleteDeviceController(DeleteDeviceActivity activity,DeleteDeviceView view)
	{
		this.deleteActivity = activity;
		this.deleteView = view;
		deleteDb = DbHelper.getInstance(deleteActivity);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
		case R.id.cancle:
			ActivityManager.getAppManager().finishActivity(deleteActivity);
			break;
		case R.id.sure:
			Bundle deleteBundle = deleteActivity.getIntent().getExtras();
			// The MAC long is matched as decimal text, so 42 becomes "42". If the extras lack
			// deviceMac, getLong yields 0 and rows with MAC 0 are targeted.
			deleteDb.deleteCriteria(DeviceModel.class, "deviceMac", deleteBundle.getLong("deviceMac") + "");
			ToastUtil.s("删除设备成功");
			// Sent only after the row is deleted, so whoever handles AIR_STEWARD_DELETE_DEVICE sees the
			// updated table.
			Constant.AIR_STEWARD_HANDLER.sendEmptyMessage(Constant.AIR_STEWARD_DELETE_DEVICE);
			ActivityManager.getAppManager().finishActivity(deleteActivity);
			break;

		default:
			break;
		}
	}

}
