/*
 * Sets up the device-sharing screen by inflating its layout and preparing the custom view, then
 * creating a controller from this activity and the view and passing it to initEvent.
 */
package com.Bramelin.GalbeRa.Activity;

import android.os.Bundle;

import com.GalbeRa.Controller.DeviceShareController;
import com.GalbeRa.View.DeviceShareView;

/**
 * 设备分享
 * GalbeRa
 * DeviceShareActivity
 */


public class DeviceShareActivity extends BaseActivity {

	private DeviceShareView shareView;
	private DeviceShareController shareController;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_share_activity);
		
		// This must follow setContentView, or the lookup finds nothing.
		shareView = (DeviceShareView)findViewById(R.id.device_share_view);
		shareView.initView();
		
		shareController = new DeviceShareController(this, shareView);
		shareView.initEvent(shareController);
		
	}
	
}
