/*
 * Renames a stored device and caches the soft keyboard height. The sure button finds the device
 * row by the "deviceMac" extra in the intent, writes the new name, tells the main handler on
 * success and closes the screen. Cancel just closes the screen.
 */
package com.GalbeRa.Controller;

import android.text.TextUtils;
import android.view.View;

import com.GalbeRa.Application.ActivityManager;
import com.GalbeRa.Database.DbHelper;
import com.GalbeRa.Model.DeviceModel;
import com.GalbeRa.Tools.Constant;
import com.GalbeRa.Tools.SharePreferenceManager;
import com.GalbeRa.Tools.ToastUtil;
import com.GalbeRa.View.ModifyNameView;
import com.Bramelin.GalbeRa.Activity.ModifyNameActivity;
import com.Bramelin.GalbeRa.Activity.R;

public class ModifyNameController implements ModifyNameView.Listener,View.OnClickListener
{
	private ModifyNameActivity nameActivity;
	private DbHelper modifyNameDb;
	private ModifyNameView nameView;
	
	public ModifyNameController(ModifyNameActivity activity,ModifyNameView view)
	{
		nameActivity = activity;
		nameView = view;
		modifyNameDb = DbHelper.getInstance(nameActivity);
	}
	
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.cancle:
			ActivityManager.getAppManager().finishActivity(nameActivity);
			break;
		case R.id.sure:
			// An empty name shows a toast and leaves the screen open.
			if(TextUtils.isEmpty(nameView.getNameEt()))
			{
				ToastUtil.s("请先输入设备名称");
			}
			else
			{
				// The intent must carry a long "deviceMac" extra; it is matched as a decimal
				// string, the same way EasylinkController stores devices.
				DeviceModel nameModel = modifyNameDb.searchOneByCondition(DeviceModel.class, "deviceMac", nameActivity.getIntent().getExtras().getLong("deviceMac")+"");
				if(nameModel!=null)
				{
					nameModel.setDeviceName(nameView.getNameEt());
					modifyNameDb.update(nameModel, "deviceName");
					ToastUtil.s("修改成功");
					// AIR_STEWARD_MODIFY_NAME to the main handler is sent only after a successful update.
					Constant.AIR_STEWARD_HANDLER.sendEmptyMessage(Constant.AIR_STEWARD_MODIFY_NAME);
				}
				else
				{
					ToastUtil.s("修改失败");
				}
				// The screen closes whether the update succeeded or no row was found.
				ActivityManager.getAppManager().finishActivity(nameActivity);
			}
			break;
		}
	}

	@Override
	public void onSoftKeyboardShown(int w, int h, int oldw, int oldh)
	{
		// Same rule as the add screen: a height drop over 300 is cached once. For example, 1800 to
		// 1000 caches 800, and the cleared flag blocks later writes.
		int softKeyboardHeight = (oldh - h);
		if(softKeyboardHeight > 300)
		{
			if(SharePreferenceManager.getCachedWritableFlag())
			{
				SharePreferenceManager.setCachedKeyboardHeight(softKeyboardHeight);
				SharePreferenceManager.setCachedWritableFlag(false);
			}
		}
	}
}
