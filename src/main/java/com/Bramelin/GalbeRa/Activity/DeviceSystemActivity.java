/*
 * Builds the device system-settings screen from its layout, view and controller. On destroy it
 * resets shared static state in Constant, so later work stops treating this screen as open.
 */
package com.Bramelin.GalbeRa.Activity;

import android.os.Bundle;

import com.GalbeRa.Controller.DeviceSystemController;
import com.GalbeRa.Tools.Constant;
import com.GalbeRa.View.DeviceSystemView;

/**
 * 系统设置
 * GalbeRa
 * DeviceSystemActivity
 */


public class DeviceSystemActivity extends BaseActivity {

	private DeviceSystemView systemView;
	private DeviceSystemController systemController;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_system_activity);
		
		systemView = (DeviceSystemView)findViewById(R.id.device_system_view);
		systemView.initView();
		
		systemController = new DeviceSystemController(this, systemView);
		systemView.initEvent(systemController);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Constant.DEVICE_SYSTEM_ISALIVE = false;
		// Passing null drops every pending callback and message on the shared handler, so none is
		// delivered after this activity is gone.
		Constant.DEVICE_SYSTEM_HANDLER.removeCallbacksAndMessages(null);
	}
	
}
