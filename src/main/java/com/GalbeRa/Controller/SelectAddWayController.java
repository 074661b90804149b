/*
 * Handles the buttons on the page that chooses how to add a device. Back closes the page, and each
 * add option opens its page (EasylinkActivity or CaptureActivity) and then closes this one.
 */
package com.GalbeRa.Controller;

import android.view.View;

import com.GalbeRa.Application.ActivityManager;
import com.GalbeRa.View.SelectAddWayView;
import com.GalbeRa.Zxing.Activity.CaptureActivity;
import com.Bramelin.GalbeRa.Activity.EasylinkActivity;
import com.Bramelin.GalbeRa.Activity.R;
import com.Bramelin.GalbeRa.Activity.SelectAddWayActivity;

/**
 * 选择添加方式Controller
 */
public class SelectAddWayController implements View.OnClickListener {
	private SelectAddWayActivity addActivity;
	private SelectAddWayView addView;

	public SelectAddWayController(SelectAddWayActivity addActivity, SelectAddWayView addView) {
		this.addActivity = addActivity;
		this.addView = addView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮（关闭当前页面）
		case R.id.back_button:
			ActivityManager.getAppManager().finishActivity(addActivity);
			break;
		// 快速添加
		case R.id.smart_add:
			addActivity.startActivity(EasylinkActivity.class);
			// Closing this page after starting the next one keeps it from remaining behind the add
			// page.
			ActivityManager.getAppManager().finishActivity(addActivity);
			break;
		// 扫码添加
		case R.id.scan_add:
			addActivity.startActivity(CaptureActivity.class);
			ActivityManager.getAppManager().finishActivity(addActivity);
			break;
		}
	}
}
